/*
 * Lists the most recent attachments, at most ten rows, and lets the user pick which ones to share.
 * onCreateView splits each AttchmentFiles.recentAttachment entry into a display name and a uri,
 * and marks it as selected if the uri is already in the shared Singleton selection. Tapping a row
 * toggles it, adding or removing the uri and name together in Singleton's AllSelectedUri and
 * AllSelectedFileName, with at most ten selected in total. A long press shows the full path in a
 * dialog. The lists are static so the static adapter and view holder can read them; onCreateView
 * rebuilds them each time.
 */
package com.garronor.extramarks.homework;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.extramarks.solitaire.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;

public class RecentAttachment extends Fragment {

    View viewRecent;

    RecyclerView list;
    AdapterImages adapter;
    TextView no_data;
    /**
     * The three static lists line up by index: position j in imagenameList, itemList and
     * isSelected describes the same attachment, and isSelected holds "1" or "0".
     */
    static ArrayList<String> itemList = new ArrayList<>();
    static ArrayList<String> imagenameList;
    static ArrayList<String> isSelected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewRecent = inflater.inflate(R.layout.images_list, container, false);
        list = (RecyclerView) viewRecent.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        adapter = new AdapterImages(getActivity());
        no_data = (TextView) viewRecent.findViewById(R.id.no_data);
        // New lists replace those from any earlier instance, so no stale rows or selection marks
        // carry over.
        imagenameList = new ArrayList<>();
        itemList = new ArrayList<>();
        isSelected = new ArrayList<>();
        try {

            if (AttchmentFiles.recentAttachment.size() > 0) {

                // each entry is stored as "name:==uri"
                for (int j = 0; j < AttchmentFiles.recentAttachment.size(); j++) {
                    // For example, "a.jpg:==/sdcard/a.jpg" gives the name "a.jpg" and the uri
                    // "/sdcard/a.jpg"; an entry without ":==" throws at index 1, is caught below,
                    // and leaves the lists only partly filled.
                    imagenameList.add(AttchmentFiles.recentAttachment.get(j)
                            .split(":==")[0]);
                    itemList.add(AttchmentFiles.recentAttachment.get(j).split(
                            ":==")[1]);

                    // Items already chosen elsewhere start out checked.
                    if (Singleton.getInstance().AllSelectedUri.contains(itemList.get(j)))
                        isSelected.add("1");
                    else
                        isSelected.add("0");
                }
            }
            if (imagenameList.size() > 0) {
                no_data.setVisibility(View.GONE);
                list.setAdapter(adapter);
            } else {
                no_data.setVisibility(View.VISIBLE);
                no_data.setText("No Recent attachment found.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewRecent;
    }

    private static class AdapterImages extends
            RecyclerView.Adapter<AdapterImages.ViewHolder> {
        /**
         * Context given when the adapter is built. The long-press dialog uses the clicked view's
         * context.
         */
        private Context mContext;

        AdapterImages(Context context) {
            mContext = context;
        }

        @Override
        public int getItemCount() {
            int size;
            // Only the first ten entries are shown; for example, 14 recent attachments give 10
            // rows.
            if (imagenameList.size() >= 10) {
                size = 10;
            } else {
                size = imagenameList.size();
            }

            return size;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Each row decodes a bitmap sampled to about 50 by 50 pixels while binding.
            Bitmap bm = AppConstant.decodeSampledBitmapFromUri(itemList.get(position), 50, 50);

            viewHolder.icon.setImageBitmap(bm);
            viewHolder.title.setText(imagenameList.get(position));
            // The position is stored in the tags so the click handlers can find the row's entries
            // in the static lists.
            viewHolder.title.setTag(position);
            viewHolder.lay.setTag(position);
            if (isSelected.get(position).equalsIgnoreCase("0"))
                viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.unchecked, 0);
            else
                viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.checked, 0);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.inflate_slider, parent, false);
            ViewHolder holder = new ViewHolder(view);

            return holder;
        }

        static class ViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnLongClickListener {
            ImageView icon;
            TextView title;
            LinearLayout lay;

            public ViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.icon);
                title = (TextView) itemView.findViewById(R.id.titile);
                title.setOnClickListener(this);

                lay = (LinearLayout) itemView.findViewById(R.id.lay);
                lay.setOnClickListener(this);
                lay.setOnLongClickListener(this);
            }

            @Override
            public boolean onLongClick(View v) {
                // The tag set in onBindViewHolder gives the row's position in the shared lists.
                int pos = Integer.parseInt(v.getTag().toString());

                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setTitle("PATH");
                builder.setMessage(itemList.get(pos));

                builder.show();

                // Returning true consumes the long press.
                return true;
            }

            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());

                Log.d("selected pos", "" + pos);
                Log.d("uri", itemList.get(pos));
                if (isSelected.get(pos).equalsIgnoreCase("0")) {
                    // The cap counts every selected item in Singleton, not just those on this
                    // screen, so a row stays unchecked once ten are chosen.
                    if (Singleton.getInstance().AllSelectedUri.size() < 10) {
                        title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.checked, 0);
                        isSelected.set(pos, "1");
                        // The uri and the name are appended together so both Singleton lists keep
                        // the same index for each pick.
                        Singleton.getInstance().AllSelectedUri.add(itemList
                                .get(pos));
                        Singleton.getInstance().AllSelectedFileName.add(imagenameList
                                .get(pos));
                    } else
                        MDToast.makeText(AttchmentFiles._mContext, "Can't share more than 10 media items.").show();
                } else {
                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.unchecked, 0);
                    isSelected.set(pos, "0");
                    // The uri is found by value and the name at the same index goes with it.
                    if (Singleton.getInstance().AllSelectedUri.contains(itemList
                            .get(pos))) {
                        // Removing at the same index from both lists keeps each name paired with
                        // its uri.
                        int idx = Singleton.getInstance().AllSelectedUri.indexOf(itemList.get(pos));
                        Singleton.getInstance().AllSelectedUri.remove(idx);
                        Singleton.getInstance().AllSelectedFileName.remove(idx);
                    }
                }
            }
        }
    }
}
