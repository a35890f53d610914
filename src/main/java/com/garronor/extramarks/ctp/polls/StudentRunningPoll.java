/*
 * Shows the first poll from a static list that newInstance supplies, lets a student pick one of up
 * to four answers, submits the pick, and counts down the poll's duration. onCreateView fills the
 * views from element 0 and starts a CircleTimerView countdown that reports back through the timer
 * listener methods. The submit button starts the NetworkCheck service with a NetworkReceiver,
 * whose callback runs SubmitPollAnswer on the UI thread; that task posts the answer and either
 * shows a waiting view or marks the poll finished in the local database. When the countdown
 * reaches zero, the poll is also marked finished and targetFragment is told to refresh. The static
 * list and targetFragment are shared by every instance, so newInstance must run before the
 * fragment is shown.
 */
package com.garronor.extramarks.ctp.polls;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.cls.ctpapppextramarks.pushnotification.HttpCommunication;
import com.garronor.extramarks.ctp.Asynctask.Alert;
import com.garronor.extramarks.ctp.cutomviews.CircleTimerView;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.CreatePollMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class StudentRunningPoll extends Fragment implements View.OnClickListener,
        CircleTimerView.CircleTimerListener {

    View view;
    Context _mContext;
    SharedPrefUtil prefutils;
    /**
     * Copy of the poll list made by newInstance, replaced on each call; only element 0 is ever
     * read.
     */
    static ArrayList<CreatePollMetaData> list;
    /**
     * Fragment told to refresh when the countdown ends; it is cast to MainDashBord.RefreshList
     * there.
     */
    static Fragment targetFragment;

    TextView question;
    TextView title;
    public static HashMap<String, String> filetoupload = new HashMap<String, String>();
    TextView answerOne;
    TextView answerTwo;
    TextView answerthree;
    TextView answerFour;

    TextView selectedOne;
    TextView selectedTwo;
    TextView selectedThree;
    TextView selectedFour;

    CircleTimerView timer;
    TextView noData;

    RelativeLayout ansOneLay;
    RelativeLayout ansTwoLay;
    RelativeLayout ansThreeLay;
    RelativeLayout ansFourLay;

    RelativeLayout dataLayout;
    /**
     * These flags mirror the four radio icons, and after any click at most one of them is true.
     */
    boolean isAnswerOne = false;
    boolean isAnswerTwo = false;
    boolean isAnswerThree = false;
    boolean isAnswerFour = false;
    RelativeLayout waitingLayout;
    /**
     * "" means nothing is selected, and the submit button then does nothing; otherwise it holds
     * "poll_answer_1" to "poll_answer_4" and is sent as the answer.
     */
    String answerChoosen = "";
    /**
     * Id of element 0, used in the WHERE clause of both local "Finished" updates.
     */
    String pollId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.student_running_pol, container,
                false);
        // initViews reads from view, so it must run after the inflate above.
        initViews();
        // The context comes from the dashboard's current activity, not from getActivity(); prefs,
        // the progress dialog and the toast all use it.
        _mContext = MainDashBord.currentActivity;
        prefutils = new SharedPrefUtil(_mContext);

        // With an empty list, or none when the system recreated this fragment without
        // newInstance, only the no-data view shows, and pollId stays "".
        if (list != null && list.size() > 0) {
            pollId = list.get(0).getPoll_id();
            dataLayout.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);

            title.setText(list.get(0).getPoll_title());
            question.setText(list.get(0).getPoll_question());

            // Answer counts are compared as text: "2" hides rows three and four, and "3" hides row
            // four. "4" fills every row, and any other value leaves all four rows showing the
            // layout's own text.
            if (list.get(0).getNum_answers().equalsIgnoreCase("2")) {
                answerOne.setText(list.get(0).getPoll_answer_1());
                answerTwo.setText(list.get(0).getPoll_answer_2());
                ansThreeLay.setVisibility(View.GONE);
                ansFourLay.setVisibility(View.GONE);
            } else if (list.get(0).getNum_answers().equalsIgnoreCase("3")) {
                answerOne.setText(list.get(0).getPoll_answer_1());
                answerTwo.setText(list.get(0).getPoll_answer_2());
                answerthree.setText(list.get(0).getPoll_answer_3());
                ansFourLay.setVisibility(View.GONE);
            } else if (list.get(0).getNum_answers().equalsIgnoreCase("4")) {
                answerOne.setText(list.get(0).getPoll_answer_1());
                answerTwo.setText(list.get(0).getPoll_answer_2());
                answerthree.setText(list.get(0).getPoll_answer_3());
                answerFour.setText(list.get(0).getPoll_answer_4());
            }
            Log.e("duration---", "" + list.get(0).getPoll_duration());
            // A null duration, or one that is empty once every "null" substring is removed, sets
            // the timer to 0 without starting it or attaching the listener.
            if (list.get(0).getPoll_duration() != null && list.get(0).getPoll_duration().toString().replace("null", "").length() > 0) {

                // Duration is "hh:mm:ss"
                String[] timeSet = list.get(0).getPoll_duration().split(":");
                // The duration must have three parts. For example, "01:02:03" gives 3600 + 120 + 3
                // = 3723 seconds.
                int minToSec = Integer.parseInt(timeSet[1]) * 60;
                int hoursToSec = Integer.parseInt(timeSet[0]) * 60 * 60;
                int sec = Integer.parseInt(timeSet[2]);

                timer.setCurrentTime(hoursToSec + minToSec + sec);
                timer.startTimer();

                // Only from here on do countdown ticks reach onTimerTimingValueChanged.
                timer.setCircleTimerListener(this);

            } else {
                timer.setCurrentTime(0);
            }

        } else {
            dataLayout.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pausing here stops the countdown together with the view, so it cannot reach zero for a
        // view that is gone.
        if (timer != null) {
            timer.pauseTimer();
        }
        super.onDestroyView();
    }

    /**
     * The given list is copied into the shared static list and targetFragment is replaced, so the
     * most recent call decides what every instance shows; pollList must not be null, because
     * addAll would throw.
     */
    public static StudentRunningPoll newInstance(
            ArrayList<CreatePollMetaData> pollList, Fragment frag) {
        list = new ArrayList<>();
        list.addAll(pollList);
        targetFragment = frag;
        return new StudentRunningPoll();
    }

    private void initViews() {

        // Stop any timer left running by a previous poll
        if (CircleTimerView.timer != null) {
            CircleTimerView.timer.cancel();
        }
        if (CircleTimerView.timerTask != null) {
            CircleTimerView.timerTask.cancel();
        }

        dataLayout = (RelativeLayout) view.findViewById(R.id.data_layout);
        noData = (TextView) view.findViewById(R.id.no_data);
        title = (TextView) view.findViewById(com.loopeer.shadow.R.id.title);
        question = (TextView) view.findViewById(R.id.question);

        answerOne = (TextView) view.findViewById(R.id.answer);
        answerTwo = (TextView) view.findViewById(R.id.answer_two);
        answerthree = (TextView) view.findViewById(R.id.answer_three);
        answerFour = (TextView) view.findViewById(R.id.answer_four);

        // These four views carry the radio icons, and tapping them, not the answer text, changes
        // the selection.
        selectedOne = (TextView) view.findViewById(R.id.text_count);
        selectedTwo = (TextView) view.findViewById(R.id.text_count_b);
        selectedThree = (TextView) view.findViewById(R.id.text_count_c);
        selectedFour = (TextView) view.findViewById(R.id.text_count_d);

        ansOneLay = (RelativeLayout) view.findViewById(R.id.answer_lay_one);
        ansTwoLay = (RelativeLayout) view.findViewById(R.id.answer_lay_two);
        ansThreeLay = (RelativeLayout) view.findViewById(R.id.answer_lay_three);
        ansFourLay = (RelativeLayout) view.findViewById(R.id.answer_lay_four);

        timer = (CircleTimerView) view.findViewById(R.id.timer);

        // This button submits the chosen answer.
        Button button = (Button) view.findViewById(R.id.buttonflat);
        button.setOnClickListener(this);

        waitingLayout = (RelativeLayout) view.findViewById(R.id.waiting_layout);
        // The waiting view stays hidden until the server replies with its wait message.
        waitingLayout.setVisibility(View.GONE);

        selectedOne.setOnClickListener(this);
        selectedTwo.setOnClickListener(this);
        selectedThree.setOnClickListener(this);
        selectedFour.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonflat:
                if (!answerChoosen.equalsIgnoreCase("")) {
                    // Being online is checked here, then again in NetworkReceiver after the
                    // NetworkCheck service replies, so the request starts only if both checks
                    // pass.
                    if (AppConstant.IS_ONLINE) {
                        // With a null handler, onReceiveResult runs on whatever thread the service
                        // sends from, which is why the receiver moves its work onto the UI thread.
                        NetworkReceiver myResultReceiver = new NetworkReceiver(
                                null);
                        Intent msgIntent = new Intent(getActivity(),
                                NetworkCheck.class);
                        msgIntent.putExtra("receiver", myResultReceiver);
                        getActivity().startService(msgIntent);
                    } else {
                        AppConstant.showtoast("Please check your network connection.");
                    }
                }
                break;
            // Each answer case works the same way: tapping the selected option clears it and sets
            // answerChoosen to "", tapping any other option selects it, and the other three flags
            // and icons are switched off. For example, tapping B and then A leaves only A on, with
            // answerChoosen set to "poll_answer_1".
            case R.id.text_count:
                if (isAnswerOne) {
                    isAnswerOne = false;
                    selectedOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                    answerChoosen = "";
                } else {
                    isAnswerOne = true;
                    selectedOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                    answerChoosen = "poll_answer_1";
                }

                isAnswerFour = false;
                isAnswerThree = false;
                isAnswerTwo = false;

                setSelectionAnswer(selectedTwo, selectedThree, selectedFour);
                break;
            case R.id.text_count_b:
                if (isAnswerTwo) {
                    isAnswerTwo = false;
                    selectedTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                    answerChoosen = "";
                } else {
                    answerChoosen = "poll_answer_2";
                    isAnswerTwo = true;
                    selectedTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                }

                isAnswerOne = false;
                isAnswerThree = false;
                isAnswerFour = false;

                setSelectionAnswer(selectedOne, selectedThree, selectedFour);
                break;
            case R.id.text_count_c:
                if (isAnswerThree) {
                    answerChoosen = "";
                    isAnswerThree = false;
                    selectedThree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                } else {
                    answerChoosen = "poll_answer_3";
                    isAnswerThree = true;
                    selectedThree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                }

                isAnswerOne = false;
                isAnswerFour = false;
                isAnswerTwo = false;

                setSelectionAnswer(selectedTwo, selectedOne, selectedFour);
                break;
            case R.id.text_count_d:
                if (isAnswerFour) {
                    answerChoosen = "";
                    isAnswerFour = false;
                    selectedFour.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                } else {
                    answerChoosen = "poll_answer_4";
                    isAnswerFour = true;
                    selectedFour.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                }

                isAnswerOne = false;
                isAnswerThree = false;
                isAnswerTwo = false;
                setSelectionAnswer(selectedTwo, selectedThree, selectedOne);

                break;
        }
    }

    /**
     * Runs on the background thread of SubmitPollAnswer. It builds JSON from the stored student
     * id, the chosen answer and the class, section, tablet poll and teacher ids of element 0. That
     * JSON is posted as the "data" form field, together with poll_id and school_id, and the raw
     * reply is returned, or "" if any step throws.
     */
    private String submitPollAnswer() {
        String response = "";
        try {
            HttpCommunication mHTTCommunication = new HttpCommunication();
            JSONObject object = new JSONObject();
            object.put("student_id",
                    prefutils.fetch_Single_Value_From_SPF(
                            "STUDENT_CLASS_INFO", "Student_id"));
            object.put("answer", this.answerChoosen);

            object.put("class_id", list.get(0).getClass_id());
            object.put("section_id", list.get(0).getSection_id());
            object.put("tablet_poll_id", list.get(0).getTablet_poll_id());
            object.put("teacher_id", list.get(0).getTeacher_id());

            if (object != null) {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                Log.e("jObject.toString()", object.toString());
                nameValuePairs.add(new BasicNameValuePair("data", object
                        .toString()));
                nameValuePairs.add(new BasicNameValuePair(
                        "poll_id", list.get(0).getPoll_id()));
                nameValuePairs.add(new BasicNameValuePair("school_id",
                        prefutils.fetch_Single_Value_From_SPF("school_details",
                                "school_id")));
                Log.e("nameValuePairs", nameValuePairs.toString());
                // The access token from prefs is appended directly to the endpoint path as an
                // "&access_token=" part.
                String jsonResponse = mHTTCommunication.postData(JsonConstants.SERVER_URL
                        + JsonConstants.APPLICATION_FOLDER_PATH
                        + "polls/submitAnswer/&access_token=" +
                        prefutils.fetch_Single_Value_From_SPF(
                                "shared_pre_auth", "auth_access_token"), nameValuePairs);

                    Log.e("jsonResponse", jsonResponse.toString());
                    response = jsonResponse.toString();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return response;
    }

    /**
     * Submits the answer while a progress dialog shows; doInBackground fills status, poll_id and
     * message, and onPostExecute reads them afterwards.
     */
    private class SubmitPollAnswer extends AsyncTask<String, Void, String> {

        ProgressDialog dialog;
        String poll_id = "";
        String status = "";
        String message = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog uses _mContext, the dashboard activity, so it can be shown even if this
            // fragment is detached.
            dialog = new ProgressDialog(_mContext);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = submitPollAnswer();
            try {
                // An empty reply fails to parse here; the exception is caught, status stays "",
                // and onPostExecute takes the failure branch.
                JSONObject obj = new JSONObject(response);
                 // optString returns "" for a missing key, so none of these fields ends up null.
                 status = obj.optString("status");
                 poll_id = obj.optString("poll_id");
                 message = obj.optString("message");


            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only status is passed to onPostExecute; message and poll_id reach it through the
            // fields.
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing())
                dialog.dismiss();

            // Status "1" is success, and the message text then picks the branch: the exact wait
            // message, ignoring case, shows the waiting view, while any other message treats the
            // poll as ended.
            if (result != null && result.equalsIgnoreCase("1")) {
                if(message.equalsIgnoreCase("Please wait till the poll ends.")) {
                    waitingLayout.setVisibility(View.VISIBLE);
                    dataLayout.setVisibility(View.GONE);
                }else {
                    dataLayout.setVisibility(View.GONE);
                    waitingLayout.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    DBhelper dbhelper = DBhelper.getInstance();
                    // Single quotes in pollId are doubled to keep the SQL literal intact; for
                    // example, a'b becomes 'a''b'.
                    String updateSql = "UPDATE table_teacher_poll_data SET poll_shared_status='Finished' , poll_status='Finished' WHERE poll_id='"
                            + String.valueOf(pollId).replace("'", "''") + "'";
                    Log.e("updateSql", "" + updateSql);
                    dbhelper.executeSQLQuery(updateSql);

                    // The alert carries the poll_id from the server reply, not the local pollId.
                    Alert alrt = new Alert(MainDashBord.currentActivity,
                            "Poll ended. Would you like to view Report?",
                            "PollReport", poll_id);
                    alrt.show();
                }

            } else {
                // Any status other than "1" shows the server message. After a failed request or
                // parse, status and message are both empty, and a failure text is shown instead.
                Toast.makeText(_mContext, message.length() > 0 ? message
                        : "Unable to submit the answer. Please try again.", Toast.LENGTH_LONG).show();

            }

        }
    }

    /**
     * Ignores the result code and data from NetworkCheck and only re-reads AppConstant.IS_ONLINE
     * before submitting.
     */
    private class NetworkReceiver extends ResultReceiver {
        public NetworkReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            Activity activity = getActivity();
            // A null activity means the fragment is no longer attached, so the result is dropped
            // and nothing is submitted.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AppConstant.IS_ONLINE) {
                        new SubmitPollAnswer().execute();
                    } else {
                        AppConstant.showtoast("Please check your network connection.");
                    }
                }
            });


        }
    }

    /**
     * Switches the three given radio icons off; any exception is printed and the selection state
     * is left as it is.
     */
    private void setSelectionAnswer(TextView unselectedOne,
                                    TextView unSelectedTwo, TextView unSelectedThree) {


        try {
            unselectedOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
            unSelectedTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
            unSelectedThree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The empty callbacks are required by CircleTimerListener; only the tick callback further down
     * acts.
     */
    @Override
    public void onTimerStop() {

    }

    @Override
    public void onTimerStart(int currentTime) {

    }

    @Override
    public void onTimerPause(int currentTime) {


    }

    /**
     * Only a tick of 0 acts: it pauses the timer, marks the poll finished locally, and tells
     * targetFragment "poll_stop". Ticks above zero are just logged.
     */
    @Override
    public void onTimerTimingValueChanged(int time) {

        Log.e("time", "====" + time);
        if (time == 0) {
            if (timer != null) {
                timer.pauseTimer();
            }

            // The database update and the refresh are posted to the dashboard activity's UI thread
            // rather than run on the thread that delivered the tick.
            MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        DBhelper dbhelper = DBhelper.getInstance();
                        String updateSql = "UPDATE table_teacher_poll_data SET poll_shared_status='Finished' , poll_status='Finished' WHERE poll_id='"
                                + String.valueOf(pollId).replace("'", "''") + "'";
                        Log.e("updateSql", "" + updateSql);
                        dbhelper.executeSQLQuery(updateSql);

                        if (targetFragment != null) {

                            ((MainDashBord.RefreshList) (targetFragment)).refreshListData("",
                                    "", "", "poll_stop", "");
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    @Override
    public void onTimerSetValueChange(int setTime) {

    }

    @Override
    public void onTimerSetValueChanged(int setTime) {

    }
}
