/*
 * Lists the document-type files among the entries of AttchmentFiles.files and lets the user tick
 * them into the shared selection held by Singleton, the same lists the audio picker uses.
 * onCreateView resets the static lists and starts FetchData. Its background step, run under a
 * class-level lock, calls getFiles, which fills itemList, imagenameList and isSelected in the same
 * order. onPostExecute calls settingList, which builds and attaches the adapter or shows the empty
 * text. Holders read the three lists by the row position stored in view tags. A click toggles the
 * row's flag, its icon and the shared selection.
 */
package com.garronor.extramarks.homework;

import android.annotation.SuppressLint;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AttachmentFilesData extends Fragment {

    /**
     * Canonical paths of the matched files. Index i lines up with imagenameList and isSelected.
     * The field is static, so all instances of this fragment share it.
     */
    static ArrayList<String> itemList = new ArrayList<>();
    static ArrayList<String> imagenameList = new ArrayList<>();
    RecyclerView list;
    AdapterImages adapter;
    View view;
    ProgressBarCircularIndeterminate progress_bar;
    /**
     * Holds one "1" or "0" per row; "1" means the path is in Singleton's AllSelectedUri.
     */
    static ArrayList<String> isSelected;
    private static File currentDir;
    TextView no_data;

    /**
     * Gives the decimal hashCode of the lowercased path, so "/A/b.pdf" and "/a/B.PDF" give the
     * same id. The lowercasing uses the default locale, which the annotation allows past lint.
     */
    @SuppressLint("DefaultLocale")
    public static String getBucketId(String path) {
        return String.valueOf(path.toLowerCase().hashCode());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.images_list, container, false);
        list = view.findViewById(R.id.list);
        itemList.clear();
        imagenameList = new ArrayList<>();
        imagenameList.clear();
        no_data = view.findViewById(R.id.no_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        // The size is passed in pixels.
        list.setScrollBarSize(100);


        // The flags are reset before the scan because getFiles only appends to them.
        isSelected = new ArrayList<>();
        isSelected.clear();
        new FetchData().execute();
        return view;
    }

    /**
     * A new adapter is built on each call, after the scan, so it reads the freshly filled static
     * lists.
     */
    private void settingList() {
        if (itemList.size() > 0) {
            adapter = new AdapterImages(getActivity());
            no_data.setVisibility(View.GONE);
            list.setAdapter(adapter);
        } else {
            no_data.setVisibility(View.VISIBLE);
            no_data.setText("No file found.");
        }
    }

    /**
     * Returns the matched paths and, as a side effect, rebuilds imagenameList and appends one flag
     * per match to isSelected, all in the same order.
     */
    public List<String> getFiles(Context context) {
        ArrayList<String> result = new ArrayList<String>();
        try {
            imagenameList = new ArrayList<>();
            if (AttchmentFiles.files.size() > 0) {
                for (int i = 0; i < AttchmentFiles.files.size(); i++) {
                    String name = AttchmentFiles.files.get(i).getName();
                    Log.e("name===", AttchmentFiles.files.get(i).getName() + "====" + name.substring(name.lastIndexOf(".") + 1, name.length()));
                    // The extension is the text after the last dot; names without a dot are
                    // skipped. It is matched as a whole entry of the comma list, ignoring case,
                    // so "pdf" and "PDF" both match.
                    if (name.contains(".") && ",doc,html,htm,fb2,docx,odt,sxw,ps,rtf,SVG,sylk,wpd,wp,wp7,txt,xls,xlsx,pdf,ppt,pptx,xml,".toLowerCase(Locale.ROOT).contains("," + name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase(Locale.ROOT) + ",")) {
                        // The canonical path is stored because the shared selection compares paths
                        // in that form.
                        result.add(AttchmentFiles.files.get(i).getCanonicalPath());
                        imagenameList.add(name);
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
                LogFileWriter logWriter = LogFileWriter.getInstance();
                logWriter.writeExceptionFile(DeviceCurrentDate.deviceCurrentTime() + getClass().getName() + "===exception in audio file is==", e, AppConstant.ATTACHMENT_FILE);
            }
        }
        return result;
    }


    /**
     * Reads the outer static lists directly; row i uses index i of each.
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
                // The tag holds the adapter position set in onBindViewHolder.
                int pos = Integer.parseInt(v.getTag().toString());
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setTitle("PATH");
                // Shows the full canonical path of the long-pressed row.
                builder.setMessage(itemList.get(pos));
                builder.show();
                return true;
            }

            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());
                Log.d("selected pos", pos + "");
                Log.d("uri", itemList.get(pos));
                // Selecting is allowed only while the shared list holds fewer than 10 items,
                // counting picks from AttachmentAudio too. At 10, the click does nothing and shows
                // no message.
                if (isSelected.get(pos).equalsIgnoreCase("0")) {
                    if (Singleton.getInstance().AllSelectedUri.size() < 10) {
                        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checked, 0);
                        isSelected.set(pos, "1");
                        Singleton.getInstance().AllSelectedUri.add(itemList.get(pos));
                        Singleton.getInstance().AllSelectedFileName.add(imagenameList.get(pos));
                    }
                } else {
                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unchecked, 0);
                    isSelected.set(pos, "0");
                    // Removal happens only when the path is present, and removes the name at the
                    // same index as the path.
                    int index = Singleton.getInstance().AllSelectedUri.indexOf(itemList.get(pos));
                    if (index >= 0) {
                        Singleton.getInstance().AllSelectedUri.remove(index);
                        Singleton.getInstance().AllSelectedFileName.remove(index);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Counted from the names, which are kept in step with itemList by getFiles.
            return imagenameList.size() > 0 ? imagenameList.size() : 0;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // decodeFile returns null for files it cannot decode as an image, such as most
            // documents. Images are cut to 50 by 50.
            Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(itemList.get(position)),
                    50,
                    50);
            // Both clickable views carry the position, since either can receive the click.
            holder.lay.setTag(position);
            holder.icon.setImageBitmap(ThumbImage);
            holder.title.setText(imagenameList.get(position));
            holder.title.setTag(position);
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
     * Loads the document rows off the main thread and then builds the list on it.
     */
    class FetchData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This clear runs on the main thread before the background step starts.
            itemList.clear();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The lock is on the class, so two scans from this fragment cannot interleave their
            // clears and fills of the shared static lists.
            synchronized (AttachmentFilesData.class) {
                itemList.clear();
                isSelected.clear();
                itemList.addAll(getFiles(getActivity()));
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread after doInBackground, so the lists are complete before
            // settingList builds the adapter.
            settingList();
            if (progress_bar != null) {
            }
            Log.d("imageList", imagenameList.toString());
        }
    }
}
