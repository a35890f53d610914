/*
 * Lists the video files held in AttchmentFiles.files with a thumbnail for each and lets the user
 * tick them for sharing. onCreateView resets the static lists under the class lock and starts
 * FetchData. Its worker step fills the paths, names and flags through getCameraImages, then
 * settingList shows the rows or a "No video found." message. Taps flip a row's "0" or "1" flag and
 * add or remove its path and name at matching indexes of the Singleton's AllSelectedUri and
 * AllSelectedFileName lists. When 10 entries are already selected, a toast is shown instead of
 * adding.
 */
package com.garronor.extramarks.homework;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.extramarks.solitaire.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AttachmentVideos extends Fragment {

    AdapterImages adapter;
    TextView no_data;

    RecyclerView list;
    /**
     * These lists are static, so every instance of this fragment shares them. They are separate
     * from the lists in AttachmentImages. onCreateView and FetchData reset them before each load,
     * both holding the class's lock.
     */
    static ArrayList<String> itemList = new ArrayList<>();
    static ArrayList<String> imagenameList;
    static ArrayList<String> isSelected;
    View view;


    /**
     * The adapter is created now but is only attached by settingList once the background load has
     * found at least one video.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.images_list, container, false);
        list = (RecyclerView) view.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        list.setLayoutManager(layoutManager);
        adapter = new AdapterImages(getActivity());

        no_data = (TextView) view.findViewById(R.id.no_data);
        // The static lists are reset under the lock that an earlier view's load holds while it
        // fills them, so the reset waits for that load to end.
        synchronized (AttachmentVideos.class) {
            itemList.clear();
            imagenameList = new ArrayList<>();
            imagenameList.clear();

            // isSelected is reset here and in FetchData, because getCameraImages appends to it
            // without clearing it first.
            isSelected = new ArrayList<>();
            isSelected.clear();

            // FetchData's doInBackground waits on this same lock, so it cannot refill the lists
            // while this block is still resetting them.
            new FetchData().execute();
        }
        return view;
    }

    /**
     * Unlike the image screen, only the empty message is toggled here, and the RecyclerView keeps
     * the visibility it was inflated with.
     */
    private void settingList() {
        if (itemList.size() > 0) {
            no_data.setVisibility(View.GONE);
            list.setAdapter(adapter);
        } else {
            no_data.setVisibility(View.VISIBLE);
            no_data.setText("No video found.");
        }
    }

    /**
     * Returns the canonical paths of files with a video extension, in their order in
     * AttchmentFiles.files. It replaces imagenameList and appends a flag to isSelected for every
     * file it keeps. If an exception is thrown, the scan stops and the paths collected so far are
     * returned; the exception is written to a log file only when AppConstant.IS_WRITE_LOG is set.
     */
    public List<String> getCameraImages(Context context) {
        ArrayList<String> result = new ArrayList<String>();

        try {
            imagenameList = new ArrayList<>();
            if(AttchmentFiles.files.size() > 0){
                for(int i = 0; i < AttchmentFiles.files.size(); i++ ) {

                    String name = AttchmentFiles.files.get(i).getName();
                    Log.e("name===", "" + AttchmentFiles.files.get(i).getName() + "====" + name.substring(name.lastIndexOf(".") + 1, name.length()));
                    // The extension is the text after the last dot, or the whole name when there
                    // is no dot. Matching ignores case and needs a whole entry of this list. "gif" is
                    // in both this list and the image list, so a .gif file appears on both
                    // screens.
                    if (",webm,mkv,flv,vob,ogv,ogg,drc,gif,gifv,mng,avi,mov,qt,wmv,yuv,rm,rmvb,asf,amv,mp4,m4p,m4v,mpg,mp2,mpeg,mpe,mpv,mpg,mpeg,m2v,m4v,svi,3gp,3g2,mxf,roq,nsv,flv,f4v,f4p,f4a,f4b,".contains("," + name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase(Locale.ROOT) + ",")) {
                        // For "Clip.MP4" the extension becomes ",mp4," under Locale.ROOT
                        // lower-casing and is found in the list; "song.mp3" gives ",mp3," and is
                        // skipped.
                        result.add(AttchmentFiles.files.get(i).getCanonicalPath());
                        imagenameList.add(AttchmentFiles.files.get(i).getName());
                        // Comparing against AllSelectedUri by canonical path marks as ticked any
                        // video chosen before this reload.
                        if(Singleton.getInstance().AllSelectedUri.contains(AttchmentFiles.files.get(i).getCanonicalPath())){
                            isSelected.add("1");
                        }else{
                            isSelected.add("0");
                        }
                    }
                }

            }
        }catch (Exception e) {
            e.printStackTrace();
            if (AppConstant.IS_WRITE_LOG){
                LogFileWriter logFileWriter =null;
                logFileWriter = LogFileWriter.getInstance();
                logFileWriter.writeExceptionFile(DeviceCurrentDate.deviceCurrentTime() +
                        getClass().getName() + "===exception in audio file is==", e,AppConstant.ATTACHMENT_FILE);
            }}
        return result;
    }



    /**
     * The adapter keeps no data of its own. Its row count is itemList's size, and each bind also
     * indexes imagenameList and isSelected at the same position.
     */
    private static class AdapterImages extends RecyclerView.Adapter<AdapterImages.ViewHolder> {



        @Override
        public int getItemCount() {
            return itemList.size() > 0 ? itemList.size() : 0;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            Log.e("item list", "location===" + itemList.get(position));
            // The thumbnail is built on the UI thread on every bind. ThumbnailUtils returns null
            // when it cannot make one, and setImageBitmap(null) then leaves the icon empty.
            Bitmap image = ThumbnailUtils.createVideoThumbnail(itemList.get(position), MediaStore.Video.Thumbnails.MINI_KIND);
            holder.icon.setImageBitmap(image);

            holder.title.setText(imagenameList.get(position));
            // The row index goes on both the title and the row layout, because both have click
            // listeners that read it back from the tag.
            holder.title.setTag(position);
            holder.lay.setTag(position);

            // A flag of "0" draws the unchecked mark, and any other value draws the checked one.
            if (isSelected.get(position).equalsIgnoreCase("0")) {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unchecked, 0);
            } else {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checked, 0);
            }
        }
        /**
         * Context passed by the hosting fragment. The path dialog uses the clicked view's context.
         */
        private Context mContext;
        AdapterImages(Context context) {
            mContext = context;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflate_slider, parent, false);

            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        /**
         * Serves as its own listener for taps on the title and the row, and for long presses on
         * the row only.
         */
        static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
            TextView title;
            ImageView icon;
            LinearLayout lay;
            public ViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById( com.loopeer.shadow.R.id.icon);
                title = (TextView) itemView.findViewById(R.id.titile);
                lay = (LinearLayout) itemView.findViewById(R.id.lay);
                title.setOnClickListener(this);
                lay.setOnClickListener(this);
                lay.setOnLongClickListener(this);

            }
            @Override
            public void onClick(View v) {
                // The tag is the Integer stored during binding, and its text is parsed back into
                // the row index.
                int pos = Integer.parseInt(v.getTag().toString());
                Log.d("selected pos",""+pos);
                Log.d("uri",itemList.get(pos));

                if(isSelected.get(pos).equalsIgnoreCase("0")){

                    // Selection is capped by the size of the shared AllSelectedUri list, so with
                    // 10 entries already picked the tap only shows the toast below and leaves the
                    // row unticked.
                    if(Singleton.getInstance().AllSelectedUri.size() < 10) {
                        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checked, 0);
                        isSelected.set(pos, "1");
                        // Path and name are appended in the same step, so one index addresses a
                        // file in both Singleton lists, as the removal below expects.
                        Singleton.getInstance().AllSelectedUri.add(itemList.get(pos));
                        Singleton.getInstance().AllSelectedFileName.add(imagenameList.get(pos));
                    }else {
                        // The limit message uses AttchmentFiles._mContext as its context, because
                        // the static holder has no reference to the fragment.
                        MDToast.makeText(AttchmentFiles._mContext, "Can't share more than 10 media items.").show();
                    }
                }else{
                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unchecked, 0);
                    isSelected.set(pos, "0");
                    // Removes the entry at the path's index in both lists. The contains check means
                    // only the local flag changes when the path is absent.
                    if(Singleton.getInstance().AllSelectedUri.contains(itemList.get(pos))){
                        int index = Singleton.getInstance().AllSelectedUri.indexOf(itemList.get(pos));
                        Singleton.getInstance().AllSelectedUri.remove(index);
                        Singleton.getInstance().AllSelectedFileName.remove(index);
                    }
                }
            }

            /**
             * Shows the full path of the item. Returning true consumes the long press.
             */
            @Override
            public boolean onLongClick(View v) {
                // The long press reads the same Integer tag as a tap, so the dialog shows the
                // canonical path stored for that row.
                int pos = Integer.parseInt(v.getTag().toString());

                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setTitle("PATH");
                builder.setMessage(itemList.get(pos));
                builder.show();
                return true;
            }
        }

    }

    /**
     * onPreExecute empties itemList on the UI thread. doInBackground refills all three lists under
     * the class lock on a worker thread. onPostExecute shows the result.
     */
    class FetchData extends AsyncTask<String, Void, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            itemList.clear();
        }

        @Override
        protected String doInBackground(String... params) {
            synchronized (AttachmentVideos.class) {
                itemList.clear();
                isSelected.clear();
                // The scan runs while holding the lock, and its returned paths are copied into the
                // shared itemList that the adapter reads.
                itemList.addAll(getCameraImages(getActivity()));
            }
            // This log runs on the worker thread after the lock has been released.
            Log.d("imageList", itemList.toString());
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The lists are complete here, so settingList decides between attaching the adapter
            // and showing the empty message.
            settingList();
            Log.d("imageList", imagenameList.toString());
        }
    }
}
