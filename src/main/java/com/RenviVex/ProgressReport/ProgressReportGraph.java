/*
 * Fetches a per-subject progress report in the background and draws it as a grouped bar chart,
 * showing at most four subjects per page. initView wires the views and, when online, starts
 * FetchData. Its doInBackground fills model_progressReportGraphs, and its onPostExecute calls
 * PostOnUi on the UI thread. PostOnUi picks the first page, and the arrow handlers in onClick
 * slide the shared start/end window forward or back. Each path sizes the score-label layouts to
 * the bar count, then calls GenrateChart, which rebuilds both data sets from the list slice
 * [start, end).
 */
package com.RenviVex.ProgressReport;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.InternetStatus;
import com.RenviVex.utils.AppConstants;
import com.extramarks.solitaire.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Fragment that owns the chart, the paging arrows and the fetch task; it handles its own arrow
 * clicks through onClick.
 */
public class ProgressReportGraph extends Fragment implements View.OnClickListener {


    /**
     * Request parameters. initView overwrites class_id, board_id and user_id; the fallback branch
     * of FetchData sends them when the SSA ids are missing.
     */
    String class_id = "";
    String board_id = "";
    String user_id = "";
    String chapter_id = "";
    String is_new_app = "1";
    String report_type = "all";


    LinearLayout graph_layout;
    LinearLayout progressBar_layout;

    /**
     * Chart inputs rebuilt from scratch on every GenrateChart call, so values from an earlier page
     * never carry over.
     */
    ArrayList<BarEntry> bar_entry_usage = null;
    ArrayList<BarEntry> bar_entry_score = null;
    ArrayList<BarDataSet> dataSets = null;
    ArrayList<String> xAxis;
    BarChart chart;


    SharedPreferences pref;
    TextView percent_txt;
    TextView back_arrow, forwrd_arrow;

    TextView check_text;
    ArrayList<String> colors = null;

    View rootView;
    TextView msg_txt;

    /**
     * Holds the aggregate score of the last subject on the current page, since GenrateChart
     * overwrites it on each loop pass.
     */
    String aggregate_score = "";

    /**
     * Shared between the background task, which replaces it, and the UI-thread handlers, which
     * read it by index.
     */
    ArrayList<Model_ProgressReportGraph> model_progressReportGraphs = new ArrayList<>();


    /**
     * Half-open page window [start, end) into model_progressReportGraphs; for example, 10 subjects
     * paged forward give 0–4, 4–8, then 8–10.
     */
    int start = 0;
    int end = 0;
    /**
     * Checked in onPostExecute; nothing in this class changes it from 0, so PostOnUi runs after
     * every fetch.
     */
    int model_progressReportGraphs_size = 0;

    /**
     * Score-label columns under the chart; each page hides them from lay_score_four downward and
     * sets the weight sum so the visible count equals the bar count.
     */
    LinearLayout lay_us_score, lay_score_four, lay_score_three, lay_score_two, lay_score_one;

    boolean isListEmpty = false;

    public ProgressReportGraph() {
        // Required empty public constructor
    }


    /**
     * Inflates without a parent, then initView binds views and may start the fetch before the view
     * is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.progress_graph, null);
        initView();
        return rootView;
    }

    /**
     * Binds views, sets request ids and arrow listeners, then either starts FetchData or shows the
     * offline message in place of the graph.
     */
    private void initView() {

        percent_txt = (TextView) rootView.findViewById(R.id.percent_txt);
         back_arrow = (TextView) rootView.findViewById(R.id.back_arrow);
         forwrd_arrow = (TextView) rootView.findViewById(R.id.forwrd_arrow);
        check_text = (TextView) rootView.findViewById(R.id.check_text);
        msg_txt = (TextView) rootView.findViewById(R.id.msg_txt);
        chart = (BarChart) rootView.findViewById(R.id.bargraph);
        graph_layout = (LinearLayout) rootView.findViewById(R.id.graph_layout);
        progressBar_layout = (LinearLayout) rootView.findViewById(R.id.progressBar_layout);

        // Fixed ids used only in the request URL and the fallback fetch call.
        class_id="32";
        board_id="124";
        user_id= SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext);
        chapter_id="";
        back_arrow.setOnClickListener(this);
        forwrd_arrow.setOnClickListener(this);
        // The first page always starts at index 0, so there is nothing to go back to yet.
        back_arrow.setVisibility(View.GONE);
        forwrd_arrow.setVisibility(View.VISIBLE);


        lay_us_score=(LinearLayout)rootView.findViewById(R.id.lay_us_score);
        lay_score_four=(LinearLayout)rootView.findViewById(R.id.lay_score_four);
        lay_score_three=(LinearLayout)rootView.findViewById(R.id.lay_score_three);
        lay_score_two=(LinearLayout)rootView.findViewById(R.id.lay_score_two);
        lay_score_one=(LinearLayout)rootView.findViewById(R.id.lay_score_one);


        // The connectivity check happens once, here; no fetch is retried later if the device comes
        // online.
        InternetStatus obj = new InternetStatus(DashBoardActivity._mContext);
        if (obj.isConnectingToInternet()) {
            new FetchData().execute();

        } else {
            // The message area reuses progressBar_layout, so showing it and hiding graph_layout
            // swaps the chart for the text.
            graph_layout.setVisibility(View.GONE);
            progressBar_layout.setVisibility(View.VISIBLE);
            msg_txt.setText("Internet_not_available");


        }


    }


    /**
     * Runs after the fetch. With data, it shows the graph and sets the first page to at most four
     * subjects; with an empty list, it shows "no data". Any exception in the body, such as a
     * non-numeric usage value or a bad colour string inside GenrateChart, is caught here and
     * leaves the views as they are.
     */
    private void PostOnUi() {
        try {
            if ((model_progressReportGraphs != null) & (model_progressReportGraphs.size() > 0)) {

                graph_layout.setVisibility(View.VISIBLE);
                progressBar_layout.setVisibility(View.GONE);

                lay_us_score.setVisibility(View.VISIBLE);
                // More than four subjects means paging: the first page is 0–4 and the forward
                // arrow stays visible from initView.
                if (model_progressReportGraphs.size() > 4) {
                    start = 0;
                    end = 4;

                    lay_us_score.setWeightSum(4);
                    lay_score_four.setVisibility(View.VISIBLE);
                    lay_score_three.setVisibility(View.VISIBLE);
                    lay_score_two.setVisibility(View.VISIBLE);
                    lay_score_one.setVisibility(View.VISIBLE);

                } else {
                    // Four or fewer subjects fit on one page, so both arrows are hidden and only
                    // the label columns for that many bars stay visible.
                    start = 0;
                    end = model_progressReportGraphs.size();
                    forwrd_arrow.setVisibility(View.GONE);
                    back_arrow.setVisibility(View.GONE);

                    if (model_progressReportGraphs.size() == 1) {
                        lay_us_score.setWeightSum(1);

                        lay_score_four.setVisibility(View.GONE);
                        lay_score_three.setVisibility(View.GONE);
                        lay_score_two.setVisibility(View.GONE);
                        lay_score_one.setVisibility(View.VISIBLE);

                    } else if (model_progressReportGraphs.size() == 2) {
                        lay_us_score.setWeightSum(2);

                        lay_score_four.setVisibility(View.GONE);
                        lay_score_three.setVisibility(View.GONE);
                        lay_score_two.setVisibility(View.VISIBLE);
                        lay_score_one.setVisibility(View.VISIBLE);

                    } else if (model_progressReportGraphs.size() == 3) {
                        lay_us_score.setWeightSum(3);

                        lay_score_four.setVisibility(View.GONE);
                        lay_score_three.setVisibility(View.VISIBLE);
                        lay_score_two.setVisibility(View.VISIBLE);
                        lay_score_one.setVisibility(View.VISIBLE);


                    } else if (model_progressReportGraphs.size() == 4) {
                        lay_us_score.setWeightSum(4);

                        lay_score_four.setVisibility(View.VISIBLE);
                        lay_score_three.setVisibility(View.VISIBLE);
                        lay_score_two.setVisibility(View.VISIBLE);
                        lay_score_one.setVisibility(View.VISIBLE);


                    }


                }

                // Must follow the start/end assignment above, because GenrateChart reads exactly
                // that slice of the list.
                GenrateChart(start, end);

            } else {
                // Reached when the fetch returned an empty list, for example when
                // fetchListForGraph found no subjects.
                graph_layout.setVisibility(View.GONE);
                progressBar_layout.setVisibility(View.VISIBLE);
                msg_txt.setText("Sorry, no data found.");
            }

        } catch (Exception e) {
        }
    }


    /**
     * Rebuilds the chart for list indexes startt up to end (exclusive). Bar x positions restart at
     * 0 for each page, so a page 4–8 draws its bars at x 0–3.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void GenrateChart(int startt, int end) {
        System.out.println("START "+startt+" END "+end);
        xAxis = new ArrayList<>();
        bar_entry_score = new ArrayList<>();
        bar_entry_usage = new ArrayList<>();
        colors = new ArrayList<>();

        int x = 0;


        // This loop variable shadows the start field, so the field's value is not changed here.
        for (int start = startt; start < end; start++) {

            String sub_name;
            // Multi-word names keep only the first word plus an ellipsis, e.g. "Social Science"
            // becomes "Social..."; single-word names are used unchanged.
            if (model_progressReportGraphs.get(start).getSubject_name().contains(" ")) {
                String[] exact_sub = model_progressReportGraphs.get(start).getSubject_name().split(" ");
                sub_name = exact_sub[0] + "...";
            } else {
                sub_name = model_progressReportGraphs.get(start).getSubject_name();
            }

            xAxis.add(sub_name);
            // Usage and average score are numeric strings; Float.parseFloat throws
            // NumberFormatException on anything else, which stops the chart from being built.
            BarEntry entry_usage = new BarEntry(Float.parseFloat(model_progressReportGraphs.get(start).getUsage()), x);
            bar_entry_usage.add(entry_usage);

            BarEntry entry_score = new BarEntry(Float.parseFloat(model_progressReportGraphs.get(start).getAverage_score()), x);
            bar_entry_score.add(entry_score);

            // One colour string per subject, used for that subject's score bar in the same order.
            colors.add(model_progressReportGraphs.get(start).getColor());
            System.out.println("MODEL PROGRSS Colors " + colors.size());
            // Overwritten on each pass, so the percentage label shows the last subject's aggregate
            // score on this page.
            aggregate_score = model_progressReportGraphs.get(start).getAggregate_score();

            x++;
        }

        // Color.parseColor needs formats such as "#RRGGBB" and throws IllegalArgumentException
        // otherwise.
        String[] arrayOfStrings = colors.toArray(new String[colors.size()]);
        int[] parsedColors = new int[arrayOfStrings.length];
        for (int j = 0; j < arrayOfStrings.length; j++) {

            parsedColors[j] = Color.parseColor(arrayOfStrings[j]);
            System.out.println("MODEL  Colors " + parsedColors[j]);

        }

        System.out.println("MODEL  Colors " + parsedColors.length);


        // Appends a percent sign and full stop to the raw string, e.g. "72" is shown as "72%.".
        percent_txt.setText(aggregate_score + "%.");

        BarDataSet barDataSet_usage = new BarDataSet(bar_entry_usage, "Usage");
        barDataSet_usage.setColor(Color.parseColor("#C8C8C8"));
        // Both data sets use the same negative bar-space value, so the usage and score bars within
        // a group sit tightly together.
        barDataSet_usage.setBarSpacePercent(-10f);
        barDataSet_usage.setLabel("Usage");
        barDataSet_usage.setDrawValues(true);
        barDataSet_usage.setBarShadowColor(Color.parseColor("#F0F0F0"));

        BarDataSet barDataSet_score = new BarDataSet(bar_entry_score, "Score");
        barDataSet_score.setColors(parsedColors);
        barDataSet_score.setBarSpacePercent(-10f);
        barDataSet_score.setLabel("Score");
        barDataSet_score.setDrawValues(true);
        barDataSet_score.setBarShadowColor(Color.parseColor("#F0F0F0"));


        dataSets = new ArrayList<>();
        dataSets.add(barDataSet_usage);
        dataSets.add(barDataSet_score);
        BarData data = new BarData(xAxis, dataSets);


        // Disables value labels for the whole BarData, overriding the per-set setDrawValues(true)
        // calls above.
        data.setDrawValues(false);

        // Fewer than four bars get much wider group spacing (400 versus 150) so a short page still
        // spreads across the chart.
        if (xAxis.size() < 4) {

            data.setGroupSpace(400f);

        } else {
            data.setGroupSpace(150f);
        }


        YAxis leftAxis = chart.getAxisLeft();

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);


        // The left axis is fixed to 0–100 with ten labels, matching percentage-style usage and
        // score values.
        leftAxis.setAxisMaxValue(100f);

        leftAxis.setAxisMinValue(0f);
        leftAxis.setLabelCount(10);
        leftAxis.setAxisLineColor(Color.parseColor("#EEEEEE"));
        leftAxis.setGridColor(Color.parseColor("#EEEEEE"));
        // Labels the axis as whole numbers through the inner formatter.
        leftAxis.setValueFormatter(new MyYAxisValueFormatter());


        XAxis x_axis = chart.getXAxis();
        x_axis.setPosition(XAxis.XAxisPosition.BOTTOM);
        x_axis.setSpaceBetweenLabels(-10);
        x_axis.setDrawGridLines(false);
        chart.getXAxis().setAdjustXLabels(true);
        chart.getXAxis().setTextSize(8);
        chart.getXAxis().setAxisLineColor(Color.parseColor("#EEEEEE"));
        chart.getXAxis().setValues(xAxis);
        chart.setDrawValueAboveBar(false);
        chart.setDrawBarShadow(true);
        chart.setVisibleYRange(100, YAxis.AxisDependency.LEFT);
        chart.setDrawGridBackground(false);
        chart.setDrawingCacheEnabled(false);
        chart.setDescription("");
        // The chart is display-only; paging happens through the arrows, not by dragging.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setData(data);


        // Replays the two-second entry animation each time a page is drawn.
        chart.animateXY(2000, 2000);

        chart.getLegend().setEnabled(false);

    }


    /**
     * Moves the page window by up to four subjects and redraws. Forward shows a Toast if no data
     * is loaded yet, while back does nothing in that case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.forwrd_arrow:
                if ((model_progressReportGraphs != null) & (model_progressReportGraphs.size() > 0)) {

                    // Counts the subjects after the current page; more than four left means a full
                    // page that still has a next page.
                    if ((model_progressReportGraphs.size() - end) > 4) {

                        // E.g. with 10 subjects and end 4: 10−4=6>4, so the window becomes 4–8 and
                        // both arrows show.
                        start = end;
                        end = start + 4;
                        forwrd_arrow.setVisibility(View.VISIBLE);
                        back_arrow.setVisibility(View.VISIBLE);
                        lay_us_score.setWeightSum(4);
                        lay_score_four.setVisibility(View.VISIBLE);
                        lay_score_three.setVisibility(View.VISIBLE);
                        lay_score_two.setVisibility(View.VISIBLE);
                        lay_score_one.setVisibility(View.VISIBLE);
                    } else {
                        // Last page: it takes the remainder, e.g. end 8 of 10 gives 8–10, and
                        // hides the forward arrow.
                        start = end;
                        end = model_progressReportGraphs.size();
                        forwrd_arrow.setVisibility(View.GONE);
                        back_arrow.setVisibility(View.VISIBLE);

                        // The remainder size picks which label columns and weight sum to show,
                        // from one up to four.
                        if ((model_progressReportGraphs.size()-start) == 1) {
                            lay_us_score.setWeightSum(1);

                            lay_score_four.setVisibility(View.GONE);
                            lay_score_three.setVisibility(View.GONE);
                            lay_score_two.setVisibility(View.GONE);
                            lay_score_one.setVisibility(View.VISIBLE);

                        } else if ((model_progressReportGraphs.size()-start) == 2) {
                            lay_us_score.setWeightSum(2);

                            lay_score_four.setVisibility(View.GONE);
                            lay_score_three.setVisibility(View.GONE);
                            lay_score_two.setVisibility(View.VISIBLE);
                            lay_score_one.setVisibility(View.VISIBLE);

                        } else if ((model_progressReportGraphs.size()-start) == 3) {
                            lay_us_score.setWeightSum(3);

                            lay_score_four.setVisibility(View.GONE);
                            lay_score_three.setVisibility(View.VISIBLE);
                            lay_score_two.setVisibility(View.VISIBLE);
                            lay_score_one.setVisibility(View.VISIBLE);


                        } else if ((model_progressReportGraphs.size()-start) == 4) {
                            lay_us_score.setWeightSum(4);

                            lay_score_four.setVisibility(View.VISIBLE);
                            lay_score_three.setVisibility(View.VISIBLE);
                            lay_score_two.setVisibility(View.VISIBLE);
                            lay_score_one.setVisibility(View.VISIBLE);


                        }


                    }

                    // Redraws with the window set above.
                    GenrateChart(start, end);
                } else {
                    Toast.makeText(getActivity(), "Please wait to load data", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.back_arrow:
                if ((model_progressReportGraphs != null) & (model_progressReportGraphs.size() > 0)) {
                    // The expression reduces to start > 4, i.e. at least one full page exists
                    // before the previous one.
                    if ((model_progressReportGraphs.size() - (model_progressReportGraphs.size() - start)) > 4) {
                        back_arrow.setVisibility(View.VISIBLE);
                        forwrd_arrow.setVisibility(View.VISIBLE);
                        // E.g. from 8–10: end becomes 8 and start 4. From 4–8, start is not above
                        // 4, so the else branch returns to 0–4.
                        end = start;
                        start = end - 4;
                        lay_us_score.setWeightSum(4);
                        lay_score_four.setVisibility(View.VISIBLE);
                        lay_score_three.setVisibility(View.VISIBLE);
                        lay_score_two.setVisibility(View.VISIBLE);
                        lay_score_one.setVisibility(View.VISIBLE);
                    } else {
                        back_arrow.setVisibility(View.GONE);
                        forwrd_arrow.setVisibility(View.VISIBLE);

                        // Returns to the first page; end takes the old start, so the first page's
                        // size equals that start.
                        end = start;
                        start = 0;

                        // number of bars on the first page
                        if ((end-start) == 1) {
                            lay_us_score.setWeightSum(1);

                            lay_score_four.setVisibility(View.GONE);
                            lay_score_three.setVisibility(View.GONE);
                            lay_score_two.setVisibility(View.GONE);
                            lay_score_one.setVisibility(View.VISIBLE);

                        } else if ((end-start) == 2) {
                            lay_us_score.setWeightSum(2);

                            lay_score_four.setVisibility(View.GONE);
                            lay_score_three.setVisibility(View.GONE);
                            lay_score_two.setVisibility(View.VISIBLE);
                            lay_score_one.setVisibility(View.VISIBLE);

                        } else if ((end-start) == 3) {
                            lay_us_score.setWeightSum(3);

                            lay_score_four.setVisibility(View.GONE);
                            lay_score_three.setVisibility(View.VISIBLE);
                            lay_score_two.setVisibility(View.VISIBLE);
                            lay_score_one.setVisibility(View.VISIBLE);


                        } else if ((end-start) == 4) {
                            lay_us_score.setWeightSum(4);

                            lay_score_four.setVisibility(View.VISIBLE);
                            lay_score_three.setVisibility(View.VISIBLE);
                            lay_score_two.setVisibility(View.VISIBLE);
                            lay_score_one.setVisibility(View.VISIBLE);


                        }

                    }

                    // Redraws with the moved window.
                    GenrateChart(start, end);

                }
                break;

            default:
                break;
        }

    }

    /**
     * Y-axis formatter that prints values as whole numbers.
     */
    public class MyYAxisValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyYAxisValueFormatter() {
            // The pattern has no fraction digits, so DecimalFormat rounds with its default
            // half-even mode, e.g. 37.6 gives "38" and 12.5 gives "12", with grouping separators
            // above 999.
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value) {
            return mFormat.format(value);
        }
    }


    /**
     * Runs the network fetch off the UI thread and hands the result to PostOnUi in onPostExecute.
     * The Void progress type means no progress updates are published.
     */
    private class FetchData extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... params) {
            // Clears the list first, so clicks during loading see it as empty.
            model_progressReportGraphs = new ArrayList<>();

            // The checksum is an MD5 over the user id, board id, class id, API key and salt joined
            // by colons, always built from the SSA ids.
            String checksum = AppConstants.getMD5EncryptedString(SaveSharedPreference.getSSA_UserId(DashBoardActivity._mContext) + ":" + board_id + ":"
                    + SaveSharedPreference.getSSA_ClassID(DashBoardActivity._mContext) + ":YOUR_API_KEY:" + AppConstants.SALT);

            // Uses the SSA user and class ids when both are present; otherwise it falls back to
            // the regular stored ids for the URL.
            if ((SaveSharedPreference.getSSA_UserId(DashBoardActivity._mContext) != null) && (SaveSharedPreference.getSSA_ClassID(DashBoardActivity._mContext)  != null)) {


                String url = "http://reports.example/api/v1.0/subjectwiseprogressreport?user_id=" + SaveSharedPreference.getSSA_UserId(DashBoardActivity._mContext) + "&class_id=" + SaveSharedPreference.getSSA_ClassID(DashBoardActivity._mContext) + "&is_new_app=" + is_new_app + "&report_type=" + report_type + "&apikey=YOUR_API_KEY&board_id=" + board_id + "&checksum=" + checksum;
                model_progressReportGraphs = new Model_ProgressReportGraph().fetchListForGraph(url, DashBoardActivity.activity, SaveSharedPreference.getSSA_UserId(DashBoardActivity._mContext), SaveSharedPreference.getSSA_ClassID(DashBoardActivity._mContext));

            } else {

                // The fallback passes the fields user_id and class_id to fetchListForGraph, while
                // the URL itself uses the stored ids.
                String url = "http://reports.example/api/v1.0/subjectwiseprogressreport?user_id=" + SaveSharedPreference.getUserID(DashBoardActivity._mContext) + "&class_id=" + SaveSharedPreference.getClassID(DashBoardActivity._mContext) + "&is_new_app=" + is_new_app + "&report_type=" + report_type + "&apikey=YOUR_API_KEY&board_id=" + board_id + "&checksum=" + checksum;
                model_progressReportGraphs = new Model_ProgressReportGraph().fetchListForGraph(url, DashBoardActivity.activity, user_id, class_id);


            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute runs on the UI thread, so PostOnUi can touch the views directly.
            if (model_progressReportGraphs_size == 0) {
                PostOnUi();
            }

        }

    }

}
