package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronor.extramarks.ctp.utils.ListViewOrDownloadFileUtils;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * Horizontal strip of a record's attachments (diary, notes, notice, homework). "Edit" shows a close
 * button on each file, which drops it from the lists and tells the target fragment
 * (HorizonatlViewAdapter.ChangeAttachmentCount); any other mode ("View") opens the file on a tap,
 * from the local copy or by downloading it into the directory.
 */
public class HorizontalImageViewAdapter extends RecyclerView.Adapter<HorizontalImageViewAdapter.ViewHolder> {

    private final Context context;
    private final Fragment targetFragment;
    /** Full paths (local or server), index-aligned with the names. */
    private final ArrayList<String> fullPathList;
    private final String mode;
    /** File name to local path. */
    private final Map<String, String> filetoupload;
    private final String directory;
    private final ArrayList<String> nameList;

    public HorizontalImageViewAdapter(Context context, Fragment targetFragment, ArrayList<String> fullPathList,
                                      String mode, Map<String, String> filetoupload, String directory,
                                      ArrayList<String> nameList) {
        this.context = context;
        this.targetFragment = targetFragment;
        this.fullPathList = fullPathList;
        this.mode = mode == null ? "View" : mode;
        this.filetoupload = filetoupload;
        this.directory = directory == null ? "" : directory;
        this.nameList = nameList;
    }

    @Override
    public int getItemCount() {
        return Math.min(fullPathList.size(), nameList.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_horizontal_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String name = nameList.get(position);
        holder.iconName.setText(name);
        holder.imgView.setBackgroundResource(iconFor(name));
        holder.buttonClose.setVisibility(mode.equalsIgnoreCase("Edit") ? View.VISIBLE : View.GONE);
        holder.buttonClose.setTag(position);
        holder.itemView.setTag(position);
    }

    /** The file type's icon, by the name's extension. */
    public static int iconFor(String name) {
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US) : "";
        if (",jpg,jpeg,png,gif,bmp,webp,".contains("," + ext + ",")) {
            return R.drawable.png_icon;
        } else if (",mp3,wav,aac,amr,m4a,ogg,3gp,".contains("," + ext + ",")) {
            return R.drawable.audio_icon;
        } else if (",mp4,mkv,avi,mov,3g2,webm,flv,".contains("," + ext + ",")) {
            return R.drawable.video_icom;
        }
        return R.drawable.file_icon;
    }

    /** Drops the attachment at the position; the target fragment updates its title list and map. */
    void remove(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        fullPathList.remove(position);
        Singleton singleton = Singleton.getInstance();
        if (position < singleton.AllSelectedFiles.size()) {
            singleton.AllSelectedFiles.remove(position);
        }
        if (position < singleton.AllSelectedSaveFileName.size()) {
            singleton.AllSelectedSaveFileName.remove(position);
        }
        if (targetFragment instanceof HorizonatlViewAdapter.ChangeAttachmentCount) {
            ((HorizonatlViewAdapter.ChangeAttachmentCount) targetFragment).changeAttachmentCount(fullPathList.size(), position);
        } else {
            filetoupload.remove(nameList.get(position));
            nameList.remove(position);
        }
        notifyDataSetChanged();
    }

    /** Opens the attachment: its local copy, else the download from the server into the directory. */
    void open(int position) {
        String name = nameList.get(position);
        String path = fullPathList.get(position);
        String local = filetoupload.get(name);
        String folder = directory;
        if (folder.length() == 0 && local != null && local.lastIndexOf('/') >= 0) {
            folder = local.substring(0, local.lastIndexOf('/') + 1);
        }
        new ListViewOrDownloadFileUtils(context).viewFileFromSdcradOrServer(path, name, folder,
                local == null ? "" : local);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgView, buttonClose;
        TextView iconName;

        public ViewHolder(View itemView) {
            super(itemView);
            imgView = (ImageView) itemView.findViewById(R.id.image_view);
            buttonClose = (ImageView) itemView.findViewById(R.id.button_close);
            iconName = (TextView) itemView.findViewById(R.id.icon_name);
            buttonClose.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = Integer.parseInt(v.getTag().toString());
            if (v.getId() == R.id.button_close) {
                remove(position);
            } else if (!mode.equalsIgnoreCase("Edit")) {
                open(position);
            }
        }
    }
}
