/*
 * Builds message rows from a Communication_array list the same way CircularAdapter does:
 * read-state shading, a time-or-date label, a "%20"-decoded sender and subject, an HTML body and a
 * coloured initial badge. It differs in four ways: each row reports its position as its id, the
 * sender is checked for null before decoding, the sender is shown without a type suffix, and
 * getCount prints the list size to standard output on every call. getView assigns tvIcon before
 * calling setBackGroundColor, which paints that field, so they must run in that order.
 */
package com.RenviVex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RenviVex.Model.Communication_array;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.utils.AppConstants;
import com.extramarks.solitaire.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Communication_List_Adapter extends BaseAdapter {
    /**
     * The constructor always replaces this initial empty list with the caller's list, which is
     * kept by reference.
     */
    ArrayList<Communication_array> message_arrays = new ArrayList<Communication_array>();
    /**
     * Badge view of the row most recently built by getView; setBackGroundColor paints whatever
     * this points to.
     */
    TextView tvIcon;
    String dates;

    public Communication_List_Adapter(Context context, ArrayList<Communication_array> message_array){
        this.message_arrays = message_array;
    }

    @Override
    public int getCount() {
        // Printed on every call, and list views call getCount often.
        System.out.println("size" + message_arrays.size());
       return message_arrays.size();
    }

    @Override
    public Object getItem(int position) {
        return message_arrays.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused; the dashboard's
        // static context must be an Activity or the cast throws.
        LayoutInflater inflater = ((Activity)DashBoardActivity._mContext).getLayoutInflater();
        View v = inflater.inflate(R.layout.communication_list_item, parent, false);
        LinearLayout event = (LinearLayout)v.findViewById(R.id.listviewevent);
        TextView tviMessageDate=(TextView) v.findViewById(R.id.tviMessageDate);
        tvIcon=(TextView) v.findViewById(R.id.tvIcon);
        TextView tviSendar=(TextView) v.findViewById(R.id.tviSendar);
        TextView tviMessqageSubject=(TextView) v.findViewById(R.id.tviMessqageSubject);
        TextView tviMessageBody=(TextView) v.findViewById(R.id.tviMessageBody);


        // A read flag of "1" gives a white row; any other non-null value gives a grey row with
        // black text and a blue date; a null flag leaves the layout's colours.
        if(message_arrays.get(position).getMsg_isRead()!=null) {
            String IsRead = message_arrays.get(position).getMsg_isRead().toString();
            if (IsRead.equals("1")) {
                event.setBackgroundColor(Color.parseColor("#ffffff"));

            }
            else{
                event.setBackgroundColor(Color.parseColor("#eaeaea"));
                tviMessqageSubject.setTextColor(Color.parseColor("#000000"));
                tviMessageBody.setTextColor(Color.parseColor("#000000"));
                tviSendar.setTextColor(Color.parseColor("#000000"));
                tviMessageDate.setTextColor(Color.parseColor("#4385f3"));

            }
        }


        dates = message_arrays.get(position).getMsg_date();

        // Compares the yyyy-MM-dd prefixes of the message date and today's date; a null or short
        // string throws, and the catch leaves the date text unset.
        try {
            // Messages from today show only the time, older ones the month and day
            if (dates.substring(0, 10).equals(message_arrays.get(position).getToday_date().toString().substring(0, 10))) {
                try {

                    // A same-day value such as "... 14:05:00" becomes "2:05 PM".
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = dateFormatter.parse(dates);
                    SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");
                    String displayValue = timeFormatter.format(date);
                    tviMessageDate.setText(displayValue);
                    //3:47 AM
                } catch (final Exception e) {
                    // If parsing fails, the HH:mm characters 11 to 15 are shown as they are, e.g.
                    // "14:05".
                    tviMessageDate.setText(dates.substring(11, 16).toString());
                    e.printStackTrace();

                }
            } else {

                // For older messages, characters 3 to 5 and then 0 to 1 of the AppConstants
                // reformatting are joined with a space.
                String msgDate=    AppConstants.parseDateToddMMyyyy(dates);
                tviMessageDate.setText(msgDate.substring(3, 6)+ " "+msgDate.substring(0, 2));

            }
        }
        catch (Exception e) { e.printStackTrace();  }


        // A null sender skips the decoding and is passed straight to setText; otherwise each "%20"
        // becomes a space, e.g. "A%20B" shows as "A B".
        if(message_arrays.get(position).getMsg_sender()!=null && message_arrays.get(position).getMsg_sender().contains("%20"))
         {
          String  messageSender = message_arrays.get(position).getMsg_sender().replaceAll("%20"," ");
             tviSendar.setText(messageSender);
         }
        else {
            tviSendar.setText(message_arrays.get(position).getMsg_sender());
         }

          // The subject gets the same "%20" to space replacement.
          String Sub=message_arrays.get(position).getMessage_subject();
          if(Sub.contains("%20"))
          {
                String  tempSub=Sub.replaceAll("%20"," ");
               tviMessqageSubject.setText(tempSub);
            }
          else {
               tviMessqageSubject.setText(Sub);
           }

        // The body is rendered as HTML, so its tags become styled text.
        tviMessageBody.setText(Html.fromHtml(message_arrays.get(position).getMessage_body()));

        // An empty or null sender gives an empty badge, which falls through to the default colour.
        String getFirstCharacter=TextUtils.isEmpty(message_arrays.get(position).getMsg_sender())?"":message_arrays.get(position).getMsg_sender().charAt(0)+"";
        String getFinalFirstCharacter=getFirstCharacter.toUpperCase();
        tvIcon.setText(getFinalFirstCharacter);
      // The initials S, A, J and M each have their own colour; any other initial, including none,
      // uses the default blue.
      if(getFinalFirstCharacter.equals("S")){

         setBackGroundColor("#f06292");

      }
        else if(getFinalFirstCharacter.equals("A")){
          setBackGroundColor("#14b408");
      }
       else  if(getFinalFirstCharacter.equals("J")){
          setBackGroundColor("#33adff");
      }
       else if(getFinalFirstCharacter.equals("M")){
          setBackGroundColor("#eea01a");
      }

       else {
           setBackGroundColor("#3c6ecd");
       }


        return v;
    }


    /**
     * Paints tvIcon with a filled oval of the given hex colour and a 1 px outline of the same
     * colour; the string must be one Color.parseColor accepts, or it throws.
     */
    public  void setBackGroundColor(String color){

        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.OVAL);
        border.setStroke(1,Color.parseColor(color));
        border.setCornerRadius(1);
        border.setColor(Color.parseColor(color));
        // setBackground only exists from Jelly Bean on, so older API levels use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tvIcon.setBackgroundDrawable(border);
        } else {
            tvIcon.setBackground(border);
        }
    }



}
