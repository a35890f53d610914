/*
 * Shows a student's attendance history as one flat RecyclerView list in which each Item is either
 * a date header or a period row belonging to the header before it. getItemViewType returns the
 * item's own type, onCreateViewHolder inflates the layout for that type, and onBindViewHolder
 * casts the holder back to the matching class and fills it from the item's
 * StudentAttendanceHistoryMetadata. Period rows get a striped background, a P, L or A mark from
 * the status code, and a period number worked out from their place in the list, so the order of
 * items carries meaning.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.metadata.StudentAttendanceHistoryMetadata;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.List;

public class AttendanceHeaderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values are both the Item.type codes and the RecyclerView view types; only these two
     * have a layout in onCreateViewHolder.
     */
    public static final int HEADER = 0;
    public static final int CHILD = 1;
    /**
     * Items in display order: each HEADER is followed by the CHILD rows of its date.
     */
    ArrayList<Item> data;
    Context _mContext;

    public AttendanceHeaderListAdapter(ArrayList<Item> data, Context _mContext) {
        Log.d("type----", "1");
        // A new list holding the same Item objects, so adding to or removing from the caller's
        // list later does not change what is shown; a null argument makes addAll throw.
        this.data = new ArrayList<>();
        this.data.addAll(data);
        this._mContext = _mContext;
    }

    @Override
    public int getItemCount() {
        System.out.println("size" + data.size());
        return data.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding, such as a null status or a holder of the wrong class, is
        // printed and the row keeps whatever the recycled views last showed.
        try {
            Item object = data.get(position);
            switch (object.type) {
                case HEADER:
                    // The cast holds because getItemViewType returned this same type, so the
                    // holder came from the HEADER branch of onCreateViewHolder.
                    final Holder itemController = (Holder) holder;
                    itemController.date.setText("Date : " + object.metaItem.getDate());
                    break;
                case CHILD:
                    final ChildHolder hold = (ChildHolder) holder;
                    // Parity uses the absolute list position, headers included: with a header at 0
                    // and children at 1, 2 and 3, the children get odd, even and odd colours.
                    if (position % 2 == 0) {
                        hold.main_layout.setBackgroundColor(_mContext.getResources().getColor(R.color.background_color));
                    } else {
                        hold.main_layout.setBackgroundColor(_mContext.getResources().getColor(R.color.odd_row_background_color));
                    }
                    // A null status throws and is caught above; any value other than "1" or "2",
                    // including an empty one, shows as A in red.
                    String status = object.metaItem.getAttendanceStatus();
                    if (status.equalsIgnoreCase("1")) {
                        hold.text_attendance.setText("P");
                        hold.text_attendance.setTextColor(_mContext.getResources().getColor(R.color.green));
                    } else if (status.equalsIgnoreCase("2")) {
                        hold.text_attendance.setText("L");
                        hold.text_attendance.setTextColor(_mContext.getResources().getColor(R.color.Leave_yellow));
                    } else {
                        hold.text_attendance.setText("A");
                        hold.text_attendance.setTextColor(_mContext.getResources().getColor(R.color.Red));
                    }
                    // Period numbers count down to the end of the row's own date, two digits:
                    // with 4 rows under a date, its first row shows "04" and its last "01".
                    int period = 0;
                    // The scan stops at the next HEADER or at the end of the list, so each bind
                    // walks over every row left under its date.
                    for (int i = position; i < data.size() && data.get(i).type == CHILD; i++) {
                        period++;
                    }
                    // Only single digits are padded, so 12 rows still shows as "12".
                    hold.text_period.setText((period < 10 ? "0" : "") + period);
                    hold.text_subject.setText(object.metaItem.getSubjectName());
                    hold.text_time.setText(object.metaItem.getTime());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (data.get(position).type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        Log.d("type----", "2");
        RecyclerView.ViewHolder holder = null;
        View view;
        LayoutInflater inflater;
        switch (type) {
            case HEADER:
                inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.inflate_expandable_list_header, parent, false);
                // A header holder is returned at once; a child holder leaves through the return
                // below, and any other type returns null.
                return new Holder(view);

            case CHILD:
                inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.inflate_expendable_list_item, parent, false);
                holder = new ChildHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Holds the period, time, subject and status views of one period row, plus the layout that
     * takes the striped background.
     */
    class ChildHolder extends RecyclerView.ViewHolder {
        TextView text_period;
        TextView text_time;
        TextView text_subject;
        TextView text_attendance;
        LinearLayout main_layout;

        public ChildHolder(View itemView) {
            super(itemView);
            text_period = (TextView) itemView.findViewById(R.id.text_period);
            text_time = (TextView) itemView.findViewById(R.id.text_time);
            text_subject = (TextView) itemView.findViewById(R.id.text_subject);
            text_attendance = (TextView) itemView.findViewById(R.id.text_attendance);
            main_layout = (LinearLayout) itemView.findViewById(R.id.main_lay);
        }
    }

    /**
     * Holds the view that shows a header's date.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView date;
        public Item refferalItem;

        public Holder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
        }

    }

    /**
     * One list entry; type chooses header or period row, and metaItem supplies the text for both.
     */
    public static class Item {
        public int type;
        public StudentAttendanceHistoryMetadata metaItem;
        public List<Item> invisibleChildren;

        /**
         * Leaves type at 0, which equals HEADER, and metaItem null, so binding such an item throws
         * and the exception is caught.
         */
        public Item() {
        }

        public Item(int type, StudentAttendanceHistoryMetadata text) {
            Log.d("type----", "5");
            this.type = type;
            this.metaItem = text;
        }
    }

}
