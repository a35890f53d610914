/*
 * Shows one student's results for an exam and, on request, trend charts of those results.
 * onCreateView builds the views, reads the class, section and subject ids from shared preferences
 * and the student and assessment ids from the arguments, then starts a GetExaminationListParser
 * task. That task fetches grade rows on a background thread and fills the list in onPostExecute.
 * The three trend buttons start further tasks of the same class, each keyed by a mode string,
 * whose onPostExecute either hands subject data to a ViewPager of chart pages or feeds exam or
 * session data through generateValues into randomNumbersTab.
 */
package com.garronor.extramarks.ctp.examination;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.ExaminationDetailsAdapter;
import com.garronor.extramarks.ctp.adapters.ExaminationSubjectPager;
import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.cutomviews.SlidingTabLayout;
import com.garronor.extramarks.ctp.metadata.ExaminationChartListMetaData;
import com.garronor.extramarks.ctp.metadata.ExaminationChartMetaData;
import com.garronor.extramarks.ctp.metadata.ExaminationDetailMetaData;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as its own refresh and click listener, so the views wired in initView route their events to
 * onRefresh and onClick.
 */
public class ExaminationDetails extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    View view;
    SwipeRefreshLayout refreshLayout;
    RecyclerView examinationList;

    TextView studentName;
    TextView studentRollNumber;
    TextView studentAdmNumber;
    public static ProgressBarCircularIndeterminate progressBar;
    public static ProgressBarCircularIndeterminate progressChart;
    ExaminationDetailsAdapter adapter;
    /**
     * Grade rows from the last ExaminationDetails load. The task's background thread writes it and
     * onPostExecute reads it, where it also serves as the task's result.
     */
    ArrayList<ExaminationDetailMetaData> metaList;
    String userId = "";
    CreateHomework.HideShowToolBarView hiddenView;
    /**
     * Static like the trend labels and noData below: each initView stores this instance's view
     * here, replacing the one stored by any earlier instance.
     */
    public static ImageView buttonEdit;
    TextView textSessionYear;
    RelativeLayout chartLayout;
    TextView bottomTextView, examText;
    Button setDefault;
    SharedPrefUtil prefUtils;
    Context _mContext;
    private boolean pointsHaveDifferentColor;
    ArrayList<String> xAxisValuesString = new ArrayList<>();
    ArrayList<Float> xAxisvalues = new ArrayList<>();
    ArrayList<String> yAxisValuesString = new ArrayList<>();
    ArrayList<Float> yAxisvalues = new ArrayList<>();
    LinearLayout headingLay;
    public static TextView examWiseTrend;
    public static TextView subjectWiseTrend;
    public static TextView yearWiseTrend;
    /**
     * Request ids, filled by getPrefrence and empty strings until then.
     */
    String classId = "";
    String sectionId = "";
    String subjectId = "";
    String sessionId = "";
    String asessId = "";
    String assessTypeId = "";
    private int numberOfLines = 1;
    private int maxNumberOfLines = 1;
    private int numberOfPoints = 7;
    /**
     * One row per line (maxNumberOfLines is 1) and one column per point; generateValues replaces
     * it with a row sized to the data.
     */
    float[][] randomNumbersTab = new float[maxNumberOfLines][numberOfPoints];
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private boolean isFilled = false;
    private boolean hasLabels = false;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = false;
    public static boolean isTab = false;
    /**
     * Sent as the fourth id of subject chart requests.
     */
    public static String assess_subject_id = "";
    public static TextView noData;
    ViewPager pager;
    SlidingTabLayout tabs;
    String selectedGraphIs = "";
    ExaminationSubjectPager pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.examination_details, container, false);
        _mContext = getActivity();
        prefUtils = new SharedPrefUtil(_mContext);
        // initView must run first, because the task started below writes to the views it looks up.
        initView();
        // The ids must be set before the task starts, as its background thread reads them.
        getPrefrence();
        // Loads the student's results of the exam (when online).
        new NetworkReceiver(null);
        return view;
    }

    private void initView() {
        tabs = (SlidingTabLayout) view.findViewById(R.id.tabs);
        pager = (ViewPager) view.findViewById(R.id.pager);
        // The pager, tabs and chart stay hidden until a trend chart loads.
        pager.setVisibility(View.GONE);
        tabs.setVisibility(View.GONE);

        headingLay = (LinearLayout) view.findViewById(R.id.heading_lay);
        chartLayout = (RelativeLayout) view.findViewById(R.id.chart_layout);
        chartLayout.setVisibility(View.GONE);
        bottomTextView = (TextView) view.findViewById(R.id.bottom_text);
        buttonEdit = (ImageView) view.findViewById(R.id.button_edit);
        examText = (TextView) view.findViewById(R.id.exam);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshable_view);
        examinationList = (RecyclerView) view.findViewById(R.id.homework_list);
        textSessionYear = (TextView) view.findViewById(R.id.title_session);
        studentName = (TextView) view.findViewById(R.id.student_name);
        setDefault = (Button) view.findViewById(R.id.set_default);
        examWiseTrend = (TextView) view.findViewById(R.id.exam_trend);
        subjectWiseTrend = (TextView) view.findViewById(R.id.subject_trend);
        yearWiseTrend = (TextView) view.findViewById(R.id.year_trend);
        noData = (TextView) view.findViewById(R.id.no_data);
        studentRollNumber = (TextView) view.findViewById(R.id.roll_number);
        studentAdmNumber = (TextView) view.findViewById(R.id.admission_no);
        studentName.setText(getArguments().getString("student_name"));

        // Starts idle; onRefresh ends any refresh right away.
        refreshLayout.setRefreshing(false);
        refreshLayout.setColorSchemeResources(R.color.homework_header);
        refreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        examinationList.setLayoutManager(layoutManager);
        examText.setText("" + getArguments().getString("exam_name"));
        studentRollNumber.setText(getArguments().getString("roll_number"));
        // Lets the pull-to-refresh gesture start only when the list is at its top. The check runs
        // only when the scroll state changes. findFirstCompletelyVisibleItemPosition gives -1 on
        // an empty list, which is not above 0, so refresh stays enabled there.
        examinationList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // The cast holds for the LinearLayoutManager set above; any exception in this
                    // block is printed and the enabled state is left as it was.
                    int firstPos = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                    if (firstPos > 0) {
                        refreshLayout.setEnabled(false);
                    } else {
                        refreshLayout.setEnabled(true);
                        // A drag at the top is
                        // stopped while a refresh is running.
                        if (examinationList.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING)
                            if (refreshLayout.isRefreshing())
                                examinationList.stopScroll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Five views share this click handler, and onClick branches on the view id.
        setDefault.setOnClickListener(this);
        examWiseTrend.setOnClickListener(this);
        subjectWiseTrend.setOnClickListener(this);
        yearWiseTrend.setOnClickListener(this);
        buttonEdit.setOnClickListener(this);

        resetViewport();
    }

    private void getPrefrence() {
        // Class, section and subject come from the selection stored under the class/section
        // preference group.
        classId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
        sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
        subjectId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID);
        // The assessment and student ids come from the arguments the fragment was created with.
        asessId = getArguments().getString("assess_id");
        assessTypeId = getArguments().getString("assess_type_id");
        userId = getArguments().getString("student_user_id");
    }

    /**
     * Feeds the exam trend. Only the first list of the first chart entry's combined results is
     * plotted, with one x position per exam labelled by getExamName. Any exception, such as get(0)
     * on an empty list after a load that fetched nothing, or a non-numeric percentage, is printed
     * and ends the method early.
     */
    private void setExamDataIntoChart(String show_chart, ArrayList<ExaminationChartListMetaData> listexamChartData) {
        try {
            ArrayList<ArrayList<ExaminationChartMetaData>> list_combine_dataArrayList = new ArrayList<>();
            list_combine_dataArrayList.addAll(listexamChartData.get(0).getList_combine_result());
            ArrayList<ExaminationChartMetaData> list_data = new ArrayList<>();
            list_data.addAll(list_combine_dataArrayList.get(0));

            if (listexamChartData.get(0).getGrade_names().size() > 0) {
                yAxisvalues.clear();
                yAxisValuesString.clear();
                // Reverses the parsed grade list itself before copying it, so the labels run in
                // reverse order: grades A, B, C give C at 0, B at 12 and A at 24.
                Collections.reverse(listexamChartData.get(0).getGrade_names());
                for (int i = 0; i < listexamChartData.get(0).getGrade_names().size(); i++) {
                    yAxisValuesString.add(listexamChartData.get(0).getGrade_names().get(i));
                    // Labels sit 12 units apart. Index i maps to i * 12, turned into a Float
                    // through its decimal string, so 2 becomes 24.0.
                    yAxisvalues.add(Float.valueOf(String.valueOf((i * 12))));
                }
            }

            xAxisValuesString.clear();
            xAxisvalues.clear();
            // x positions are the indexes 0 to n-1 as floats; three exams give 0.0, 1.0 and 2.0.
            for (int i = 0; i < list_data.size(); i++) {
                xAxisValuesString.add(list_data.get(i).getExamName());
                xAxisvalues.add(Float.valueOf(String.valueOf(i)));
            }
            // The point count equals the list size, so every index j that generateValues writes
            // has a column.
            generateValues(list_data.size(), list_data);
            generateData("Exam", list_data.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the exam chart, but the grade labels come from the first row's own grade list,
     * and each row of the year data is one x position labelled with its session name.
     */
    private void setYearDataIntoChart(String show_chart, ArrayList<ExaminationChartMetaData> listexamChartData) {
        try {
            if (listexamChartData.get(0).getGrade_name().size() > 0) {
                yAxisvalues.clear();
                yAxisValuesString.clear();
                Collections.reverse(listexamChartData.get(0).getGrade_name());
                for (int i = 0; i < listexamChartData.get(0).getGrade_name().size(); i++) {
                    yAxisValuesString.add(listexamChartData.get(0).getGrade_name().get(i));
                    yAxisvalues.add(Float.valueOf(String.valueOf((i * 12))));
                }
            }

            xAxisValuesString.clear();
            xAxisvalues.clear();
            for (int i = 0; i < listexamChartData.size(); i++) {
                xAxisValuesString.add(listexamChartData.get(i).getSession_name());
                xAxisvalues.add(Float.valueOf(String.valueOf(i)));
            }
            generateValues(listexamChartData.size(), listexamChartData);
            generateData("", listexamChartData.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void toggleSlideMenuView(int id) {
    }

    /**
     * Ends the refresh animation at once; a pull does not reload the data.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Runs one load per instance, chosen by the mode string given to the constructor:
     * ExaminationDetails, AllExamChart, AllYearChart, AllSubjectChart or SingleSubjectChart. As an
     * inner class, it reads the fragment's ids and writes its metaList and views directly.
     */
    public class GetExaminationListParser extends AsyncTask<String, Void, ArrayList<ExaminationDetailMetaData>> {
        String loadDataFor = "";
        ArrayList<ExaminationChartListMetaData> listSubjectChartData;
        ArrayList<ExaminationChartMetaData> listYearChartData;

        public GetExaminationListParser(String fetchDataFor) {
            loadDataFor = fetchDataFor;
            // The lists start empty, so a load that fetches nothing leaves them at size 0, which
            // onPostExecute checks.
            listSubjectChartData = new ArrayList<>();
            listYearChartData = new ArrayList<>();

        }

        @Override
        protected ArrayList<ExaminationDetailMetaData> doInBackground(String... params) {
            // Offline, nothing is fetched: the chart lists stay empty and metaList keeps whatever
            // an earlier load left, possibly null.
            if (AppConstant.IS_ONLINE) {
                if (loadDataFor.equalsIgnoreCase("AllSubjectChart") || loadDataFor.equalsIgnoreCase("SingleSubjectChart")) {
                    listSubjectChartData.clear();
                    String[] ids = new String[]{userId, classId, sectionId, assess_subject_id};
                    // The subject chart parser returns one object holding all subjects, so this
                    // list has exactly one entry after an online load.
                    listSubjectChartData.add(new JsonParsing(_mContext).fetchSubjectChartData(ids, loadDataFor));
                } else if (loadDataFor.equalsIgnoreCase("ExaminationDetails")) {
                    // A new list is made before the fetch, so a repeat load replaces the old rows
                    // rather than adding to them.
                    metaList = new ArrayList<>();
                    String[] ids = new String[]{userId, classId, sectionId, subjectId, asessId, assessTypeId};
                    metaList.addAll(new JsonParsing(_mContext).fetchSubjectWiseGrade(ids));
                } else if (loadDataFor.equalsIgnoreCase("AllYearChart")) {
                    listYearChartData.clear();
                    String[] ids = new String[]{userId, classId, sectionId, subjectId};
                    listYearChartData.addAll(new JsonParsing(_mContext).fetchYearChartData(ids));
                } else if (loadDataFor.equalsIgnoreCase("AllExamChart")) {
                    listSubjectChartData.clear();
                    String[] ids = new String[]{userId, classId, sectionId, subjectId};
                    listSubjectChartData.add(new JsonParsing(_mContext).fetchExamChartData(ids));
                }
            }
            // Every mode returns the fragment's metaList; the chart branches of onPostExecute do
            // not use it.
            return metaList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList<ExaminationDetailMetaData> result) {
            super.onPostExecute(result);
            // The detail branch needs a non-null list, so an offline first load skips it and falls
            // through to the no-data view at the end.
            if (metaList != null && loadDataFor.equalsIgnoreCase("ExaminationDetails")) {
                if (metaList.size() > 0) {
                    headingLay.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    if (loadDataFor.equalsIgnoreCase("ExaminationDetails")) {
                        // result is the same list object as metaList, so index 0 exists here; the
                        // first row supplies the student's header fields.
                        studentAdmNumber.setText(result.get(0).getAdm_no());
                        studentRollNumber.setText(result.get(0).getRoll_no());
                        studentName.setText(result.get(0).getFullname());

                        adapter = new ExaminationDetailsAdapter(MainDashBord.currentActivity, result);
                        examinationList.setAdapter(adapter);
                    }
                } else {
                    headingLay.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            } else if ((loadDataFor.equalsIgnoreCase("AllSubjectChart") || loadDataFor.equalsIgnoreCase("SingleSubjectChart")) && listSubjectChartData.size() > 0) {
                // Subject modes show a pager; the tabs appear only for all subjects, where each
                // page is one subject.
                pager.setVisibility(View.VISIBLE);
                if (loadDataFor.equalsIgnoreCase("AllSubjectChart")) {
                    tabs.setVisibility(View.VISIBLE);
                } else {
                    tabs.setVisibility(View.GONE);
                }
                // Titles are sized by getSubject_ids but filled from getSubject_name at the same
                // index, so the name list must be at least as long as the id list.
                CharSequence[] titles = new CharSequence[listSubjectChartData.get(0).getSubject_ids().size()];
                for (int i = 0; i < listSubjectChartData.get(0).getSubject_ids().size(); i++) {
                    titles[i] = listSubjectChartData.get(0).getSubject_name().get(i).toString();
                }

                // One page per subject title.
                pagerAdapter = new ExaminationSubjectPager(getChildFragmentManager(), titles, titles.length, listSubjectChartData);
                // Keeps one page on each side of the current one alive.
                pager.setOffscreenPageLimit(1);
                // Assigning ViewPager View and setting the adapter
                pager.setAdapter(pagerAdapter);
                // Tabs share the width evenly and use one color for both indicator and divider.
                tabs.setDistributeEvenly(true);
                tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                    @Override
                    public int getIndicatorColor(int position) {
                        return getResources().getColor(R.color.lms_header_color);
                    }

                    @Override
                    public int getDividerColor(int position) {
                        return getResources().getColor(R.color.lms_header_color);
                    }
                });
                // Setting the ViewPager For the SlidingTabsLayout
                tabs.setViewPager(pager);
            } else {
                // Remaining cases are the exam and year charts, plus any mode whose load came back
                // empty. An empty exam list still goes to setExamDataIntoChart, whose catch
                // absorbs the error; other empty modes show the no-data view.
                if (loadDataFor.equalsIgnoreCase("AllExamChart")) {
                    setExamDataIntoChart(loadDataFor, listSubjectChartData);
                } else if (loadDataFor.equalsIgnoreCase("AllYearChart")) {
                    setYearDataIntoChart(loadDataFor, listYearChartData);
                } else {
                    headingLay.setVisibility(View.GONE);
                    // Clearing the adapter removes any rows left from an earlier details load.
                    examinationList.setAdapter(null);
                    noData.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * The trend buttons load their chart: the student's results over the exams, each subject over
     * the exams (a tab per subject), or over the sessions.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.exam_trend) {
            new GetExaminationListParser("AllExamChart").execute();
        } else if (v.getId() == R.id.subject_trend) {
            new GetExaminationListParser("AllSubjectChart").execute();
        } else if (v.getId() == R.id.year_trend) {
            new GetExaminationListParser("AllYearChart").execute();
        }
    }

    /**
     * Replaces randomNumbersTab with one row of numberOfPoints zeros, then writes each entry's
     * total percentage into column j, so "45.5" and "80" give {45.5, 80.0}. A list longer than
     * numberOfPoints overflows the row, and a non-numeric percentage throws NumberFormatException;
     * both reach the caller's catch.
     */
    private void generateValues(int numberOfPoints, ArrayList<ExaminationChartMetaData> arrayList) {
        randomNumbersTab = new float[maxNumberOfLines][numberOfPoints];
        for (int j = 0; j < arrayList.size(); j++) {
            randomNumbersTab[0][j] = Float.parseFloat(arrayList.get(j).getTotalPerc());
        }
    }

    private void reset() {
        numberOfLines = 1;
        hasAxes = true;
        hasAxesNames = true;
        hasLines = true;
        hasPoints = true;
    }

    private void generateData(String aAxisName, int numberOfPoints) {
    }

    private void resetViewport() {
    }

    /**
     * Its constructor does the work: online, it starts the details load at once.
     */
    private class NetworkReceiver extends ResultReceiver {
        public NetworkReceiver(Handler handler) {
            super(handler);
            if (AppConstant.IS_ONLINE) {
                new GetExaminationListParser("ExaminationDetails").execute();
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
        }
    }
}
