/*
 * Shows the report for one answer choice of a poll. On creation the fragment hides the host's
 * filter view, binds its views and builds a receiver whose constructor either starts the
 * background request or shows the no-data state. The request posts the fragment's arguments as
 * JSON, with a token from shared preferences in the URL. It then fills the poll summary, the
 * chosen answer's text, count and percentage, and the student list. The views bound in iniViews
 * are shared with both inner classes, so binding must come before the receiver is built.
 */
package com.garronor.extramarks.ctp.polls;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.cls.ctpapppextramarks.pushnotification.HttpCommunication;
import com.garronor.extramarks.ctp.adapters.PollStudentListAdapter;
import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.metadata.CreatePollMetaData;
import com.garronor.extramarks.ctp.metadata.PollSingleAnsDetailMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Needs a host activity that implements CreateHomework.HideShowToolBarView and an arguments Bundle
 * holding answer, class_id, section_id, tablet_poll_id, teacher_id and poll_id.
 */
public class PollSingleAnswerReport extends Fragment {

    ProgressBarCircularIndeterminate progressBar;
    TextView participants;
    TextView classSectionTitle;
    TextView classSection;
    TextView totalStudent;
    TextView absentStudent;

    TextView question;
    TextView answer;
    TextView noData;
    TextView count;
    TextView percentage;
    View view;

    SharedPrefUtil prefUtils;
    private HttpCommunication mHTTCommunication;
    RecyclerView studentList;

    RelativeLayout progressLayout;
    RelativeLayout mainLayout;
    TextView title;
    /**
     * Holds the "answer" argument; only poll_answer_1 to poll_answer_4, compared
     * case-insensitively, fill the answer, count and percentage views, and any other value leaves
     * them as laid out.
     */
    String answer_choice = "";
    TextView duration;
    TextView dateTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host activity does not implement the
        // interface.
        CreateHomework.HideShowToolBarView hide = (CreateHomework.HideShowToolBarView) getActivity();
        hide.hideFilterView();
        view = inflater.inflate(R.layout.poll_single_ans_report, container, false);
        // Must run before the receiver is created, because its constructor may touch
        // progressLayout, mainLayout and noData straight away.
        iniViews();

        answer_choice = getArguments().getString("answer");
        // The null handler matters little here: the constructor reads AppConstant.IS_ONLINE and
        // acts at once on this thread, before the service starts. No onReceiveResult is
        // overridden, so later results sent to the receiver change nothing.
        NetworkReceiver myResultReceiver = new NetworkReceiver(null);
        Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
        msgIntent.putExtra("receiver", myResultReceiver);
        getActivity().startService(msgIntent);


        return view;
    }


    private void iniViews() {
        // Any exception is printed and swallowed, so views found after the failing step stay null.
        try {
            prefUtils = new SharedPrefUtil(getActivity());
            mHTTCommunication = new HttpCommunication();
            noData = (TextView) view.findViewById(R.id.no_data);
            mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
            progressLayout = (RelativeLayout) view.findViewById(R.id.progress_bar_layout);
            studentList = (RecyclerView) view.findViewById(R.id.student_list);
            participants = (TextView) view.findViewById(R.id.participants);
            classSectionTitle = (TextView) view.findViewById(R.id.group_name_title);
            classSection = (TextView) view.findViewById(R.id.class_section);
            totalStudent = (TextView) view.findViewById(R.id.total_student);
            absentStudent = (TextView) view.findViewById(R.id.absent_strudent);
            question = (TextView) view.findViewById(R.id.question_name);
            answer = (TextView) view.findViewById(R.id.answer_one);
            count = (TextView) view.findViewById(R.id.buttonflat_one);
            percentage = (TextView) view.findViewById(R.id.perc_one);
            // The label prefix comes from AppConstant.IS_CLASS_OR_GRADE, giving text such as
            // "<prefix> - Section:".
            classSectionTitle.setText(AppConstant.IS_CLASS_OR_GRADE + " - Section:");
            // This id is taken from the com.loopeer.shadow library's R class, not the app's own R.
            title = (TextView) view.findViewById(com.loopeer.shadow.R.id.title);
            duration = (TextView) view.findViewById(R.id.duration);

            dateTime = (TextView) view.findViewById(R.id.date_time);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            studentList.setLayoutManager(layoutManager);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Runs the request off the UI thread and fills the views on it; it reads the enclosing
     * fragment's arguments and fields.
     */
    public class GetAnswerReport extends AsyncTask<String, String, PollSingleAnsDetailMetaData> {
        /**
         * Stays null when the response is null or any step throws, which sends onPostExecute to
         * its no-data branch.
         */
        PollSingleAnsDetailMetaData metaData;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected PollSingleAnsDetailMetaData doInBackground(String... params) {

            try {

                // Five arguments go inside one JSON object sent as the "data" form field; poll_id
                // and school_id are sent as separate fields.
                JSONObject object = new JSONObject();
                object.put("class_id", getArguments().getString("class_id"));
                object.put("section_id", getArguments().getString("section_id"));
                object.put("answer", getArguments().getString("answer"));
                object.put("tablet_poll_id", getArguments().getString("tablet_poll_id"));
                object.put("teacher_id", getArguments().getString("teacher_id"));
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("data", object.toString()));
                nameValuePairs.add(new BasicNameValuePair("poll_id", getArguments().getString("poll_id")));
                // The school id is read from the "school_details" preferences under "school_id".
                nameValuePairs.add(new BasicNameValuePair("school_id", prefUtils.fetch_Single_Value_From_SPF("school_details", "school_id")));

                Log.d("nameValuePairs", nameValuePairs.toString());
                // The URL is SERVER_URL + APPLICATION_FOLDER_PATH +
                // "polls/getAnsDetails/&access_token=" followed by the token from the
                // "shared_pre_auth" preferences.
                String jsonResponse = mHTTCommunication.postData(JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + "polls/getAnsDetails" + "/&access_token=" + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"), nameValuePairs);

                Log.e("===poll response", "" + jsonResponse);
                if (jsonResponse != null) {
                    metaData = JsonParsing.fetchSingleAnsReportData(jsonResponse);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            return metaData;
        }

        @Override
        protected void onPostExecute(PollSingleAnsDetailMetaData result) {
            super.onPostExecute(result);

            // A null result means the fetch or parse gave nothing, handled by the else branch.
            if (result != null) {

                progressLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);

                CreatePollMetaData poll_data = new CreatePollMetaData();
                // The freshly built CreatePollMetaData is replaced at once by the parsed poll
                // data.
                poll_data = result.getPollDataList();
                duration.setText(poll_data.getPoll_duration());
                dateTime.setText(DeviceCurrentDate.getDateWithTime(poll_data.getShared_date()));
                classSection.setText(poll_data.getClass_name() + " - " + poll_data.getSection_name());
                // The empty-string concatenation turns the value into text before it is set.
                participants.setText(poll_data.getTotal_participants() + "");
                absentStudent.setText(poll_data.getTotal_absent() + "");
                // Total is present plus absent, e.g. "18" and "2" show 20. When either does not
                // parse as an integer, the total is left as it was.
                try {
                    totalStudent.setText(Integer.parseInt(poll_data.getTotal_present()) + Integer.parseInt(poll_data.getTotal_absent()) + "");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                title.setText(poll_data.getPoll_title());
                question.setText(poll_data.getPoll_question());
                // Each branch picks a letter prefix and that answer's count. Percentage is count /
                // participants * 100 in floats, so "3" of "12" shows "25.0 %". It is set only when
                // participants is neither blank nor "0" and the count is not blank; otherwise the
                // view keeps its old text.
                if (answer_choice.equalsIgnoreCase("poll_answer_1")) {
                    answer.setText("A.    " + poll_data.getPoll_answer_1());
                    count.setText(poll_data.getPoll_answer_1_count() + "");
                    if (!poll_data.getTotal_participants().trim().equalsIgnoreCase("") && !poll_data.getPoll_answer_1_count().trim().equalsIgnoreCase("") && !poll_data.getTotal_participants().trim().equalsIgnoreCase("0"))
                        percentage.setText(Float.parseFloat(poll_data.getPoll_answer_1_count()) / Float.parseFloat(poll_data.getTotal_participants()) * 100 + " %");
                } else if (answer_choice.equalsIgnoreCase("poll_answer_2")) {
                    answer.setText("B.    " + poll_data.getPoll_answer_2());
                    count.setText(poll_data.getPoll_answer_2_count() + "");
                    if (!poll_data.getTotal_participants().trim().equalsIgnoreCase("") && !poll_data.getPoll_answer_2_count().trim().equalsIgnoreCase("") && !poll_data.getTotal_participants().trim().equalsIgnoreCase("0"))
                        percentage.setText(Float.parseFloat(poll_data.getPoll_answer_2_count()) / Float.parseFloat(poll_data.getTotal_participants()) * 100 + " %");

                } else if (answer_choice.equalsIgnoreCase("poll_answer_3")) {
                    answer.setText("C.    " + poll_data.getPoll_answer_3());
                    count.setText(poll_data.getPoll_answer_3_count() + "");
                    if (!poll_data.getTotal_participants().trim().equalsIgnoreCase("") && !poll_data.getPoll_answer_3_count().trim().equalsIgnoreCase("") && !poll_data.getTotal_participants().trim().equalsIgnoreCase("0")) {
                        // Only logged; it divides as integers before scaling, so 3 of 12 logs 0,
                        // while the label below uses floats and shows 25.0 %.
                        Log.e("CALCULATE", (Integer.parseInt(poll_data.getPoll_answer_3_count()) / Integer.parseInt(poll_data.getTotal_participants())) * 100 + "");

                        percentage.setText(Float.parseFloat(poll_data.getPoll_answer_3_count()) / Float.parseFloat(poll_data.getTotal_participants()) * 100 + " %");
                    }
                } else if (answer_choice.equalsIgnoreCase("poll_answer_4")) {
                    answer.setText("D.    " + poll_data.getPoll_answer_4());
                    count.setText(poll_data.getPoll_answer_4_count() + "");
                    if (!poll_data.getTotal_participants().trim().equalsIgnoreCase("") && !poll_data.getPoll_answer_4_count().trim().equalsIgnoreCase("") && !poll_data.getTotal_participants().trim().equalsIgnoreCase("0"))
                        percentage.setText(Float.parseFloat(poll_data.getPoll_answer_4_count()) / Float.parseFloat(poll_data.getTotal_participants()) * 100 + " %");
                }

                // With an empty student list no adapter is set, so the list stays blank.
                if (result.getStudentDetailsList().size() > 0) {


                    PollStudentListAdapter adapter = new PollStudentListAdapter(result.getStudentDetailsList());
                    studentList.setAdapter(adapter);
                }

            } else {
                // The no-data path also leaves the progress layout visible, hides the main layout
                // and shows the noData text.
                progressLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * All its work happens in the constructor, which reads the IS_ONLINE flag when it is built
     * rather than any result the network-check service sends back.
     */
    private class NetworkReceiver extends ResultReceiver {
        public NetworkReceiver(Handler handler) {
            super(handler);
            if (AppConstant.IS_ONLINE) {

                // Starts the report task when the flag says online; the task runs while the
                // fragment is still in onCreateView.
                new GetAnswerReport().execute();
            } else {
                // The offline view changes run on the UI thread of MainDashBord.currentActivity,
                // which must be set by then, showing the same no-data state as a failed fetch.
                MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressLayout.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }


}
