/*
 * Drives a horizontal strip of date cells from LabelerDate items, with padding items whose width
 * is forced to paddingWidthDate. Day, month and date texts come from the parallel lists lstDay,
 * lstMonth and dateDataList at the same position. When the bound position equals selectedItem, the
 * cell is highlighted and its date is rebuilt as yyyy-MM-dd and written to the static
 * HomeWork.StartringDate and endDate. A new HomeWork().new FindHomeWork task is then started.
 * Tapping a date notifies the old and new positions so both rebind, and the rebind of the new one
 * starts the fetch.
 */
package com.RenviVex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.RenviVex.Model.LabelerDate;
import com.RenviVex.extramarks.tle.HomeWork;
import com.extramarks.solitaire.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Adapter class to load data into the Recycleview date list item
 */
public class HomeworkHorizontalAdapter extends RecyclerView.Adapter<HomeworkHorizontalAdapter.DateViewHolder> {

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Compared with LabelerDate.getType() to choose between padding and normal cells.
     */
    public static int VIEW_TYPE_PADDING = 1;
    public static int VIEW_TYPE_ITEM    = 2;

    public static int tapPosition =0;

    /*date data passed from the Activity*/
    private ArrayList<LabelerDate> dateDataList;
    /*Padding width to create padding at tne begining and end*/
    private int paddingWidthDate = 0;
    /*Currently selected position*/
    private int selectedItem = -1;
    /**
     * Overwritten on every bind with a dd-MM-yyyy string for the bound position, so it only
     * describes the selected date while that row is being bound.
     */
    String DaywillBe;
    ArrayList<String> lstMonth = new ArrayList<>();
    ArrayList<String> lstDay = new ArrayList<>();
    /**
     * Only characters 6 to 9 are read, as the year; a string shorter than 10 characters throws
     * during bind and the catch leaves the row only partly updated.
     */
    String currentDat;

    Context context1;
    /**
     * Constructor for the dateadapter
     *
     * @param dateData          Data to be loaded into the adapter
     * @param paddingWidthDate  width of the padding view in case of padding item
     */

    public HomeworkHorizontalAdapter(Context context, ArrayList<LabelerDate> dateData, int paddingWidthDate
            , ArrayList<String> listMonth, ArrayList<String> listDay
            , String currentDate){
        // lstDay and lstMonth are indexed by the same positions as dateData, so each must be at
        // least as long as dateData; a shorter one throws for the missing positions.
        this.dateDataList   = dateData;
        this.paddingWidthDate      = paddingWidthDate;
        this.lstMonth       = listMonth;
        this.lstDay       = listDay;
        this.currentDat       = currentDate;
        this.context1         = context;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        DateViewHolder holder;
        // Both branches inflate the same layout; padding cells differ only in the width taken from
        // paddingWidthDate, set through the RecyclerView.LayoutParams that inflating with the
        // parent provides.
        if(viewType == VIEW_TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_horizontal_adapter, parent, false);
            holder    = new DateViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_horizontal_adapter  , parent, false);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
            layoutParams.width = paddingWidthDate;
            view.setLayoutParams(layoutParams);
            holder    = new DateViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final DateViewHolder holder, final int position) {
        try {
            final
            LabelerDate labelerDate = dateDataList.get(position);
            holder.tvDay.setText("" + lstDay.get(position));
            holder.tvMonth.setText("" + lstMonth.get(position).toUpperCase());
            holder.tvDate.setText(labelerDate.getNumber());
            holder.tvDate.setVisibility(View.VISIBLE);
            // Combines the item number, getMontValue of the lstDay entry and the year from
            // currentDat; for example number 05 and entry Mar give 05-03- plus those four
            // characters. An entry getMontValue does not know yields an empty month, and the parse
            // below then fails.
            DaywillBe = dateDataList.get(position).getNumber()+"-" + getMontValue(lstDay.get(position))+"-"+currentDat.substring(6,10);

            // selectedItem starts at -1, so no cell is highlighted and no fetch runs until a tap
            // or setSelecteditem; after that, every rebind of the selected row, including
            // scrolling it back into view, starts another fetch.
            if (position == selectedItem) {
                holder.tvDate.setTextColor(Color.parseColor("#ff7419"));
                holder.tvDate.setTextSize(32);
                holder.tvMonth.setTextColor(Color.parseColor("#ff7419"));
                holder.tvMonth.setTextSize(20);
                holder.tvDay.setTextColor(Color.parseColor("#ff7419"));
                holder.tvDay.setTextSize(20);
                holder.imgArrowup.setVisibility(View.VISIBLE);
                DaySelected=DaywillBe;

                DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
                DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");

                // Converts the dd-MM-yyyy string to yyyy-MM-dd; a ParseException lands in the
                // outer catch after the highlight has already been applied, so no fetch runs.
                Date date = inputFormat.parse(DaySelected);
                String outputDateStr = outputFormat.format(date);

                // Both static fields receive the same day, and they are written before the
                // HomeWork instance is created and the task starts.
                HomeWork.StartringDate=outputDateStr;
                HomeWork.endDate=outputDateStr;
                HomeWork homeWork =new HomeWork();


                // The value is read from the static HomeWork.SubmittedORAssignedValue at bind time
                // and handed to the FindHomeWork constructor.
                int valueAssignOrSubmitted = HomeWork.SubmittedORAssignedValue;
                // calling specific tab method
                homeWork.new FindHomeWork(valueAssignOrSubmitted).execute();

            } else {
                // The unselected style keeps the same text sizes and only changes colours;
                // INVISIBLE keeps the arrow's space so cells do not shift.
                holder.tvDate.setTextColor(Color.parseColor("#4a4a4a"));
                holder.tvDate.setTextSize(32);
                holder.tvMonth.setTextColor(Color.parseColor("#4a4a4a"));
                holder.tvMonth.setTextSize(20);
                holder.tvDay.setTextColor(Color.parseColor("#4a4a4a"));
                holder.tvDay.setTextSize(20);
                holder.imgArrowup.setVisibility(View.INVISIBLE);
            }

            // Only the date text is clickable, not the whole cell; position is the value captured
            // when this row was bound.
            holder.tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // but first, notify the adapter that the old selection and new selection have changed, in that order
                    notifyItemChanged(selectedItem);
                    selectedItem = position;
                    if(position !=0) {

                    }

                    if(position ==lstMonth.size()-1){

                    }

                    if(position ==0){

                    }

                    // Called after selectedItem is updated, so this rebinds the newly selected
                    // row, which highlights it and starts the fetch.
                    notifyItemChanged(selectedItem);

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Select position of item
     *
     * @param selecteditem selected position
     */
    public void setSelecteditem(int selecteditem) {
        // notifyDataSetChanged rebinds every visible row, so the new selected row highlights and
        // starts a fetch if it is on screen.
        this.selectedItem = selecteditem;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dateDataList.size();
    }

    @Override
    public int getItemViewType(int position) {

        LabelerDate labelerDate = dateDataList.get(position);
        // Only items whose type equals VIEW_TYPE_PADDING become padding cells; any other type
        // value is treated as a normal cell.
        return (labelerDate.getType() == VIEW_TYPE_PADDING) ? VIEW_TYPE_PADDING : VIEW_TYPE_ITEM;

    }

    /**
     * ViewHolder class to hold each itemview
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {

        public TextView tvDate;
        public TextView tvMonth;
        public TextView tvDay;
        public ImageView imgArrowup;

        public DateViewHolder(final View itemView) {
            super(itemView);

            tvDate           = (TextView) itemView.findViewById(R.id.txt_date);
            tvMonth           = (TextView) itemView.findViewById(R.id.txt_month);
            tvDay           = (TextView) itemView.findViewById(R.id.txt_day);
            imgArrowup      = (ImageView) itemView.findViewById(R.id.imgarrowup);


        }


    }

    /**
     * Holds the dd-MM-yyyy string of the selected date from its most recent bind; it stays null
     * until a selected row has been bound.
     */
    public String DaySelected;

    /**
     * Matches exact, case-sensitive three-letter English month abbreviations to two-digit numbers,
     * for example Sep gives 09; any other input, including a full month name, returns an empty
     * string.
     */
    public String getMontValue(String month) {
        if (month.equals("Jan")) {
            return "01";
        } else if (month.equals("Feb")) {
            return "02";
        } else if (month.equals("Mar")) {
            return "03";
        } else if (month.equals("Apr")) {
            return "04";
        } else if (month.equals("May")) {
            return "05";
        } else if (month.equals("Jun")) {
            return "06";
        } else if (month.equals("Jul")) {
            return "07";
        } else if (month.equals("Aug")) {
            return "08";
        } else if (month.equals("Sep")) {
            return "09";
        } else if (month.equals("Oct")) {
            return "10";
        } else if (month.equals("Nov")) {
            return "11";
        } else if (month.equals("Dec")) {
            return "12";
        }else {
            return "";
        }
    }
}
