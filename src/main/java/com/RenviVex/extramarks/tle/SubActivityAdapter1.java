/*
 * Binds each list entry to a tile showing the name that fileName derives from it and the icon that
 * icon picks through mimeType. A tap goes to the ViewHolder, which opens a local file, opens a
 * cached copy, or starts a Download task. That task fetches the file on a background thread and
 * then calls open on the main thread. The adapter, its holders and the task all share the entry
 * list and the context.
 */
package com.RenviVex.extramarks.tle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The attachments of a homework, note, notice, diary entry or mail as a strip of tiles (a file-type
 * icon and the file name). The list holds local paths or the files' addresses on the school server.
 * A tap opens the file: a local one at once, a remote one after it has been downloaded into
 * UrlConstants.UNIVERSALDOWNLOAD_DIRECTORY (a copy already there is opened without downloading).
 */
public class SubActivityAdapter1 extends RecyclerView.Adapter<SubActivityAdapter1.ViewHolder> {

    private final Context context;
    private final ArrayList<String> files;

    public SubActivityAdapter1(Context context, ArrayList<String> files) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0. Otherwise the caller's list
        // itself is held, not a copy.
        this.files = files == null ? new ArrayList<String>() : files;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_activity_attachment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String name = fileName(files.get(position));
        holder.name.setText(name);
        holder.icon.setImageResource(icon(name));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /** The last segment of a path or address, without its query. */
    static String fileName(String file) {
        // A null entry gives "", and a name without '/' is returned whole. For example,
        // "/uploads/hw/Notes 1.pdf?v=2" is cut at '?' and then after the last '/', giving "Notes
        // 1.pdf".
        String name = file == null ? "" : file.trim();
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    static int icon(String name) {
        String type = mimeType(name);
        if (type.startsWith("image/")) {
            return R.drawable.png_icon;
        } else if (type.startsWith("video/")) {
            return R.drawable.video_icom;
        } else if (type.startsWith("audio/")) {
            return R.drawable.audio_icon;
        }
        return R.drawable.file_icon;
    }

    static String mimeType(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "*/*" : type;
    }

    private void open(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mimeType(file.getName()));
        // The context may not be an Activity, and starting an activity from another kind of
        // context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "No application found to open " + file.getName(), Toast.LENGTH_SHORT).show();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.attachment_icon);
            name = (TextView) itemView.findViewById(R.id.attachment_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A tile whose item has been removed or is not yet laid out has no position, so the
            // tap is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            String file = files.get(position);
            File local = new File(file);
            // Only an entry without a scheme that names an existing file is opened in place.
            if (!file.contains("://") && local.isFile()) {
                open(local);
                return;
            }
            File copy = new File(UrlConstants.UNIVERSALDOWNLOAD_DIRECTORY, fileName(file));
            // A zero-length copy in the download directory counts as missing.
            if (copy.isFile() && copy.length() > 0) {
                open(copy);
            } else if (file.contains("://")) {
                // Only an entry with a scheme is downloaded; a local path that does not exist gets
                // the "File not found" toast.
                new Download(file, copy).execute();
            } else {
                Toast.makeText(context, "File not found: " + fileName(file), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Downloads a remote attachment (through the server setting) and opens it. */
    private class Download extends AsyncTask<Void, Void, Boolean> {
        private final String address;
        private final File target;

        Download(String address, File target) {
            this.address = address;
            this.target = target;
        }

        @Override
        protected void onPreExecute() {
            Toast.makeText(context, "Downloading " + target.getName(), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HttpURLConnection connection = null;
            try {
                // The address is passed through UrlConstants.serverUrl, and then each space
                // becomes %20, so "Notes 1.pdf" becomes "Notes%201.pdf"; other characters are left
                // unchanged.
                connection = (HttpURLConnection) new URL(UrlConstants.serverUrl(address).replace(" ", "%20")).openConnection();
                // Any status other than 200, redirects included, counts as a failure, and nothing
                // is written.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                target.getParentFile().mkdirs();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                return true;
            } catch (Exception e) {
                // A partial file would pass the length check in onClick on a later tap, so it is
                // deleted on any exception.
                target.delete();
                return false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            // onPostExecute runs on the main thread, so it can start the viewer or show the toast
            // directly.
            if (done) {
                open(target);
            } else {
                Toast.makeText(context, "Could not download " + target.getName(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
