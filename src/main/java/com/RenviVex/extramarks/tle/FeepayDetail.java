/*
 * Shows a fee payment detail screen. Three parallel lists hold the payment month, amount and date,
 * filled with two fixed entries and handed to a PayAdapter for the list view. A tap on the header
 * text shows or hides the details panel, with the detailsShown flag tracking its state.
 */
package com.RenviVex.extramarks.tle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.RenviVex.Adapter.PayAdapter;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class FeepayDetail extends Fragment {
    View view;
    LinearLayout feedetal, linearLayout;
    TextView valueexpendable, menuvalue;
    Button btn_slider;
    FrameLayout fmt;
    /**
     * Starts false, so the first tap on valueexpendable sets the panel VISIBLE and the next tap
     * sets it GONE.
     */
    boolean detailsShown = false;
    //For Payment Event list
    ArrayList<String> childItems;
    // For Payment amount list
    ArrayList<String> submittion;
    ListView listViewevent;
    // For Payment date list
    ArrayList<String> bring;
    ArrayList<Integer> rowImage;
    ArrayList<String> rowItems;

     @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view must be stored before initializeViews runs, because every findViewById there
        // goes through it.
        view = inflater.inflate(R.layout.activity_feepay_detail, container, false);
        initializeViews();
        return view;
    }


    private void initializeViews() {
        //For Payment Event list
        childItems = new ArrayList<>();
        // For Payment amount list
        submittion = new ArrayList<>();
        // For Payment date list
        bring = new ArrayList<>();

        // For Payment Event list
        childItems.add("July");
        // Entries are appended in threes so the lists stay the same length and aligned. Index 0 is
        // July, 15670, 12-Aug-2015 and index 1 is June, 15670, 30-Nov-2015.
        submittion.add("15670");
        bring.add("12-Aug-2015");
        childItems.add("June");
        submittion.add("15670");
        bring.add("30-Nov-2015");

        feedetal = (LinearLayout) view.findViewById(R.id.feedetal);
        valueexpendable = (TextView) view.findViewById(R.id.valueexpendable);
        /* *******************background of screen******************* */
        view.setBackgroundColor(getResources().getColor(R.color.fee_screen));
        menuvalue = (TextView) view.findViewById(R.id.show_header);
        listViewevent = (ListView) view.findViewById(R.id.list_pay_detail);
        /* ****************show payment details****************** */
        valueexpendable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailsShown == false) {
                    feedetal.setVisibility(View.VISIBLE);
                    detailsShown = true;
                } else if (detailsShown == true) {
                    feedetal.setVisibility(View.GONE);
                    detailsShown = false;
                }
            }
        });
        // The adapter gets the dashboard's static context and the three lists in month, amount,
        // date order.
        PayAdapter Adapter1 = new PayAdapter(DashBoardActivity._mContext, childItems, submittion, bring);
        listViewevent.setAdapter(Adapter1);

    }
}
