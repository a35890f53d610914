/*
 * Binds a list of Communication_array messages to rows of the communication_list_item layout for a
 * ListView. Each getView call builds one row and fills it from the message's fields. It styles the
 * row by read state and shows the date as a time or a short day-month form. It turns %20 into
 * spaces in sender, subject and body, and renders the body as HTML. It draws the sender's initial
 * in a coloured oval through the tvIcon field, which getView reassigns before calling
 * setBackGroundColor.
 */
package com.RenviVex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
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

public class SendBoxListAdapter extends BaseAdapter {

	/**
	 * After construction this holds the caller's list reference itself, so changes the caller
	 * makes to that list appear after notifyDataSetChanged.
	 */
	ArrayList<Communication_array> message_arrays = new ArrayList<Communication_array>();
	/**
	 * Shared across rows: it points at the icon of the row built most recently, and
	 * setBackGroundColor paints whatever it points at.
	 */
	TextView tvIcon;
	String dates;


	public SendBoxListAdapter(Context context, ArrayList<Communication_array> message_array) {

		message_arrays = message_array;

	}

	@Override
	public int getCount() {
		return message_arrays.size();
	}

	@Override
	public Object getItem(int position) {
		return message_arrays.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates through the activity held in DashBoardActivity._mContext, not the constructor's
		// context, and inflates a new row view on every call.
		LayoutInflater inflater = ((Activity) DashBoardActivity._mContext).getLayoutInflater();
		View v = inflater.inflate(R.layout.communication_list_item,
				parent, false);
		LinearLayout event = (LinearLayout) v.findViewById(R.id.listviewevent);
		TextView tviMessageDate = (TextView) v.findViewById(R.id.tviMessageDate);
		tvIcon = (TextView)v.findViewById(R.id.tvIcon);
		TextView tviSendar = (TextView) v.findViewById(R.id.tviSendar);
		TextView tviMessqageSubject = (TextView) v.findViewById(R.id.tviMessqageSubject);
		TextView tviMessageBody = (TextView) v.findViewById(R.id.tviMessageBody);


		// A msg_isRead of "1" gets the read background; any other value gets the grey background
		// with darker text and a blue date; a null value leaves the layout's default look.
		if(message_arrays.get(position).getMsg_isRead() != null)
		{

			String IsRead = message_arrays.get(position).getMsg_isRead().toString();

			if (IsRead.equals("1"))
			{
				event.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			else
			{
				event.setBackgroundColor(Color.parseColor("#eaeaea"));
				tviMessqageSubject.setTextColor(Color.parseColor("#000000"));
				tviMessageBody.setTextColor(Color.parseColor("#000000"));
				tviSendar.setTextColor(Color.parseColor("#000000"));
				tviMessageDate.setTextColor(Color.parseColor("#4385f3"));
			}
		}

		dates = message_arrays.get(position).getMsg_date();

        // Compares the first 10 characters of msg_date, the yyyy-MM-dd part, with the today_date
        // the search response carried; a msg_date shorter than 10 characters throws here.
        if(dates.substring(0,10).equals(message_arrays.get(position).getToday_date())) {

            // Messages from today show only the time
            try {

                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = dateFormatter.parse(dates);
                // Example: a msg_date time of 14:07:00 is shown as 2:07 PM.
                SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");
                String displayValue = timeFormatter.format(date);
                tviMessageDate.setText(displayValue);
            } catch (Exception e) {
                try {


                    // If parsing fails, a string of 16 or more characters shows characters 11 to
                    // 15, the HH:mm slice, and anything shorter is shown as it is.
                    if(dates.length()>15){
                        tviMessageDate.setText(dates.substring(11, 16).toString());
                        e.printStackTrace();

                    }else
                    {
                        tviMessageDate.setText(dates);
                    }

                } catch (Exception ee) {

                    ee.printStackTrace();
                }

            }
        } else {

            // Shows characters 3 to 5, then a space, then characters 0 to 1 of the string
            // parseDateToddMMyyyy returns.
            String msgDate = AppConstants.parseDateToddMMyyyy(dates);
            tviMessageDate.setText(msgDate.substring(3,6)+" "+msgDate.substring(0,2));
        }

		// Sender text is set only when it is non-null, non-empty and not the literal "null"; %20
		// sequences become spaces.
		if(message_arrays.get(position).getMsg_sender() != null && !message_arrays.get(position).getMsg_sender().equals("") && !message_arrays.get(position).getMsg_sender().equals("null")) {
			if (message_arrays.get(position).getMsg_sender().contains("%20")) {
				String messageSender = message_arrays.get(position).getMsg_sender().replaceAll("%20", " ");
				tviSendar.setText(messageSender);
			} else
				tviSendar.setText(message_arrays.get(position).getMsg_sender());
		}

		String Sub = message_arrays.get(position).getMessage_subject();

		if (Sub.contains("%20")) {
			String  Sub2 = Sub.replaceAll("%20", " ");

			tviMessqageSubject.setText(Sub2);

		} else {
			tviMessqageSubject.setText(Sub);
		}


		String body = message_arrays.get(position).getMessage_body();

		// Only %20 is decoded before Html.fromHtml parses tags and entities in the body.
		if (body.contains("%20")) {
			String  newbody = body.replaceAll("%20", " ");

			tviMessageBody.setText(Html.fromHtml(newbody));

		} else {
			tviMessageBody.setText(Html.fromHtml(message_arrays.get(position).getMessage_body()));
		}


		String getFirstCharacter = "";
		// A null or blank sender leaves the initial empty, which falls through to the default
		// colour below.
		if (message_arrays.get(position).getMsg_sender() != null && message_arrays.get(position).getMsg_sender().trim().length() > 0) {
			getFirstCharacter = message_arrays.get(position).getMsg_sender().charAt(0) + "";
		}
		String getFinalFirstCharacter = getFirstCharacter.toUpperCase();

		tvIcon.setText(getFinalFirstCharacter);

		// The initials S, A, J and M each get their own colour; every other initial, including an
		// empty one, gets the default.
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

		return v;
	}



	/**
	 * Paints tvIcon with an oval filled and stroked in the same colour, so it must run after
	 * getView assigns tvIcon for the current row; Color.parseColor throws on a malformed code.
	 */
	public void setBackGroundColor(String ColorCode) {

		GradientDrawable border = new GradientDrawable();

		border.setShape(GradientDrawable.OVAL);

		border.setStroke(1, Color.parseColor(ColorCode));

		border.setCornerRadius(1);

		border.setColor(Color.parseColor(ColorCode));


		// setBackground exists only from API 16 (Jelly Bean); older releases use
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

			tvIcon.setBackground(border);

		} else {

			tvIcon.setBackgroundDrawable(border);

		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
