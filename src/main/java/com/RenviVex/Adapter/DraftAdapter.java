/*
 * Fills one draft_list_item row per Communication_array message with the sender, subject, HTML
 * body and a date label, and tints unread rows. getView inflates a new row on every call and fills
 * it in three separate try blocks, so a failure in one block leaves the rest of the row filled.
 * setBackGroundColor paints the icon of the row that getView built most recently.
 */
package com.RenviVex.Adapter;

import android.app.Activity;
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

public class DraftAdapter extends BaseAdapter{

	ArrayList<Communication_array> message_arrays = new ArrayList<Communication_array>();
	String dates;
	TextView tvIcon;
	/**
	 * Keeps the caller's list itself, so after the caller changes it, notifyDataSetChanged makes
	 * the list re-read its count and rows.
	 */
	public DraftAdapter(ArrayList<Communication_array> message_array) {
		this.message_arrays = message_array;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// DashBoardActivity._mContext is cast to Activity, so it must hold an Activity whenever
		// rows are drawn.
		LayoutInflater mInflater = ((Activity) DashBoardActivity._mContext).getLayoutInflater();
		View v = mInflater.inflate(R.layout.draft_list_item, parent,false);
		final LinearLayout event = (LinearLayout) v.findViewById(R.id.listviewevent);
		TextView tviMessageDate = (TextView) v.findViewById(R.id.tviMessageDate);
		tvIcon = (TextView) v.findViewById(R.id.tvIcon);
		TextView tviSendar = (TextView) v.findViewById(R.id.tviSendar);
		TextView tviMessqageSubject = (TextView) v.findViewById(R.id.tviMessqageSubject);
		TextView tviMessageBody = (TextView) v.findViewById(R.id.tviMessageBody);
		try{
			// A read flag of "1" gives a white row. Any other non-null value gives a grey row with
			// black text and a blue date. A null flag keeps the layout's colors.
			if (message_arrays.get(position).getMsg_isRead() != null) {
				String IsRead = message_arrays.get(position).getMsg_isRead().toString();
				if(IsRead.equals("1")){
					event.setBackgroundColor(Color.parseColor("#ffffff"));
				}else{
					event.setBackgroundColor(Color.parseColor("#eaeaea"));
					tviMessqageSubject.setTextColor(Color.parseColor("#000000"));
					tviMessageBody.setTextColor(Color.parseColor("#000000"));
					tviSendar.setTextColor(Color.parseColor("#000000"));
					tviMessageDate.setTextColor(Color.parseColor("#4385f3"));
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			dates = message_arrays.get(position).getMsg_date();
			 // Compares the yyyy-MM-dd prefix with getToday_date. A date shorter than ten
			 // characters throws here, and the outer catch leaves the date label empty.
			 if(!dates.substring(0, 10).equals(message_arrays.get(position).getToday_date())){
				 
				 String msgDate = AppConstants.parseDateToddMMyyyy(dates);
					// Shows characters 3 to 5, a space, then characters 0 and 1 of the formatted
					// date; for example, "07-Mar-2015" would become "Mar 07".
					tviMessageDate.setText(msgDate.substring(3, 6) + " "+ msgDate.substring(0, 2) );
				 
			 }else{
				 // Messages from today show only the time
				 try {
					 SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					 	Date dateObj = curFormater.parse(dates);
					 	// For example, "2015-03-07 14:05:00" is shown as "2:05 PM".
					 	SimpleDateFormat postFormater = new SimpleDateFormat("h:mm a");
					 String newDateStr = postFormater.format(dateObj);
					 tviMessageDate.setText(newDateStr);
				 } catch (Exception e) {
					 try {

						 // If parsing fails, a date longer than 15 characters shows characters 11
						 // to 15, so "2015-03-07 14:05" gives "14:05". Shorter strings are shown
						 // unchanged.
						 if (dates.length() > 15) {
							 tviMessageDate.setText(dates.substring(11, 16).toString());
							 e.printStackTrace();
						 } else
							 tviMessageDate.setText(dates);
					 } catch (Exception e_) {
						 e_.printStackTrace();
					 }
				 }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			
			// A null, empty or literal "null" sender leaves the label untouched. Otherwise every
			// "%20" becomes a space.
			if (message_arrays.get(position).getMsg_sender() != null
					&& !message_arrays.get(position).getMsg_sender().equals("") && !message_arrays.get(position).getMsg_sender().equals("null")) {
				if (message_arrays.get(position).getMsg_sender().contains(
						"%20")) {
					String messageSender = message_arrays.get(position)
							.getMsg_sender().replaceAll("%20", " ");
					tviSendar.setText(messageSender);
				} else {
					tviSendar.setText(message_arrays.get(position).getMsg_sender());
				}
			}

			// Subject and body are not checked for null, so a null here throws and leaves the
			// later fields of this row at their layout defaults.
			String Sub = message_arrays.get(position).getMessage_subject();
			if (Sub.contains("%20")) {
				String Sub2 = Sub.replaceAll("%20", " ");
				tviMessqageSubject.setText(Sub2);
			} else {
				tviMessqageSubject.setText(message_arrays.get(position).getMessage_subject());
			}

			String body = message_arrays.get(position).getMessage_body();
			if (body.contains("%20"))
				tviMessageBody.setText(Html.fromHtml(body.replaceAll("%20", " ")));
			else {
				tviMessageBody.setText(Html.fromHtml(message_arrays.get(position).getMessage_body()));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}


	@SuppressWarnings("deprecation")
	public void setBackGroundColor(String color) {
		try {
			GradientDrawable crlcle = new GradientDrawable();
			crlcle.setShape(GradientDrawable.OVAL);
			crlcle.setStroke(1, Color.parseColor(color));
			crlcle.setCornerRadius(1.0f);
			crlcle.setColor(Color.parseColor(color));
			// setBackground exists only from API 16, so older versions fall back to
			// setBackgroundDrawable.
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN)
				tvIcon.setBackgroundDrawable(crlcle);
			else
				tvIcon.setBackground(crlcle);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    @Override
    public void notifyDataSetChanged() {
    	super.notifyDataSetChanged();
    }
}
