/*
 * Binds a list of Communication_array messages into RecyclerView rows and opens the
 * CommunicationDetail fragment when a row is tapped. onCreateViewHolder inflates
 * communication_list_item and MyViewHolder looks up its views. onBindViewHolder then fills the row
 * in a fixed order: read-state colours, date, sender, subject, and body with a coloured initial
 * badge. Last comes the click handler. The shared tvIcon field ties binding to setBackGroundColor:
 * each bind points tvIcon at the current row's badge before the colour helper paints it.
 */
package com.RenviVex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RenviVex.Model.Communication_array;
import com.RenviVex.extramarks.tle.CommunicationDetail;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.utils.AppConstants;
import com.extramarks.solitaire.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MessageRecyclerAdapter extends RecyclerView.Adapter<MessageRecyclerAdapter.MyViewHolder> {

    /**
     * Replaced by the constructor with the caller's list reference itself, so getItemCount, every
     * bind and the click handler all read that same list object.
     */
    ArrayList<Communication_array> message_arrays = new ArrayList<>();
    /**
     * Shared across all rows. Each MyViewHolder constructor and each onBindViewHolder reassign it,
     * and setBackGroundColor paints whichever badge it points to at call time.
     */
    TextView tvIcon;
    /**
     * The holder most recently passed to onBindViewHolder; overwritten on every bind.
     */
    public MessageRecyclerAdapter.MyViewHolder holder;
    /**
     * Date string of the row last bound, shared between binds rather than local to one.
     */
    String dates;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        Button buttonDelete;
        LinearLayout event;
        TextView tviMessqageSubject, tviMessageBody, tviSendar, tviMessageDate;

        public MyViewHolder(View v) {
            super(v);
            event = (LinearLayout)v.findViewById(R.id.listviewevent);
            tviMessageDate = (TextView)v.findViewById(R.id.tviMessageDate);
            tvIcon = (TextView)v.findViewById(R.id.tvIcon);
            tviSendar = (TextView)v.findViewById(R.id.tviSendar);
            tviMessqageSubject = (TextView)v.findViewById(R.id.tviMessqageSubject);
            tviMessageBody = (TextView)v.findViewById(R.id.tviMessageBody);
        }


    }

    /**
     * The Context argument is not stored; inflation and navigation go through
     * DashBoardActivity._mContext instead.
     */
    public MessageRecyclerAdapter(Context mainActivity,
                                  ArrayList<Communication_array> communication_array) {
        message_arrays = communication_array;

    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder)
    {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public MessageRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = null;
        try {
            // Uses DashBoardActivity._mContext rather than the parent's context. If inflation
            // throws, v stays null and is still passed to MyViewHolder.
            v = LayoutInflater.from(DashBoardActivity._mContext)
                    .inflate(R.layout.communication_list_item, parent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        // The badge lookup below needs this row's itemView, so holder must be set first.
        holder = myViewHolder;
        // use the icon of the row being bound, not of the last created row
        tvIcon = (TextView) holder.itemView.findViewById(R.id.tvIcon);
        try {
            // A null read flag skips all colouring. Only the value "1" counts as read, giving a
            // white row. Any other value gives a grey row with black text and a blue date.
            if(message_arrays.get(position).getMsg_isRead()!=null){
                final String IsRead=message_arrays.get(position).getMsg_isRead().toString();
                if(IsRead.equals("1")) {
                    holder.event.setBackgroundColor(Color.parseColor("#ffffff"));

                } else {
                    holder.event.setBackgroundColor(Color.parseColor("#eaeaea"));

                    holder.tviMessqageSubject.setTextColor(Color.parseColor("#000000"));
                    holder.tviMessageBody.setTextColor(Color.parseColor("#000000"));
                    holder.tviSendar.setTextColor(Color.parseColor("#000000"));
                    holder.tviMessageDate.setTextColor(Color.parseColor("#4385f3"));

                }

            }



              // Everything from here on uses the message's date string. A null or short value
              // throws and is caught by the surrounding try, which skips only the date.
              dates = message_arrays.get(position).getMsg_date();
            try{
                // Compares the first 10 characters of the message date with those of
                // getToday_date. On a match only the time is shown, e.g. "… 14:05:00" parses as
                // yyyy-MM-dd HH:mm:ss and prints as "2:05 PM". If parsing fails, characters 11–15
                // ("14:05") are shown as they are.
                if(dates.substring(0, 10).equals(message_arrays.get(position).getToday_date().toString().substring(0, 10))){
                    try {
                        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = dateFormatter.parse(dates);
                        SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");
                        String displayValue = timeFormatter.format(date);
                        holder.tviMessageDate.setText(displayValue);
                    } catch (Exception t) {
                        //Which means that its not of the correct format
                        holder.tviMessageDate.setText(dates.substring(11, 16).toString());
                        t.printStackTrace();
                    }
                }else{

                    // For other days, the string from AppConstants.parseDateToddMMyyyy is cut into
                    // characters 3–5 and 0–1, and the two are joined with a space in that order.
                    String msgDate = AppConstants.parseDateToddMMyyyy(dates);
                    String finalizedDate = msgDate.substring(3, 6) + " " + msgDate.substring(0, 2);
                    holder.tviMessageDate.setText(finalizedDate);
                }
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }

            try{
                // Every "%20" in the sender becomes a space, e.g. "Class%20Teacher" shows as
                // "Class Teacher". A null sender throws here and the catch leaves the field unset.
                if (message_arrays.get(position).getMsg_sender().contains("%20"))
                {
                    String messageSender=message_arrays.get(position).getMsg_sender().replaceAll("%20"," ");
                    holder.tviSendar.setText(messageSender);
                }
                else{
                    holder.tviSendar.setText(message_arrays.get(position).getMsg_sender());

                }
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }

            try {
                String Sub = message_arrays.get(position).getMessage_subject();
                if(Sub.contains("%20"))
                {
                    String Sub2= Sub.replaceAll("%20"," ");
                    holder.tviMessqageSubject.setText(Sub2);
                }
                else
                {
                    holder.tviMessqageSubject.setText(Sub);
                }

            }catch (Exception ex)
            {
                ex.printStackTrace();
            }

            try {
                // The body is rendered as HTML. It is set before the badge letter is read, so an
                // empty sender still leaves the body shown while the charAt failure skips the
                // badge.
                holder.tviMessageBody.setText(Html.fromHtml(message_arrays.get(position).getMessage_body()));
                String getFirstCharacter = message_arrays.get(position).getMsg_sender().charAt(0) + "";
                String getFinalFirstCharacter = getFirstCharacter.toUpperCase();
                tvIcon.setText(getFinalFirstCharacter);
                // Badge colour depends only on the upper-cased first letter: S, A, J and M each
                // have their own colour, and every other character gets the default blue.
                if (getFinalFirstCharacter.equals("S")) {
                     setBackGroundColor("#f06292");
                } else if (getFinalFirstCharacter.equals("A")) {
                    setBackGroundColor("#14b408");
                } else if (getFinalFirstCharacter.equals("J")) {
                    setBackGroundColor("#33adff");
                } else if (getFinalFirstCharacter.equals("M")) {
                    setBackGroundColor("#eea01a");
                } else {
                    setBackGroundColor("#3c6ecd");
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            try {
                // position is captured at bind time. A tap passes the whole list and that index to
                // CommunicationDetail, which replaces the R.id.main container and is added to the
                // back stack so Back returns to the list.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    CommunicationDetail communicationDetail=CommunicationDetail.newInstance(message_arrays,position);
                    ((FragmentActivity)DashBoardActivity._mContext).getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.main, communicationDetail)
                            .addToBackStack(null)
                            .commit();
                    }
                });

            }catch (Exception ex)
            {
                ex.printStackTrace();
            }




        } catch (Exception e1) {
            e1.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return message_arrays.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never recycles
        // a holder from one position into another.
        return position;
    }

    public void setBackGroundColor(String color) {
        // Builds an oval filled and stroked (1 px) with the same colour. The corner radius has no
        // visible effect on an oval.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setStroke(1, Color.parseColor(color));
        gd.setCornerRadius(1f);
        gd.setColor(Color.parseColor(color));
        // setBackground exists only from API 16 (Jelly Bean), so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            tvIcon.setBackgroundDrawable(gd);
        else
            tvIcon.setBackground(gd);
    }


}
