/*
 * Shows a teacher's notifications as RecyclerView rows and opens a matching screen when a row is
 * tapped. Each bind reads one NotificationData, shades the row by its read flag, turns the numeric
 * type into a header through getType, and for some types picks an icon whose round coloured
 * background setBackGroundColor draws. setBackGroundColor works on the adapter-wide holder field,
 * so it is only called after onBindViewHolder has stored the holder being bound. A tap opens a
 * fragment in the container of the MainDashBord context, chosen by the same type string.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RenviVex.Model.NotificationData;
import com.RenviVex.extramarks.tle.FeeActivity;
import com.garronor.extramarks.ctp.attandance.TLEAttendanceLandingScreen;
import com.garronor.extramarks.ctp.dailydiary.DiarydetailsPage;
import com.garronor.extramarks.ctp.notices_circullar.NoticesDetails;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.ETLHomeworkDetail;
import com.extramarks.solitaire.R;

import java.util.List;

import org.json.JSONObject;

public class TeacherNotificationAdapter extends RecyclerView.Adapter<TeacherNotificationAdapter.MyViewHolder> {

    private int lastPosition = -1;
    Context context;
    List<NotificationData> notificationList;

    public LinearLayout itemNotification;
    /**
     * Set to the holder being bound at the start of each onBindViewHolder call; setBackGroundColor
     * draws on this holder's icon, so it always points at the most recently bound row.
     */
    public MyViewHolder holder;
    String Request = "";

    JSONObject jobj;

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show here
     * once the adapter is notified.
     */
    public TeacherNotificationAdapter(Context ctx, List<NotificationData> mlist) {
        context = ctx;
        notificationList = mlist;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        try {
            // Inflation uses the dashboard's static context rather than the parent's; if it
            // throws, the trace is printed and a null view is passed on to the holder.
            view = LayoutInflater.from(MainDashBord._mContext).inflate(R.layout.teacher_notification_row_item, parent, false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final TeacherNotificationAdapter.MyViewHolder myViewHolder, final int position) {
        holder = myViewHolder;
        final NotificationData notificationData = notificationList.get(position);
        // the row layout of the holder being bound, not of the last created one
        itemNotification = (LinearLayout) holder.itemView.findViewById(R.id.ItemNotification);
        // An isread value of "0" gives the light-blue background and any other value gives white;
        // a null isread throws here.
        if (notificationData.getIsread().toString().equals("0")) {
            itemNotification.setBackgroundColor(Color.parseColor("#cceeff"));
        } else {
            itemNotification.setBackgroundColor(Color.parseColor("#ffffff"));

        }

        final String type = notificationData.getNotification_type().toString();

        // Integer.valueOf throws NumberFormatException for a non-numeric type, so every type must
        // be a whole number; for example "4" becomes 4 and getType returns "Homework", while "7"
        // gives an empty header.
        String Header = getType(Integer.valueOf(type));

        holder.txtType.setText("" + Header.toString());
        holder.txtTitle.setText("" + notificationData.getNotification_title());
        holder.txtdetail.setText("" + notificationData.getNotification_Message());
        holder.txtTime.setText("" + notificationData.getNotification_time());


        // Only types 5, 1, 4 and 6 set an icon here; each colour call has to come after the holder
        // assignment above, because setBackGroundColor reads that field.
        if(notificationData.getNotification_type().equals("5")){
            holder.imgIcon.setImageResource(R.drawable.feeicon);
            setBackGroundColor("#673ab7");
        }
        if(notificationData.getNotification_type().equals("1")){
            holder.imgIcon.setImageResource(R.drawable.messageicon);
            setBackGroundColor("#ff4081");
        }
        if(notificationData.getNotification_type().equals("4")){
            holder.imgIcon.setImageResource(R.drawable.homeworkicon);
            setBackGroundColor("#f0bb1d");
        }
        if(notificationData.getNotification_type().equals("6")){
            holder.imgIcon.setImageResource(R.drawable.attendanceicon);
            setBackGroundColor("#2097f5");
        }


        // The listener captures this row's own data and type, so a tap acts on the item bound here
        // even after the shared fields have moved on to other rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("id", notificationData.getMsgOrHomeworkId().toString());

                // The checks are separate ifs, but a string equals only one value, so one screen
                // opens per tap. Fee and attendance replace the container's content while the
                // others add on top; every branch goes on the back stack, so back returns to the
                // list.
                if (type.equals("5")) {
                    Fragment mFragment = new FeeActivity();
                    FragmentTransaction fragmentTransaction = ((FragmentActivity) MainDashBord._mContext).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container, mFragment).addToBackStack(null).commit();

                } if (type.equals("6")) {

                    Fragment mFragment = new TLEAttendanceLandingScreen();
                    FragmentTransaction fragmentTransaction = ((FragmentActivity) MainDashBord._mContext).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container, mFragment).addToBackStack(null).commit();
                }
                if (type.equals("1")) {
                    Bundle b = new Bundle();
                    // The message id is passed under the messageId key, unlike the notice and
                    // circular branches, which use id.
                    b.putString("messageId", notificationData.getMsgOrHomeworkId().toString());
                    DiarydetailsPage fragment_details = new DiarydetailsPage();

                    FragmentTransaction transaction = ((FragmentActivity) MainDashBord._mContext).getSupportFragmentManager().beginTransaction();
                    transaction.addToBackStack(null).add(R.id.container, fragment_details);
                    // Arguments are attached after add but before commit, so they are in place
                    // before the transaction runs.
                    fragment_details.setArguments(b);
                    transaction.commit();

                    // Besides opening the detail, a message tap shows the toolbar title with the
                    // message heading and hides the toolbar icon.
                    MainDashBord.toolbarTitle.setVisibility(View.VISIBLE);
                    MainDashBord.toolbarTitle.setText(MainDashBord.currentActivity.getResources().getString(R.string.message_heading));
                    MainDashBord.toolbar_icon.setVisibility(View.GONE);
                }


                // Notices and circulars both open NoticesDetails and differ only in the
                // announcement_type value, notice or circular.
                if (type.equals("2")) {
                    Bundle b = new Bundle();
                    b.putString("id", notificationData.getMsgOrHomeworkId());
                    b.putString("announcement_type", "notice");
                    NoticesDetails frag = new NoticesDetails();
                    frag.setArguments(b);
                    FragmentTransaction transaction = ((FragmentActivity) MainDashBord._mContext).getSupportFragmentManager().beginTransaction();
                    transaction.addToBackStack(null).add(R.id.container, frag);
                    transaction.commit();

                }


                  if (type.equals("3")) {
                    Bundle b = new Bundle();
                    b.putString("id", notificationData.getMsgOrHomeworkId());
                    b.putString("announcement_type", "circular");
                    NoticesDetails frag = new NoticesDetails();
                    frag.setArguments(b);
                    FragmentTransaction transaction = ((FragmentActivity) MainDashBord._mContext).getSupportFragmentManager().beginTransaction();
                    transaction.addToBackStack(null).add(R.id.container, frag);
                    transaction.commit();

                      }

                if (type.equals("4")) {
                    Bundle b = new Bundle();
                    // Homework detail receives the id under the homeworkId key.
                    b.putString("homeworkId", notificationData.getMsgOrHomeworkId().toString());
                    ETLHomeworkDetail detailfragment = new ETLHomeworkDetail();

                    FragmentTransaction transaction = ((FragmentActivity) MainDashBord._mContext).getSupportFragmentManager().beginTransaction();
                    transaction.addToBackStack(null).add(R.id.container, detailfragment);
                    detailfragment.setArguments(b);
                    transaction.commit();

                }

            }
        });
    }


    /**
     * to get type as string
     *
     * @param typeId type of the notification, e.g. fee, homework, attendance etc.
     * @return the header text for the type, or an empty string for an unknown type
     */
    public String getType(int typeId) {
        // The ids 1 to 6 are distinct, so at most one branch sets the text; 0, negatives and
        // anything above 6 return the initial empty string.
        String type = "";
        if (typeId == 1) {
            type = "Message";
        }
        if (typeId == 2) {
            type = "Notice";
        }
        if (typeId == 3) {
            type = "Circular";
        }
        if (typeId == 4) {
            type = "Homework";
        }
        if (typeId == 5) {
            type = "Fee";
        }
        if (typeId == 6) {
            type = "Attendance";
        }
        return type;
    }
    /**
     * Builds a solid oval filled and outlined with the given colour, for example "#673ab7" for
     * fees, and sets it as the current holder's icon background; a string Color.parseColor rejects
     * throws IllegalArgumentException.
     */
    public void setBackGroundColor(String color){
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setStroke(1, Color.parseColor(color));
        shape.setCornerRadius(1);
        shape.setColor(Color.parseColor(color));
        // setBackground exists only from Jelly Bean (API 16), so older devices go through
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            holder.imgIcon.setBackgroundDrawable(shape);
        } else {
            holder.imgIcon.setBackground(shape);
        }
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView only reuses a
        // holder for a row at the same position.
        return position;
    }


    /**
     * Looks up the row's views once when the holder is created, so binding can set them directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txtType, txtTitle, txtdetail, txtTime;
        private ImageView imgIcon;

        public MyViewHolder(View view) {
            super(view);
            txtType = (TextView) view.findViewById(R.id.txtType);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            txtdetail = (TextView) view.findViewById(R.id.txtdetail);
            txtTime = (TextView) view.findViewById(R.id.txtTime);
            imgIcon = (ImageView)view.findViewById(R.id.imgIcon);
            // This writes the adapter's shared itemNotification field; onBindViewHolder looks the
            // layout up again from the bound holder, so each bind overwrites this value.
            itemNotification = (LinearLayout) view.findViewById(R.id.ItemNotification);
        }

    }
}
