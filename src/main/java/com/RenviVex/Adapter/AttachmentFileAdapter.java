package com.RenviVex.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import java.io.File;
import java.util.ArrayList;

/**
 * One row per attached file. Mode "Attach" lists the files chosen for sending (their names); mode
 * "show" lists a received item's attachments (downloaded local paths or server URLs), and a tap on
 * a row opens that file in a viewer.
 */
public class AttachmentFileAdapter extends RecyclerView.Adapter<AttachmentFileAdapter.ViewHolder> {
    private final ArrayList<String> files;
    private final String mode;
    private final Context context;

    public AttachmentFileAdapter(ArrayList<String> files, String mode, Context context) {
        this.files = files;
        this.mode = mode;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.attachment_file_item, parent, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String file = files.get(position);
        holder.txtFileName.setText(displayName(file));
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    /** The last path segment, without the brackets a joined list leaves around an item. */
    static String displayName(String file) {
        String name = file.replace("[", "").replace("]", "").trim();
        int slash = name.lastIndexOf('/');
        return slash >= 0 ? name.substring(slash + 1) : name;
    }

    /** A local file opens from its path; anything else is a server URL, sent through the server setting. */
    private void open(String file) {
        String path = file.replace("[", "").replace("]", "").trim();
        File local = new File(path);
        Uri uri = local.exists() ? Uri.fromFile(local) : Uri.parse(UrlConstants.serverUrl(path.replace(" ", "%20")));
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (type != null) {
            intent.setDataAndType(uri, type);
        } else {
            intent.setData(uri);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No application found to open this file", Toast.LENGTH_SHORT).show();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtFileName;

        public ViewHolder(View itemView) {
            super(itemView);
            txtFileName = (TextView) itemView.findViewById(R.id.txtAttachmentFileName);
            if ("show".equals(mode)) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            open(files.get(position));
                        }
                    }
                });
            }
        }
    }
}
