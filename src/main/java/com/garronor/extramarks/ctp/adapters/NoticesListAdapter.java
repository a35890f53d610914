/*
 * Shows notices and circulars in one RecyclerView, working from a copy of the caller's list.
 * Binding picks the icon and side-bar colour by type and read status, and the background and mark
 * by importance. It adds an attachment icon when the count is positive, and formats the created
 * date and event date range. The description is rendered as HTML. A tap on any tagged view adds a
 * NoticesDetails fragment with the item's id and type, targeting the given fragment with request
 * code 3. Colours come from the static MainDashBord.currentActivity rather than _mContext, so that
 * field must be set before any row is bound.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.cutomviews.MyTagHandler;
import com.garronor.extramarks.ctp.metadata.NoticesMetaData;
import com.garronor.extramarks.ctp.notices_circullar.NoticesDetails;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class NoticesListAdapter extends RecyclerView.Adapter<NoticesListAdapter.ViewHolderNotices> {
    /**
     * Cast to FragmentActivity in onClick, so it must be one for taps to work.
     */
    Context _mContext;
    ArrayList<NoticesMetaData> dataList;
    Fragment targetFragment;

    public NoticesListAdapter(Context context, ArrayList<NoticesMetaData> list, Fragment target_fragment) {
        targetFragment = target_fragment;
        dataList = new ArrayList<NoticesMetaData>();
        // The copy fixes the rows at construction. Changes to the caller's list need a new
        // adapter.
        dataList.addAll(list);
        _mContext = context;
    }

    @Override
    public int getItemCount() {
        // Same as dataList.size(), since a list size is never negative.
        return dataList.size() > 0 ? dataList.size() : 0;
    }

    /**
     * The suppression covers Resources.getColor(int), which is deprecated from API 23 and is used
     * below for the side bar and background colours.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(ViewHolderNotices holder, int position) {
        // The tags are set before the try block, so a row whose binding throws still opens the
        // right item when tapped.
        holder.main_layout.setTag(position);
        holder.innerLayout.setTag(position);
        holder.created_date.setTag(position);
        holder.event_date.setTag(position);
        holder.title.setTag(position);
        holder.description.setTag(position);
        try {
            // Only "Notice", ignoring case, takes the notice branch. Every other type, including
            // null, which throws, is shown with circular icons and colours.
            if (dataList.get(position).getType().equalsIgnoreCase("Notice")) {
                // A read status of "1" selects the drawable named unread. Any other value selects
                // the other icon.
                if (dataList.get(position).getRead_status().equalsIgnoreCase("1")) {
                    holder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notice_unread, 0, 0, 0);
                } else {
                    holder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notice_read, 0, 0, 0);
                }
                holder.side_view.setBackgroundColor(MainDashBord.currentActivity.getResources().getColor(R.color.notices_header_color));

            } else {
                if (dataList.get(position).getRead_status().equalsIgnoreCase("1")) {
                    holder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circular_unread, 0, 0, 0);
                } else {
                    holder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circular_notification_blue_mob, 0, 0, 0);
                }
                holder.side_view.setBackgroundColor(MainDashBord.currentActivity.getResources().getColor(R.color.ciculars_bar_color));
            }
            // An importance of "1" sets the marked icon and the important background. Every other
            // value resets both, because a recycled holder may still have the important styling.
            if (dataList.get(position).getIs_important().equalsIgnoreCase("1")) {
                holder.markImp.setImageResource(R.drawable.ic_imp_marked);
                holder.main_layout.setBackgroundColor(MainDashBord.currentActivity.getResources().getColor(R.color.background_important));
            } else {
                holder.markImp.setImageResource(R.drawable.ic_imp_unmarked);
                holder.main_layout.setBackgroundColor(MainDashBord.currentActivity.getResources().getColor(R.color.background_color));
            }
            // A non-numeric or empty count throws NumberFormatException after the trim. The catch
            // then skips the date, title, description and event date, which keep the recycled
            // row's values.
            if (Integer.parseInt(dataList.get(position).getAttachment_count().trim()) > 0) {
                holder.created_date.setCompoundDrawablesWithIntrinsicBounds(R.drawable.attach, 0, 0, 0);
            } else {
                holder.created_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Logs at error level on every bind.
            Log.e("date is---", "position==" + position + "====" + dataList.get(position).getCreate_date().split(" ")[0]);
            if(dataList.get(position).getCreate_date().split(" ")[0] != null) {
                // split(" ")[0] keeps only the text before the first space, so a date value
                // followed by a time passes just the date to the formatter.
                holder.created_date.setText(DeviceCurrentDate.getDateMonthYear(dataList.get(position).getCreate_date().split(" ")[0]));
            }
            holder.title.setText(dataList.get(position).getTitle());
            // A blank or whitespace-only description clears the field. Otherwise the HTML is
            // parsed with no ImageGetter, so images are not loaded, and MyTagHandler receives the
            // tags that fromHtml passes to a TagHandler.
            if (dataList.get(position).getDescription().trim().length() > 0) {

                holder.description.setText(Html.fromHtml(dataList.get(position).getDescription(), null, new MyTagHandler()));

            } else {
                holder.description.setText("");
            }

            // Only the date parts are compared. The same day shows one date. Different days show
            // "start - end", each part formatted by getDateMonthYear.
            if (dataList.get(position).getStart_date().split(" ")[0]
                    .equalsIgnoreCase(dataList.get(position).getEnd_date().split(" ")[0])) {
                holder.event_date.setText("Event Date: " + DeviceCurrentDate.getDateMonthYear(dataList.get(position).getStart_date().split(" ")[0]));
            } else {
                holder.event_date.setText("Event Date: " + DeviceCurrentDate.getDateMonthYear(dataList.get(position).getStart_date().split(" ")[0]) + " - "
                        + DeviceCurrentDate.getDateMonthYear(dataList.get(position).getEnd_date().split(" ")[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolderNotices onCreateViewHolder(ViewGroup parent, int viewType) {
        // view containing the item views
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_notices_circullar, parent, false);
        ViewHolderNotices itemViews = new ViewHolderNotices(view);
        return itemViews;
    }

    /**
     * Has no long-press handling, unlike the notes and poll adapters.
     */
    class ViewHolderNotices extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, description, event_date, created_date;
        View side_view;
        ImageView markImp;
        LinearLayout main_layout;
        RelativeLayout innerLayout;

        public ViewHolderNotices(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            description = (TextView) itemView.findViewById(R.id.topic_title);
            event_date = (TextView) itemView.findViewById(R.id.event_date);
            created_date = (TextView) itemView.findViewById(R.id.sub_date);
            side_view = itemView.findViewById(R.id.side_view);
            markImp = (ImageView) itemView.findViewById(R.id.mark_imp);
            innerLayout = (RelativeLayout) itemView.findViewById(R.id.inner_layout);
            main_layout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            // side_view and markImp get neither a listener nor a tag, so taps on them only work if
            // they reach a listening parent.
            main_layout.setOnClickListener(this);
            description.setOnClickListener(this);
            title.setOnClickListener(this);
            event_date.setOnClickListener(this);
            created_date.setOnClickListener(this);
            innerLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The index comes from the tag written in onBindViewHolder.
            int index = Integer.parseInt(view.getTag().toString());
            Bundle b = new Bundle();
            b.putString("id", dataList.get(index).getId());
            b.putString("announcement_type", dataList.get(index).getType());
            Fragment frag = new NoticesDetails();
            // Request code 3 lets the target fragment tell results from NoticesDetails apart.
            frag.setTargetFragment(targetFragment, 3);
            frag.setArguments(b);
            // The details fragment is added over the list and placed on the back stack, so Back
            // returns to the list.
            FragmentTransaction transaction = ((FragmentActivity) _mContext)
                    .getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, frag);
            transaction.commit();

        }
    }

}
