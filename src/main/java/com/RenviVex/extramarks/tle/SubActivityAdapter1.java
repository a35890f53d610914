package com.RenviVex.extramarks.tle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.RenviVex.utils.UrlConstants;
import com.garronor.extramarks.ctp.adapters.HorizontalImageViewAdapter;
import com.extramarks.solitaire.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The attachments of a homework, note, notice or message, as a strip of tiles (icon and file name).
 * A tap opens the downloaded copy if there is one, else the file's address on the school server.
 */
public class SubActivityAdapter1 extends RecyclerView.Adapter<SubActivityAdapter1.ViewHolder> {
    private final Context context;
    private final ArrayList<String> files;

    public SubActivityAdapter1(Context context, ArrayList<String> files) {
        this.context = context;
        this.files = files == null ? new ArrayList<String>() : files;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_slider, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String name = new File(files.get(position)).getName();
        holder.title.setText(name);
        holder.icon.setImageResource(HorizontalImageViewAdapter.iconFor(name));
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.titile);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            String file = files.get(position);
            File local = new File(UrlConstants.UNIVERSALDOWNLOAD_DIRECTORY, new File(file).getName());
            Uri uri = local.exists() ? Uri.fromFile(local) : Uri.parse(UrlConstants.serverUrl(file));
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (RuntimeException e) {
                // No viewer for this kind of file.
                Toast.makeText(context, "No application can open this file.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
