/*
 * Shows shared storage as a browsable list in which folders can be opened and files with listed
 * extensions can be ticked for attaching. onCreateView sets up the list and calls fill on
 * /sdcard/. fill builds the rows for one folder and puts a new adapter on the static list. Tapping
 * a folder or the parent row calls fill again, so each move replaces the whole adapter. Ticks go
 * into the working path and name lists in Singleton, which the Done handler in AttchmentFiles
 * reads.
 */
package com.garronor.extramarks.homework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronor.extramarks.ctp.metadata.Item;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.extramarks.solitaire.R;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AttchmentFileExplorer extends Fragment {

/**
 * Folder now shown. It is static so that both the static fill and the adapter's click handler can
 * set it.
 */
private static File currentDir;
/**
 * The adapter and list are static so that the static fill can swap adapters on the view made by
 * onCreateView. This means onCreateView must run before any fill.
 */
static Adapterexplorer adapter;
static RecyclerView list;
View view;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
{
    view=inflater.inflate(R.layout.images_list,container,false);
    list = (RecyclerView) view.findViewById(R.id.list);
    LinearLayoutManager layoutManager=new  LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    list.setLayoutManager(layoutManager);
    (view.findViewById(R.id.no_data)).setVisibility(View.GONE);
    // Browsing starts here. fill omits the parent row only for a folder named sdcard, so this is
    // the top level.
    currentDir = new File("/sdcard/");
    fill(currentDir);
    return view;
}


private static void fill(File f) {
    // listFiles gives null when f cannot be listed. In that case dirs and fls stay empty and only
    // the parent row, if any, is shown.
    File files[] = f.listFiles();
    ArrayList<Item> dirs = new ArrayList<Item>();
   List<Item> fls = new ArrayList<Item>();
    try {
        if (files != null)
            for (File ff : files) {
                Date lastModDate = new Date(ff.lastModified());
                String date_modify = DateFormat.getDateTimeInstance().format(lastModDate);
                if (ff.isDirectory()) {
                    File[] fbuf = ff.listFiles();
                    // An unlistable subfolder counts as 0 children. For example, 1 child gives "1
                    // item", and 0 or 3 children give "0 items" or "3 items".
                    int buf = (fbuf != null) ? fbuf.length : 0;
                    String num_item = String.valueOf(buf);
                    if (buf == 1)
                        num_item = num_item + " item";
                    else
                        num_item = num_item + " items";
                    dirs.add(new Item(ff.getName(), num_item, date_modify, ff.getAbsolutePath(), "directory_icon"));
                } else {

                    // The extension is the text after the last dot, or the whole name if there is
                    // no dot. It must equal a whole entry of this list, ignoring case.
                    if (",3gp,aa,aac,aax,act,aiff,amr,ape,au,awb,dct,dss,dvf,flac,gsm,iklax,ivs,m4a,m4b,m4p,mmf,mp3,mpc,msv,ogg,oga,opus,rm,ra,raw,sln,tta,vox,wav,wma,wv,webm,doc,html,htm,fb2,docx,odt,sxw,ps,rtf,SVG,sylk,wpd,wp,wp7,txt,xls,xlsx,pdf,ppt,pptx,xml,JPEG,JFIF,Exif,TIFF,GIF,BMP,PNG,PPM,PGM,PBM,PNM,JPG,webm,mkv,flv,vob,ogv,ogg,drc,gif,gifv,mng,avi,mov,qt,wmv,yuv,rm,rmvb,asf,amv,mp4,m4p,m4v,mpg,mp2,mpeg,mpe,mpv,mpg,mpeg,m2v,m4v,svi,3gp,3g2,mxf,roq,nsv,flv,f4v,f4p,f4a,f4b,"
                            .toLowerCase()
                            .contains("," + ff.getName().substring(ff.getName().lastIndexOf(".") + 1, ff.getName().length()).toLowerCase() + ",")) {
                        // The size is the raw byte count, so a 2048-byte file shows "2048 Byte".
                        // For example, report.PDF yields pdf, which is found as ",pdf," in the
                        // list. A name whose extension is not listed gets no row.
                        fls.add(new Item(ff.getName(), ff.length()+" Byte", date_modify, ff.getAbsolutePath(), "file_icon"));
                    }
                }
            }
    } catch (Exception e) {
        // An exception part way through the loop keeps the rows gathered so far, and those rows
        // are still shown.
        e.printStackTrace();
    }


    // Folders and files are sorted separately by Item's own ordering and then joined, so every
    // folder row comes before every file row.
    Collections.sort(dirs);
    Collections.sort(fls);
    dirs.addAll(fls);
    // For any folder not named sdcard (in any case), a ".." row goes first. Its path is
    // f.getParent(), so tapping it goes up one level.
    if (!f.getName().equalsIgnoreCase("sdcard"))
        dirs.add(0, new Item("..", "Parent Directory", "", f.getParent(), "directory_up"));
    // The Context comes from the activity's static field, so AttchmentFiles must have been created
    // before this runs.
    adapter = new Adapterexplorer(AttchmentFiles._mContext, dirs);
    list.setAdapter(adapter);
}

private static class Adapterexplorer extends RecyclerView.Adapter<Adapterexplorer.ViewHolder> {

    /**
     * The rows are copied into a list of the adapter's own, so later changes to the caller's list
     * do not change what is shown.
     */
    Adapterexplorer(Context c, ArrayList<Item> objects) {
        mContext = c;
        items = new ArrayList<Item>();
        items.clear();
        items.addAll(objects);

    }

    @Override
    public Adapterexplorer.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_explorer, parent, false);
        Adapterexplorer.ViewHolder vh = new Adapterexplorer.ViewHolder(view);
        return vh;
    }

    private ArrayList<Item> items;

    private static Context mContext;

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView t1;
        TextView t2;
        TextView t3;
        ImageView image,selectedIcon;
        public ViewHolder(View itemView)
        {
            super(itemView);
            t1 = (TextView) itemView.findViewById(R.id.TextView01);
            t2 = (TextView) itemView.findViewById(R.id.TextView02);
            t3 = (TextView) itemView.findViewById(R.id.TextViewDate);
            image = (ImageView) itemView.findViewById(R.id.fd_Icon1);
            selectedIcon=(ImageView)itemView.findViewById(R.id.selected_image);

        }

    }

    public int getItemCount() {
        return items.size() > 0 ? items.size() : 0;
    }

    public void onBindViewHolder(final ViewHolder holder, final int pos)
    {
        holder.t1.setText(items.get(pos).getName());
        holder.t3.setText(items.get(pos).getDate());

        // Directories and the parent directory entry show the folder icon
        if (items.get(pos).getImage().equalsIgnoreCase("directory_icon") || items.get(pos).getImage().equalsIgnoreCase("directory_up"))
        {
            // This clears any thumbnail left from a file row that used this view before. Without
            // it, the old bitmap would cover the folder background.
            holder.image.setImageBitmap(null);
            holder.image.setBackgroundResource(R.drawable.folder);
            // Folder rows cannot be ticked, so their tick icon is hidden.
            holder.selectedIcon.setVisibility(View.GONE);
        }

        //IN THIS CASE FOR SIMPLE FILE
        else{
            holder.selectedIcon.setVisibility(View.VISIBLE);
            // The thumbnail is a sampled bitmap decoded from the file's path, with 50 by 50 as the
            // requested size.
            Bitmap bm = AppConstant.decodeSampledBitmapFromUri(items.get(pos).getPath(), 50, 50);

            holder.image.setImageBitmap(bm);
            // The itemView tag holds the drawable id of the check state, set from whether the
            // path is among the selected paths.
            if (Singleton.getInstance().AllSelectedUri.contains(items.get(pos).getPath())) {
                holder.selectedIcon.setImageResource(R.drawable.checked);
                holder.itemView.setTag(R.drawable.checked);
            } else {
                holder.selectedIcon.setImageResource(R.drawable.unchecked);
                holder.itemView.setTag(R.drawable.unchecked);
            }
        }


        // ON CLICK LISTENER for the view itemView

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is fixed when the row is bound, so the tap looks up that position in items.
                final Item o = items.get(pos);
                // FOR UPPERLEVEL AND DIRECTORY
                if (o.getImage().equalsIgnoreCase("directory_icon") || o.getImage().equalsIgnoreCase("directory_up")) {
                    // Opening a folder or going up rebuilds the whole list through fill, which
                    // replaces this adapter.
                    currentDir = new File(o.getPath());
                    fill(currentDir);
                } else {
                    //FOR THE SIMPLE TYPE FILE
                    Log.d("selected pos", pos + "");
                    Log.d("uri", o.getPath());
                    // The tag set in onBindViewHolder records the tick state. Unboxing it to int
                    // needs the tag to be set, and onBindViewHolder sets it for every file row.
                    if ((int) v.getTag() == R.drawable.unchecked)
                    {
                        // At most 10 paths can be ticked. A tap on an unticked file when 10 are
                        // already ticked changes nothing and shows no message.
                        if(Singleton.getInstance().AllSelectedUri.size()<10)
                        {
                             holder.selectedIcon.setImageResource(R.drawable.checked);
                            v.setTag(R.drawable.checked);
                            // The path and name are appended together, so each file sits at the
                            // same index in both lists.
                            Singleton.getInstance().AllSelectedUri.add(o.getPath());
                            Singleton.getInstance().AllSelectedFileName.add(o.getName());
                        }
                    }
                    else{
                        v.setTag(R.drawable.unchecked);
                        holder.selectedIcon.setImageResource(R.drawable.unchecked);
                        if(Singleton.getInstance().AllSelectedUri.contains(o.getPath()))
                        {
                           // The name is removed at the path's index, which depends on the two
                           // lists staying aligned.
                           int index = Singleton.getInstance().AllSelectedUri.indexOf(o.getPath());
                           Singleton.getInstance().AllSelectedUri.remove(index);
                            Singleton.getInstance().AllSelectedFileName.remove(index);
                        }
                    }

            }
        }});


    }
}

}
