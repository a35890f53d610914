/*
 * Binds a list of HomeworkData entries to list rows, each showing a title, an HTML summary, a
 * subject name, an attachment icon and a subject image loaded through Picasso. getView inflates a
 * row only when no recycled view is given and keeps its child views in a ViewHolder stored as the
 * view's tag. It then refills every field from the entry at that position. Tapping a row reads the
 * position back from a tag and adds a detail fragment for that entry. Inflation, Picasso and the
 * fragment manager use the static DashBoardActivity._mContext, while the constructor's context
 * only loads animations.
 */
package com.RenviVex.Adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RenviVex.Model.HomeworkData;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.HomeWorkActivitydetail;
import com.RenviVex.utils.FilePermission;
import com.extramarks.solitaire.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterCheck extends BaseAdapter {
    Context c;
    ArrayList<HomeworkData> homeWorksList;
    HomeworkData homeworkData;
    /**
     * Position of the last newly inflated row; it starts at -1 so that row 0 counts as moving down
     * the list.
     */
    private int lastPosition = -1;
    public AdapterCheck(Context c, ArrayList<HomeworkData> homeWorksList) {
        this.c = c;
        this.homeWorksList = homeWorksList;
    }
    @Override
    public int getCount() {
        return homeWorksList.size();
    }
    @Override
    public Object getItem(int position) {
        return homeWorksList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This field is overwritten on every bind, so the click listener below looks its entry up
        // by the stored position instead of reading it.
        homeworkData = homeWorksList.get(position);
        ViewHolder holder;// to reference the child views for later actions
        if (convertView == null) {
            FilePermission.checkPermission(DashBoardActivity._mContext);
            LayoutInflater inflater = LayoutInflater.from(DashBoardActivity._mContext);
            convertView = inflater.inflate(R.layout.child_raw, parent, false);
            holder = new ViewHolder();
            // Only freshly inflated rows animate. A position past lastPosition slides up from the
            // bottom, and any other slides down from the top. For example, after rows 0 to 5, a
            // new view for row 2 uses down_from_top_tle.
            Animation animation = AnimationUtils.loadAnimation(c, (position > lastPosition) ? R.anim.up_from_bottom_tle : R.anim.down_from_top_tle);
            convertView.startAnimation(animation);
            lastPosition = position;
            //cache views
            holder.txtSubjectName = (TextView) convertView.findViewById(R.id.txtSubjectName);
            holder.tviTitle = (TextView) convertView.findViewById(R.id.tviTitle);
            holder.tviMessage = (TextView) convertView.findViewById(R.id.tviMessage);
            holder.imgAttachment = (ImageView) convertView.findViewById(R.id.imgAttachment);
            holder.lladapter= (LinearLayout) convertView.findViewById(R.id.lladapter);
            holder.imgSubjectImage = (ImageView) convertView.findViewById(R.id.imgSubjectImage);
            //link the cache views to the convertview
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // The attachment count is compared as text: "0" or empty hides the icon, and any other
            // value, such as "3", shows it. If the count is null, the exception is caught and the
            // subject image step below is skipped too.
            if (!homeworkData.getNum_of_attachment().toString().equals("0") && !homeworkData.getNum_of_attachment().toString().equals("")) {
                holder.imgAttachment.setVisibility(View.VISIBLE);
            } else {
                holder.imgAttachment.setVisibility(View.GONE);
            }
            // Null, the literal text "null" and empty are all treated as no image. The else
            // branch puts back the layout's icon in place of any image a recycled row last showed.
            if ((homeworkData.getSubjectimage() != null) && !homeworkData.getSubjectimage().equals("null") &&
                    !homeworkData.getSubjectimage().equals("")) {
                Picasso.with(DashBoardActivity._mContext).load(homeworkData.getSubjectimage()).into(holder.imgSubjectImage);
            } else {
                // Cancelling stops a pending load for this recycled ImageView from landing after
                // the default icon is set.
                Picasso.with(DashBoardActivity._mContext).cancelRequest(holder.imgSubjectImage);
                holder.imgSubjectImage.setImageResource(R.drawable.h_homework);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        // set()s are where we populate the row
        holder.tviTitle.setText(homeworkData.getTitle());
        try {
            // The summary is rendered as HTML markup; if that throws, the raw string is shown
            // instead.
            holder.tviMessage.setText(Html.fromHtml(homeworkData.getSummary()));
        } catch (Exception e) {
            holder.tviMessage.setText(homeworkData.getSummary());

            e.printStackTrace();
        }
        // Concatenating with "" makes a null subject name show as the text "null".
        holder.txtSubjectName.setText("" + homeworkData.getSubject_name());
        if (holder.lladapter != null) {
            // The tag and listener are set again on every bind, so a recycled row opens the entry
            // it shows now.
            holder.lladapter.setTag(position);
            holder.lladapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int click_position = Integer.parseInt(v.getTag().toString());
                    try {
                        // The detail fragment is added over R.id.main without removing the list,
                        // and the back stack entry lets Back return to it.
                        HomeWorkActivitydetail homeWorkActivitydetail = HomeWorkActivitydetail.newInstance(homeWorksList.get(click_position), "");
                        // The cast needs _mContext to be a FragmentActivity; a failure is caught
                        // below and the tap does nothing.
                        FragmentManager manager = ((FragmentActivity) DashBoardActivity._mContext).getSupportFragmentManager();
                        manager.beginTransaction().add(R.id.main, homeWorkActivitydetail).addToBackStack(null).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the six child views looked up once at inflation, so a rebind skips findViewById.
     */
    static class ViewHolder// implementation of the ViewHolder Pattern
    {
        private TextView txtSubjectName;
        public TextView tviTitle;
        private ImageView imgSubjectImage;
        public TextView tviMessage;
        private ImageView imgAttachment;
        private LinearLayout lladapter;
    }
}
