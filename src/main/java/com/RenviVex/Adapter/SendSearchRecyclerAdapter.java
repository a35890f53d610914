/*
 * Binds a list of Communication_array messages to the rows of a RecyclerView message list.
 * onCreateViewHolder inflates a row, and MyViewHolder looks up its views. onBindViewHolder then
 * shades the row by its read flag, formats the date, turns %20 into spaces in the sender and
 * subject, renders the HTML body and colours a round initial badge through setBackGroundColor. The
 * tvIcon field is shared by all rows: the holder constructor and onBindViewHolder both write it,
 * and setBackGroundColor paints whichever view it holds, so it must point at the current row's
 * badge before that call. Tapping a row swaps a CommunicationDetail fragment into the dashboard's
 * main container.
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

public class SendSearchRecyclerAdapter extends RecyclerView.Adapter<SendSearchRecyclerAdapter.MyViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list itself rather than a copy,
     * so later changes to the caller's list show here once the adapter is notified.
     */
    ArrayList<Communication_array> message_arrays = new ArrayList<Communication_array>();

    /**
     * Badge view that setBackGroundColor paints; it is set again for each row in onBindViewHolder.
     */
    TextView tvIcon;
    String dates;

    /**
     * Keeps the reference to message_array; the Context argument is not stored, and rows are
     * inflated with the dashboard's static context instead.
     */
    public SendSearchRecyclerAdapter(Context context, ArrayList<Communication_array> message_array) {

        message_arrays = message_array;

    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        LinearLayout event;
        TextView tviMessageDate, tviSendar, tviMessqageSubject,tviMessageBody;

        public MyViewHolder(View v){

            super(v);
            event = (LinearLayout) v.findViewById(R.id.listviewevent);

            tviMessageDate = (TextView) v.findViewById(R.id.tviMessageDate);
            // This writes the adapter-wide tvIcon field, not a holder field, so it points at the
            // newest holder's badge until onBindViewHolder sets it again.
            tvIcon = (TextView) v.findViewById(R.id.tvIcon);
            tviSendar = (TextView) v.findViewById(R.id.tviSendar);
            tviMessqageSubject = (TextView) v.findViewById(R.id.tviMessqageSubject);
            tviMessageBody = (TextView) v.findViewById(R.id.tviMessageBody);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = null;
        try {

            // attachToRoot is false because RecyclerView attaches the row to the parent itself.
            v = LayoutInflater.from(DashBoardActivity._mContext).inflate(R.layout.communication_list_item,parent,false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new MyViewHolder(v);
    }

    /**
     * Holds the last holder passed to onBindViewHolder and is overwritten on every bind.
     */
    public MyViewHolder holder;

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        holder = myViewHolder;


        try {
            // A read flag of "1" gives a white row; any other non-null value gives a grey row with
            // black text and a blue date; a null flag leaves the row as inflated.
            if (message_arrays.get(position).getMsg_isRead() != null) {

                String IsRead = message_arrays.get(position).getMsg_isRead().toString();

                if (IsRead.equals("1")) {
                    holder.event.setBackgroundColor(Color.parseColor("#ffffff"));

                } else {

                    holder.event.setBackgroundColor(Color.parseColor("#eaeaea"));

                    holder.tviMessqageSubject.setTextColor(Color.parseColor("#000000"));
                    holder.tviMessageBody.setTextColor(Color.parseColor("#000000"));
                    holder.tviSendar.setTextColor(Color.parseColor("#000000"));
                    holder.tviMessageDate.setTextColor(Color.parseColor("#4385f3"));

                }
            }

            dates = message_arrays.get(position).getMsg_date();

            // The test compares the first ten characters, the yyyy-MM-dd part, of the message date
            // and today's date; a shorter or null string throws, and this catch leaves the date
            // view unset.
            try {
                // Messages from today show only the time
                if (dates.substring(0, 10).equals(message_arrays.get(position).getToday_date().toString().substring(0, 10))) {

                    try {
                        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // For 15:05:00 the h:mm a pattern gives 3:05 PM in an English locale; if
                        // parsing fails, the catch shows characters 11 to 15 of the raw string,
                        // the HH:mm part, e.g. 15:05.
                        Date date = dateFormatter.parse(dates);

                        SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");
                        String displayValue = timeFormatter.format(date);

                        holder.tviMessageDate.setText(displayValue);
                    } catch (Exception e) {
                        holder.tviMessageDate.setText(dates.substring(11, 16).toString());
                        e.printStackTrace();
                    }

                } else {

                    // Shows characters 3 to 5 of the converted string, then a space, then
                    // characters 0 and 1; a result shorter than six characters throws and is
                    // caught below.
                    String msgDate = AppConstants.parseDateToddMMyyyy(dates);

                    String finalizedDate = msgDate.substring(3, 6) + " " + msgDate.substring(0, 2);
                    holder.tviMessageDate.setText(finalizedDate);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // replaceAll takes a regex, but %20 has no special characters and so matches
                // literally, e.g. A%20B becomes A B.
                if (message_arrays.get(position).getMsg_sender().contains("%20")) {
                    String messageSender = message_arrays.get(position).getMsg_sender().replaceAll("%20", " ");
                    holder.tviSendar.setText(messageSender);
                }
                else{
                    holder.tviSendar.setText(message_arrays.get(position).getMsg_sender());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A null subject throws on contains, and the catch leaves the subject view
                // unchanged.
                String Sub = message_arrays.get(position).getMessage_subject();
                if (Sub.contains("%20")) {
                    String Sub2 = Sub.replaceAll("%20", " ");
                    holder.tviMessqageSubject.setText(Sub2);
                } else {
                    holder.tviMessqageSubject.setText(Sub);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                holder.tviMessageBody.setText(Html.fromHtml(message_arrays.get(position).getMessage_body()));

                // The badge letter is the uppercased first character of the sender, e.g. sam gives
                // S and the pink colour; an empty sender throws here after the body is already
                // set, which skips the badge.
                String getFirstCharacter = message_arrays.get(position).getMsg_sender().charAt(0)+"";
                String getFinalFirstCharacter = getFirstCharacter.toUpperCase();

                // Points the shared tvIcon field at this row's badge, since setBackGroundColor
                // paints through that field.
                tvIcon = (TextView) myViewHolder.itemView.findViewById(R.id.tvIcon);
                tvIcon.setText(getFinalFirstCharacter);
                if(getFinalFirstCharacter.equals("S")){
                    setBackGroundColor("#f06292");

                }
                else if(getFinalFirstCharacter.equals("A")){
                    setBackGroundColor("#14b408");

                }
                else if(getFinalFirstCharacter.equals("J")){
                    setBackGroundColor("#33adff");

                }

                else if(getFinalFirstCharacter.equals("M")){
                    setBackGroundColor("#eea01a");

                }
                else{
                    setBackGroundColor("#3c6ecd");

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            try {
                // A new listener is set on every bind; position is captured as final, so a click
                // opens the item at the position this row was bound with.
                myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The detail fragment gets the whole list and the index; it replaces the
                        // R.id.main container and goes on the back stack, so Back returns to this
                        // list.
                        CommunicationDetail communicationDetail = CommunicationDetail.newInstance(message_arrays,position);
                        ((FragmentActivity) DashBoardActivity._mContext).getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.main,communicationDetail)
                                .addToBackStack(null)
                                .commit();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }




    }



    @Override
    public int getItemCount() {
        return message_arrays.size();

    }

    // Every row gets its own view type, so holders are not shared between positions
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Fills tvIcon with an oval whose 1px stroke has the same colour as its fill; color must be a
     * string that Color.parseColor accepts, such as #3c6ecd, or it throws
     * IllegalArgumentException.
     */
    public void  setBackGroundColor(String color){

        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.OVAL);
        border.setStroke(1, Color.parseColor(color));
        border.setCornerRadius(1);
        border.setColor(Color.parseColor(color));


        // setBackground exists from API 16 (Jelly Bean) on, so older devices use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tvIcon.setBackgroundDrawable(border);
        } else {
            tvIcon.setBackground(border);
        }
    }
}
