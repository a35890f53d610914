/*
 * The adapter holds the caller's path list, title list and upload map by reference and changes
 * them in place when a tile is removed, so the caller sees the removal without a callback. Index i
 * of fullPathList and titleList must describe the same file. Binding reads titles only, while taps
 * and removals read both lists at the holder's current adapter position.
 */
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
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

/**
 * Attachment strip of a saved homework, diary, note or notice: one tile per file with its kind's
 * icon and its name. A tap opens the file from the download directory, or downloads it from its
 * full path first. In "Edit" mode each tile has a remove button: the file leaves the strip and the
 * shared selection, and a target implementing HorizonatlViewAdapter.ChangeAttachmentCount is told
 * the new count and the removed position (it drops the title and its upload entry itself).
 */
public class HorizontalImageViewAdapter extends RecyclerView.Adapter<HorizontalImageViewAdapter.ViewHolder> {
    private final Context context;
    private final Fragment targetFragment;
    private final ArrayList<String> fullPathList;
    private final String mode;
    private final Map<String, String> filetoupload;
    private final String directory;
    private final ArrayList<String> titleList;

    public HorizontalImageViewAdapter(Context context, Fragment targetFragment, ArrayList<String> fullPathList,
                                      String mode, Map<String, String> filetoupload, String directory,
                                      ArrayList<String> titleList) {
        this.context = context;
        this.targetFragment = targetFragment;
        this.fullPathList = fullPathList;
        // A null mode is treated as empty, so the equalsIgnoreCase check in binding never meets
        // null, and the close buttons stay hidden.
        this.mode = mode == null ? "" : mode;
        this.filetoupload = filetoupload;
        this.directory = directory;
        this.titleList = titleList;
    }

    @Override
    public int getItemCount() {
        // The count is the shorter list. After a removal handed to a ChangeAttachmentCount target,
        // fullPathList is already one shorter than titleList until the target drops the title, so
        // the extra title is never bound.
        return Math.min(fullPathList.size(), titleList.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_horizontal_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String title = titleList.get(position);
        holder.imgView.setImageResource(iconFor(title));
        holder.iconName.setText(title);
        holder.buttonClose.setVisibility(mode.equalsIgnoreCase("Edit") ? View.VISIBLE : View.GONE);
    }

    /** The icon of a file kind, by the name's extension. */
    public static int iconFor(String name) {
        // The extension is the text after the last dot, lower-cased with a fixed locale. For
        // example, "photo.JPG" gives "jpg" and the image icon. A name with no dot gives
        // lastIndexOf -1, so the whole name is used ("README" becomes "readme") and matches no
        // list.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        if (Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp").contains(extension)) {
            return R.drawable.png_icon;
        } else if (Arrays.asList("mp3", "wav", "aac", "amr", "m4a", "ogg", "flac", "wma").contains(extension)) {
            return R.drawable.audio_icon;
        } else if (Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "wmv", "flv", "webm", "mpeg", "mpg").contains(extension)) {
            return R.drawable.video_icom;
        }
        // Unknown extensions fall back here, including an empty one such as "notes.".
        return R.drawable.file_icon;
    }

    void remove(int position) {
        // The shared selections are cleared by value before any list shrinks, because both lookups
        // need the entries still at this position.
        Singleton.getInstance().AllSelectedFiles.remove(fullPathList.get(position));
        Singleton.getInstance().AllSelectedSaveFileName.remove(titleList.get(position));
        fullPathList.remove(position);
        if (targetFragment instanceof HorizonatlViewAdapter.ChangeAttachmentCount) {
            ((HorizonatlViewAdapter.ChangeAttachmentCount) targetFragment).changeAttachmentCount(fullPathList.size(), position);
        } else {
            if (filetoupload != null) {
                // Without a target, the upload entry is keyed by the title, so it must go before
                // the title is removed from titleList.
                filetoupload.remove(titleList.get(position));
            }
            titleList.remove(position);
        }
        // Every tile is rebound, because later positions have shifted down by one.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgView, buttonClose;
        TextView iconName;

        public ViewHolder(View itemView) {
            super(itemView);
            imgView = (ImageView) itemView.findViewById(R.id.image_view);
            buttonClose = (ImageView) itemView.findViewById(R.id.button_close);
            iconName = (TextView) itemView.findViewById(R.id.icon_name);
            itemView.setOnClickListener(this);
            buttonClose.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The position is NO_POSITION while the holder is not bound to an item, for example
            // during a removal, so a late tap is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // One listener serves the tile and its close button, so the clicked view decides
            // between removing and opening.
            if (v == buttonClose) {
                remove(position);
            } else {
                new ListViewOrDownloadFileUtils(context).viewFileFromSdcradOrServer(fullPathList.get(position),
                        titleList.get(position), directory);
            }
        }
    }
}
