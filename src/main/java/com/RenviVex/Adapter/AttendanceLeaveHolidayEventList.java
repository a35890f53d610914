/*
 * Binds three parallel lists (dates, day descriptions, colour strings) into list rows, one row per
 * date. getView reads the same position from all three lists, and getCount uses only the date
 * list, so the other two lists must be at least as long. Each row shows the two-digit day, a
 * three-letter month name and the description, tinted with that row's colour.
 */
package com.RenviVex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.RenviVex.Model.Communication_array;
import com.extramarks.solitaire.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

public class AttendanceLeaveHolidayEventList extends BaseAdapter {

    ArrayList<String> lstDate = new ArrayList<>();
    ArrayList<String> lstColor = new ArrayList<>();
    ArrayList<String> lstAboutDay = new ArrayList<>();

    String dates;
    Context act;
    Communication_array communicationData;
    TextView tvIcon;
    String date, month, year, weekoffdate;
    String CurrentMonthName = "";
    String min, sec;

    public AttendanceLeaveHolidayEventList(Context context, ArrayList<String> lstDate1, ArrayList<String> lstAboutDay1, ArrayList<String> lstColor1) {
        act = context;
        lstDate = lstDate1;
        lstAboutDay = lstAboutDay1;
        lstColor = lstColor1;
    }

    @Override
    public int getCount() {
        return lstDate.size();
    }

    @Override
    public Object getItem(int position) {
        return lstDate.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = null;
        try {
            // The context must be an Activity. Any other context makes this cast throw
            // ClassCastException, which the NumberFormatException catch below does not handle.
            LayoutInflater li = ((Activity) act).getLayoutInflater();
            // A new row is inflated on every call, and convertView is not used.
            v = li.inflate(R.layout.attendance_holiday_event_leave_adapter, parent, false);
            TextView txtHoliday = (TextView) v.findViewById(R.id.txtHoliday);
            TextView txtDay = (TextView) v.findViewById(R.id.txtDay);
            TextView txtMonth = (TextView) v.findViewById(R.id.txtMonth);
            View viewLeft = v.findViewById(R.id.viewLeft);

            // dates come as yyyy-MM-dd
            String date = lstDate.get(position);
            // Each date needs at least ten characters. Characters 8 and 9 are the day digits,
            // shown as they are, so "2019-03-07" shows "07".
            char date1 = date.charAt(8);
            char date2 = date.charAt(9);
            int monthValue = 1;
            // A leading month digit of 0 means the second digit alone is the month. Any other
            // leading digit is read as 1 followed by the second digit, so "11" gives 11 and "03"
            // gives 3.
            if (Character.getNumericValue(date.charAt(5)) == 0) {
                monthValue = Character.getNumericValue(date.charAt(6));

            } else {
                String month = "1" + Character.getNumericValue(date.charAt(6));
                monthValue = Integer.parseInt(month);
            }
            // Month names come from the default locale, and the array is zero-based. The Math.min
            // below stops substring from failing on a name shorter than three characters.
            String FinalMonth = new DateFormatSymbols().getMonths()[monthValue - 1];
            txtDay.setText(date1 + "" + date2);
            txtMonth.setText("" + FinalMonth.substring(0, Math.min(3, FinalMonth.length())));

            try {
                // The literal text "null" is treated like a real null. A colour string that
                // Color.parseColor rejects is caught here, so the text stays set but is not
                // coloured.
                if (lstAboutDay.get(position) != null && !lstAboutDay.get(position).equals("null")) {
                    txtHoliday.setText(lstAboutDay.get(position) + "");
                    txtHoliday.setTextColor(Color.parseColor(lstColor.get(position)));
                    viewLeft.setBackgroundColor(Color.parseColor(lstColor.get(position)));
                } else {
                    txtHoliday.setText("No Reason filled");
                    txtHoliday.setTextColor(Color.parseColor(lstColor.get(position)));
                    viewLeft.setBackgroundColor(Color.parseColor(lstColor.get(position)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return v;
    }
}
