/*
 * Lists the audio files found among the entries of AttchmentFiles.files and lets the user tick
 * them into the shared selection held by Singleton. onCreateView resets the static lists and
 * starts FetchData. Its background step calls getCameraImages, which fills itemList, imagenameList
 * and isSelected in the same order. The adapter and its holders read all three lists by row
 * position. onPostExecute then calls settingList on the main thread, which attaches the adapter or
 * shows the empty text. A click toggles a row, updating isSelected together with Singleton's
 * AllSelectedUri and AllSelectedFileName.
 */
package com.garronor.extramarks.homework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.extramarks.solitaire.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AttachmentAudio extends Fragment {

    /**
     * Canonical paths of the matched files. Index i here lines up with index i of imagenameList
     * and isSelected. The field is static so the static adapter and holder can reach it, which
     * also means every instance of this fragment shares it.
     */
    static ArrayList<String> itemList = new ArrayList<>();
    static ArrayList<String> imagenameList;
    RecyclerView list;
    AdapterImages adapter;
    View view;
    ProgressBarCircularIndeterminate progress_bar;
    TextView no_data;
    LogFileWriter logWriter;
    /**
     * Holds one "1" or "0" per row; "1" means the row's path is already in Singleton's
     * AllSelectedUri.
     */
    static ArrayList<String> isSelected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.images_list, container, false);

        list = view.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);

        logWriter = LogFileWriter.getInstance();
        no_data = view.findViewById(R.id.no_data);
        // The adapter is built here but only attached in settingList, once the scan has found
        // rows.
        adapter = new AdapterImages(getActivity());

        // The shared lists are reset before the scan so that a new view does not show rows or
        // flags from an earlier load.
        itemList = new ArrayList<>();
        itemList.clear();
        imagenameList = new ArrayList<>();
        imagenameList.clear();

        isSelected = new ArrayList<>();
        isSelected.clear();


        // The scan runs off the main thread; the view is returned at once and filled when
        // FetchData finishes.
        new FetchData().execute();
        return view;
    }

    /**
     * Runs on the main thread after the scan. If no file matched, it shows the empty-state text
     * instead of attaching the adapter.
     */
    private void settingList() {

        if (progress_bar != null) {
        }

        if (itemList.size() > 0) {
            no_data.setVisibility(View.GONE);
            list.setAdapter(adapter);
        } else {
            no_data.setVisibility(View.VISIBLE);
            no_data.setText("No audio found.");
        }
    }


    /**
     * Returns the matched paths and, as a side effect, rebuilds imagenameList and appends to
     * isSelected in the same order. Because isSelected is only appended to here, the caller must
     * clear it first, as doInBackground does.
     */
    public List<String> getCameraImages(Context context) {
        ArrayList<String> result = new ArrayList<String>();
        try {
            imagenameList = new ArrayList<>();
            if (AttchmentFiles.files.size() > 0) {
                for (int i = 0; i < AttchmentFiles.files.size(); i++) {
                    String name = AttchmentFiles.files.get(i).getName();
                    // The extension is the text after the last dot. A name without a dot gives the
                    // whole name, so a file named "wav" also matches.
                    Log.e("name===", AttchmentFiles.files.get(i).getName() + "====" + name.substring(name.lastIndexOf(".") + 1, name.length()));
                    // Matched as a whole entry of the comma list, ignoring case. For example,
                    // "song.MP3" gives "mp3", which is found.
                    if (",3gp,aa,aac,aax,act,aiff,amr,ape,au,awb,dct,dss,dvf,flac,gsm,iklax,ivs,m4a,m4b,m4p,mmf,mp3,mpc,msv,ogg,oga,opus,rm,ra,raw,sln,tta,vox,wav,wma,wv,webm,".contains("," + name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase(Locale.ROOT) + ",")) {
                        // The canonical path is the form stored in the shared selection, so the
                        // membership test below compares like with like.
                        result.add(AttchmentFiles.files.get(i).getCanonicalPath());
                        imagenameList.add(AttchmentFiles.files.get(i).getName());
                        if (Singleton.getInstance().AllSelectedUri.contains(AttchmentFiles.files.get(i).getCanonicalPath())) {
                            isSelected.add("1");
                        } else {
                            isSelected.add("0");
                        }
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            if (AppConstant.IS_WRITE_LOG) {
                logWriter.writeExceptionFile(DeviceCurrentDate.deviceCurrentTime() + getClass().getName() + "===exception in audio file is==", e, AppConstant.ATTACHMENT_FILE);
            }
        }
        return result;
    }


    /**
     * Reads the outer static lists directly, with row i described by index i of each list.
     */
    private static class AdapterImages extends RecyclerView.Adapter<AdapterImages.ViewHolder> {

        /**
         * Context given when the adapter is built. The ViewHolder takes the dialog context from
         * the clicked view.
         */
        private Context mContext;

        AdapterImages(Context context) {
            mContext = context;
        }

        static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            ImageView icon;
            TextView title;
            LinearLayout lay;

            public ViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                title = itemView.findViewById(R.id.titile);
                lay = itemView.findViewById(R.id.lay);
                lay.setOnClickListener(this);
                title.setOnClickListener(this);
                lay.setOnLongClickListener(this);
            }

            @Override
            public boolean onLongClick(View v) {
                // The tag is the adapter position written in onBindViewHolder; both lay and title
                // carry it.
                int pos = Integer.parseInt(v.getTag().toString());
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setTitle("PATH");
                builder.setMessage(itemList.get(pos));
                builder.show();
                // Returning true consumes the long press.
                return true;
            }

            /**
             * Toggles the clicked row, keeping this row's flag, its check icon and the shared
             * selection lists in step.
             */
            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());
                Log.d("selected pos", pos + "");
                Log.d("uri", itemList.get(pos));
                if (isSelected.get(pos).equalsIgnoreCase("0")) {
                    // The cap of 10 counts everything in the shared list, including files picked
                    // in AttachmentFilesData, which uses the same lists. With 10 already selected,
                    // a toast is shown and the row stays unchecked.
                    if (Singleton.getInstance().AllSelectedUri.size() < 10) {
                        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checked, 0);
                        isSelected.set(pos, "1");
                        Singleton.getInstance().AllSelectedUri.add(itemList.get(pos));
                        Singleton.getInstance().AllSelectedFileName.add(imagenameList.get(pos));
                    } else {
                        MDToast.makeText(AttchmentFiles._mContext, "Can't share more than 10 media items.").show();
                    }
                } else {
                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unchecked, 0);
                    isSelected.set(pos, "0");
                    if (Singleton.getInstance().AllSelectedUri.contains(itemList.get(pos))) {
                        // Path and name are removed at the same index so the two shared lists stay
                        // paired. For example, with paths [a,b,c] and names [A,B,C], deselecting b
                        // gives idx 1, leaving [a,c] and [A,C].
                        int idx = Singleton.getInstance().AllSelectedUri.indexOf(itemList.get(pos));
                        Singleton.getInstance().AllSelectedUri.remove(idx);
                        Singleton.getInstance().AllSelectedFileName.remove(idx);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Yields 0 when no file matched; otherwise one row per path.
            return itemList.size() > 0 ? itemList.size() : 0;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // decodeFile returns null for a file it cannot decode as an image, which is usual for
            // audio. When it does decode, the thumbnail is cut to 50 by 50.
            Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(itemList.get(position)),
                    50,
                    50);
            holder.icon.setImageBitmap(ThumbImage);
            holder.title.setText(imagenameList.get(position));
            // Positions are stored as tags because the click handlers only receive the view and
            // have no reference to the adapter.
            holder.title.setTag(position);
            holder.lay.setTag(position);
            // The icon is set on every bind because holders are recycled; otherwise a reused row
            // would keep the previous row's mark.
            if (isSelected.get(position).equalsIgnoreCase("0")) {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unchecked, 0);
            } else {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checked, 0);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_slider, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }


    }


    /**
     * Loads the audio rows off the main thread and then builds the list on it.
     */
    class FetchData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            itemList.clear();
        }

        @Override
        protected String doInBackground(String... strings) {
            // isSelected is cleared here because getCameraImages only appends flags. Without this,
            // the flags would shift out of line with the paths.
            itemList.clear();
            isSelected.clear();
            itemList.addAll(getCameraImages(getActivity()));
            Log.d("imageList", itemList.toString());
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread after doInBackground has finished, so itemList is complete
            // before the adapter reads it.
            settingList();
            if (progress_bar != null) {
            }
            Log.d("imageList", imagenameList.toString());
        }
    }
}
