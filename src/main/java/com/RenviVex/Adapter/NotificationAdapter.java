/*
 * Shows a list of NotificationData items as RecyclerView rows and turns a tap on a row into a
 * fragment transaction on the dashboard activity. Each item's type string drives three things: the
 * header label from getType, the round icon and its color, and which detail fragment opens on a
 * tap. onBindViewHolder stores the holder being bound in the shared holder field before
 * setBackGroundColor paints that holder's icon, so those two calls must stay in that order. Unread
 * items, whose isread value is "0", get a light blue row background, and all others get white.
 */
package com.RenviVex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RenviVex.Model.NotificationData;
import com.RenviVex.extramarks.tle.AttendanceParent;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.DetailMessagePage;
import com.RenviVex.extramarks.tle.DetailedHomeworkPage;
import com.RenviVex.extramarks.tle.FeeActivity;
import com.RenviVex.extramarks.tle.Notice_Circular_DetailPage;
import com.extramarks.solitaire.R;

import java.util.List;

import org.json.JSONObject;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    private int lastPosition = -1;
    List<NotificationData> notificationList;
    JSONObject jobj;

    String Request = "";

    /**
     * Row layout field written by each holder's constructor and again by each bind, so it refers
     * to one row at a time, never to every row.
     */
    public LinearLayout itemNotification;

    /**
     * Holder most recently passed to onBindViewHolder; setBackGroundColor reads it, so it points
     * at the intended row only while a bind is running.
     */
    public MyViewHolder holder;
    Context context;

    /**
     * Looks up the row's views once per inflated row; because it is an inner class, its
     * constructor also writes the adapter's itemNotification field.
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
            imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
            itemNotification = (LinearLayout) view.findViewById(R.id.ItemNotification);
        }
    }


    public NotificationAdapter(Context c, List<NotificationData> l) {
        context = c;
        notificationList = l;
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Rows are inflated from the dashboard activity's static context, not from the context
        // given to the constructor; if inflation throws, the trace is printed and itemView stays
        // null.
        View itemView = null;
        try {
            itemView = LayoutInflater.from(DashBoardActivity._mContext)
                    .inflate(R.layout.notification_row, parent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        holder = myViewHolder;
        final NotificationData notificationData = notificationList.get(position);

        // Use the row layout of the holder being bound, not the last one created
        itemNotification = (LinearLayout) holder.itemView.findViewById(R.id.ItemNotification);
       // isread is compared as text: "0" marks unread, and any other value, "1" included, gives a
       // white row.
       if(notificationData.getIsread().toString().equals("0")){
           itemNotification.setBackgroundColor(Color.parseColor("#cceeff"));
       }else{
           itemNotification.setBackgroundColor(Color.parseColor("#ffffff"));
       }


        // The type is kept as a string for the click checks and parsed to int for the label; a
        // non-numeric type throws NumberFormatException. For example, "4" gives the header
        // "Homework", while "7" gives an empty header.
        final String type = (notificationData.getNotification_type()).toString();
        String Header = getType(Integer.valueOf(type));
        holder.txtType.setText(""+ Header.toString());
        holder.txtTitle.setText("" + notificationData.getNotification_title());
        holder.txtdetail.setText("" + notificationData.getNotification_Message());
        holder.txtTime.setText("" + notificationData.getNotification_time());


        // Only types 5, 1, 4 and 6 set an icon and circle color; for 2, 3 or any other code the
        // ImageView keeps whatever it already shows.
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

        // The listener captures this item and its type, and a later bind of the same view replaces
        // it. Every branch adds its transaction to the back stack, so Back returns to the list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", notificationData.getMsgOrHomeworkId().toString());
                // The fee and attendance screens are opened without the notification's id.
                if (type.equals("5")) {
                    Fragment fragment = new FeeActivity();
                    ((FragmentActivity) DashBoardActivity._mContext).getSupportFragmentManager()
                            .beginTransaction().replace(R.id.main, fragment)
                            .addToBackStack(null)
                            .commit();
                }
                if (type.equals("6")) {
                    Fragment fragment = new AttendanceParent();
                    ((FragmentActivity) DashBoardActivity._mContext).getSupportFragmentManager()
                            .beginTransaction().replace(R.id.main, fragment)
                            .addToBackStack(null)
                            .commit();
                }
                if (type.equals("1")) {
                    DetailMessagePage page = new DetailMessagePage();
                    page.newInstance("message",notificationData.getMsgOrHomeworkId());
                    ((FragmentActivity) DashBoardActivity._mContext).getSupportFragmentManager()
                            .beginTransaction().replace(R.id.main, page)
                            .addToBackStack(null)
                            .commit();
                }
                // Notices and circulars, types 2 and 3, both open the same detail page with the
                // "circular" kind.
                if (type.equals("2") || type.equals("3")) {
                    Notice_Circular_DetailPage page = new Notice_Circular_DetailPage();
                    page.newInstance("circular",notificationData.getMsgOrHomeworkId());
                    ((FragmentActivity) DashBoardActivity._mContext).getSupportFragmentManager()
                            .beginTransaction().replace(R.id.main, page)
                            .addToBackStack(null)
                            .commit();
                }
                // Homework uses add rather than replace, so the detail page is laid over the
                // current fragment instead of taking its place.
                if (type.equals("4")) {
                    DetailedHomeworkPage detail = DetailedHomeworkPage.newInstance(notificationData.getMsgOrHomeworkId().toString());
                    ((FragmentActivity) DashBoardActivity._mContext).getSupportFragmentManager().beginTransaction()
                            .add(R.id.main, detail)
                            .addToBackStack(null)
                            .commit();
                }
            }
        });
    }


    /**
     * Maps notification type codes 1 to 6 to their header labels; any other code, including 0 or a
     * negative value, gives an empty string.
     */
    public String getType(int i) {
        String type = "";
        if (i == 1) {
            type = "Message";
        }
        if (i == 2) {
            type = "Notice";
        }
        if (i == 3) {
            type = "Circular";
        }
        if (i == 4) {
            type = "Homework";
        }
        if (i == 5) {
            type = "Fee";
        }
        if (i == 6) {
            type = "Attendance";
        }
        return type;
    }


    /**
     * Paints a filled oval of the given color, with a 1 pixel stroke of the same color, behind the
     * icon of the holder last stored by onBindViewHolder. The color must be a form
     * Color.parseColor accepts, such as "#673ab7", or it throws IllegalArgumentException.
     */
    public void setBackGroundColor(String color) {

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setStroke(1, Color.parseColor(color));
        shape.setCornerRadius(1);
        shape.setColor(Color.parseColor(color));

        // setBackground exists only from Jelly Bean on, so older versions use the deprecated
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

    /**
     * Returning the position makes every row its own view type, so a view built for one position
     * is reused only for that same position, and onCreateViewHolder runs at least once for each
     * position shown.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
