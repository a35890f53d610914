/*
 * Shows the first poll from a static list handed over by newInstance: its title, audience,
 * attendance, participant count and up to four answers with vote-count progress bars. It also runs
 * a countdown on a CircleTimerView from the poll's "hh:mm:ss" duration. The poll ends in one of
 * two ways: the online-only stop button, or the timer reaching zero. Either way StopPoll posts the
 * poll's ids and the new status to the server. When the server returns status "1", the screen
 * switches to its no-data view, the view's static timers are cancelled, the local poll row takes
 * the status, the target fragment is asked to refresh and a report prompt appears. newInstance
 * must run before onCreateView, because the static list and targetFragment are read there and in
 * StopPoll.
 */
package com.garronor.extramarks.ctp.polls;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.cls.ctpapppextramarks.pushnotification.HttpCommunication;
import com.garronor.extramarks.ctp.Asynctask.Alert;
import com.garronor.extramarks.ctp.cutomviews.CircleTimerView;
import com.garronor.extramarks.ctp.cutomviews.CircularProgressBar;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.CreatePollMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class RunningPoll extends Fragment implements CircleTimerView.CircleTimerListener {
    /**
     * Static, so it is shared by every RunningPoll instance and replaced by each newInstance call;
     * only element 0 is ever read.
     */
    static ArrayList<CreatePollMetaData> list;
    View runningView;
    CircleTimerView timer;
    /**
     * Must implement MainDashBord.RefreshList, because both refresh calls cast it to that type
     * without checking.
     */
    static Fragment targetFragment;
    RelativeLayout dataLayout;
    TextView noData;
    TextView titleText,shareWithText,presentStudentCount,paticipantsText,questiontext;
    RelativeLayout ansLayoutOne,ansLayoutTwo,ansLayoutThree,ansLayoutFour;
    TextView answerOne,answerTwo,answerThree,answerFour;
    ProgressBar progressAnsOne,progressAnsTwo,progressAnsThree,progressAnsFour;
    Button buttonStop;
    private static final int ONE_SECOND_IN_MS = 1000;
    private CountDownTimer mTimerCountDown;
    long timeInMilliseconds = 0;
    SharedPrefUtil pref_utils;
    CircularProgressBar timerProgressBar;

    /**
     * Stays empty unless the list has a poll; it feeds the WHERE clause of both local UPDATE
     * statements.
     */
    String pollId = "";
    DBhelper helper;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        runningView = inflater.inflate(R.layout.running_poll, container, false);
        noData = (TextView)runningView.findViewById(R.id.no_data);
        timerProgressBar = (CircularProgressBar)runningView.findViewById(R.id.countdown_bar1);
        timerProgressBar.setVisibility(View.GONE);
        // timer and timerTask are static on CircleTimerView, so they may still belong to an
        // earlier view; cancelling them first stops an old countdown from ticking alongside the
        // new one.
        if (CircleTimerView.timer != null) {
            CircleTimerView.timer.cancel();
        }
        if (CircleTimerView.timerTask != null) {
            CircleTimerView.timerTask.cancel();
        }
        timer = (CircleTimerView)runningView.findViewById(R.id.timer);
        // Registering here routes each tick to onTimerTimingValueChanged, which runs the timeout
        // path at zero.
        timer.setCircleTimerListener(this);
        buttonStop = (Button)runningView.findViewById(R.id.buttonflat);
        titleText = (TextView)runningView.findViewById(R.id.title);
        dataLayout = (RelativeLayout)runningView.findViewById(R.id.data_layout);
        shareWithText = (TextView)runningView.findViewById(R.id.shared_with_text);
        presentStudentCount = (TextView)runningView.findViewById(R.id.students_present_text);
        paticipantsText = (TextView)runningView.findViewById(R.id.participants_text);
        questiontext = (TextView)runningView.findViewById(R.id.question);
        ansLayoutOne = (RelativeLayout)runningView.findViewById(R.id.ans_one_lay);
        ansLayoutTwo = (RelativeLayout)runningView.findViewById(R.id.ans_two_lay);
        ansLayoutThree = (RelativeLayout)runningView.findViewById(R.id.ans_three_lay);
        ansLayoutFour = (RelativeLayout)runningView.findViewById(R.id.ans_four_lay);
        answerOne = (TextView)runningView.findViewById(R.id.answer_one);
        answerTwo = (TextView)runningView.findViewById(R.id.answer_two);
        answerThree = (TextView)runningView.findViewById(R.id.answer_three);
        answerFour = (TextView)runningView.findViewById(R.id.answer_four);
        progressAnsOne = (ProgressBar)runningView.findViewById(R.id.progressBar_one);
        progressAnsTwo = (ProgressBar)runningView.findViewById(R.id.progressBar_two);
        progressAnsThree = (ProgressBar)runningView.findViewById(R.id.progressBar_three);
        progressAnsFour = (ProgressBar)runningView.findViewById(R.id.progressBar_four);
        pref_utils = new SharedPrefUtil(getActivity());
        helper=DBhelper.getInstance();
        // SRC_IN paints the bar's drawable grey while keeping its shape; each of the four bars is
        // tinted the same way.
        progressAnsOne.getProgressDrawable().setColorFilter(
                Color.GRAY, android.graphics.PorterDuff.Mode.SRC_IN);
        progressAnsTwo.getProgressDrawable().setColorFilter(
                Color.GRAY, android.graphics.PorterDuff.Mode.SRC_IN);
        progressAnsThree.getProgressDrawable().setColorFilter(
                Color.GRAY, android.graphics.PorterDuff.Mode.SRC_IN);
        progressAnsFour.getProgressDrawable().setColorFilter(
                Color.GRAY, android.graphics.PorterDuff.Mode.SRC_IN);
        buttonStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Finished_Force" is both the status sent to the server and, on success, the
                // status written to the local row.
                if (AppConstant.IS_ONLINE) {
                    new StopPoll("Finished_Force").execute();
                } else {
                    Toast.makeText(getActivity(), "This feature is available in online mode, Please check your network connection.", Toast.LENGTH_LONG).show();
                }
            }
        });
        // With a null or empty list, the no-data view is shown and pollId stays empty.
        if (list != null && list.size() > 0) {
            pollId = list.get(0).getPoll_id();
            noData.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            titleText.setText(list.get(0).getPoll_title());
            questiontext.setText(list.get(0).getPoll_question());
            shareWithText.setText(list.get(0).getPosted_to());
            presentStudentCount.setText(list.get(0).getTotal_present());
            paticipantsText.setText(list.get(0).getTotal_participants());
            // Shows "present / total" only when both counts are non-empty; e.g. present "18" and
            // absent "2" gives "18 / 20". Otherwise the plain present count set above remains.
            if (!list.get(0).getTotal_absent().equalsIgnoreCase("") && !list.get(0).getTotal_present().equalsIgnoreCase("") ) {
                int total = Integer.parseInt(list.get(0).getTotal_absent()) + Integer.parseInt(list.get(0).getTotal_present());
                presentStudentCount.setText(list.get(0).getTotal_present() + " / " + total);
            }
            if (!list.get(0).getTotal_participants().equalsIgnoreCase("")) {
                paticipantsText.setText(list.get(0).getTotal_participants());
            }
            // The replace treats the literal text "null" as no duration, as well as an empty
            // string.
            if (list.get(0).getPoll_duration()!= null && list.get(0).getPoll_duration().toString().replace("null", "").length() > 0) {
                // duration is "hh:mm:ss"
                String[] timeSet = list.get(0).getPoll_duration().split(":");
                // Converts to seconds, e.g. "01:05:30" gives 3600 + 300 + 30 = 3930. The string
                // needs exactly three numeric parts.
                int ms = Integer.parseInt(timeSet[1]);
                int minToSec = ms*60;
                int hoursToSec = Integer.parseInt(timeSet[0])*60*60;
                int sec = Integer.parseInt(timeSet[2]);
                timer.setCurrentTime(hoursToSec+minToSec + sec);
                timer.startTimer();
            }else {
                // Without a duration the timer is set to zero but never started.
                timer.setCurrentTime(0);
            }
            answerOne.setText(list.get(0).getPoll_answer_1());
            // An empty count shows as zero progress; otherwise the raw vote count is the progress
            // value.
            if (list.get(0).getPoll_answer_1_count().equalsIgnoreCase("")) {
                progressAnsOne.setProgress(0);
            }else {
                progressAnsOne.setProgress(Integer.parseInt(list.get(0).getPoll_answer_1_count()));
            }
            answerTwo.setText(list.get(0).getPoll_answer_2());
            if (list.get(0).getPoll_answer_2_count().equalsIgnoreCase("")) {
                progressAnsTwo.setProgress(0);
            }else {
                progressAnsTwo.setProgress(Integer.parseInt(list.get(0).getPoll_answer_2_count()));
            }
            // Answers one and two are always filled. A value other than "2", "3" or "4" leaves
            // layouts three and four as inflated.
            if (list.get(0).getNum_answers().equalsIgnoreCase("2")) {
                ansLayoutThree.setVisibility(View.GONE);
                ansLayoutFour.setVisibility(View.GONE);
            } else if (list.get(0).getNum_answers().equalsIgnoreCase("3")) {
                answerThree.setText(list.get(0).getPoll_answer_3());
                ansLayoutThree.setVisibility(View.VISIBLE);
                ansLayoutFour.setVisibility(View.GONE);
                if (list.get(0).getPoll_answer_3_count().equalsIgnoreCase("")) {
                    progressAnsThree.setProgress(0);
                }else {
                    progressAnsThree.setProgress(Integer.parseInt(list.get(0).getPoll_answer_3_count()));
                }
            } else if (list.get(0).getNum_answers().equalsIgnoreCase("4")) {
                ansLayoutThree.setVisibility(View.VISIBLE);
                ansLayoutFour.setVisibility(View.VISIBLE);
                answerThree.setText(list.get(0).getPoll_answer_3());
                if (list.get(0).getPoll_answer_3_count().equalsIgnoreCase("")) {
                    progressAnsThree.setProgress(0);
                }else {
                    progressAnsThree.setProgress(Integer.parseInt(list.get(0).getPoll_answer_3_count()));
                }
                answerFour.setText(list.get(0).getPoll_answer_4());
                if (list.get(0).getPoll_answer_4_count().equalsIgnoreCase("")) {
                    progressAnsFour.setProgress(0);
                }else {
                    progressAnsFour.setProgress(Integer.parseInt(list.get(0).getPoll_answer_4_count()));
                }
            }
        } else {
            noData.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }
        return runningView;
    }

    /**
     * Copies the caller's list into a fresh static list and stores the target; a null pol_list
     * throws in addAll. Because both fields are static, the data applies to any instance created
     * afterwards too.
     */
    public static RunningPoll newInstance(ArrayList<CreatePollMetaData> pol_list, Fragment frag) {
        list = new ArrayList<>();
        list.addAll(pol_list);
        targetFragment = frag;
        return new RunningPoll();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only shows a toast; ending the poll happens in onTimerTimingValueChanged.
     */
    @Override
    public void onTimerStop() {
        Toast.makeText(getActivity(), "onTimeStop",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTimerStart(int mTotalTime) {

    }

    @Override
    public void onTimerPause(int mCurrentTime) {

    }

    @Override
    public void onTimerSetValueChanged(int mTotalTime) {

    }

    @Override
    public void onTimerSetValueChange(int mTotalTime) {

    }

    /**
     * Receives the remaining seconds. At zero the timer is paused first so no further ticks
     * arrive. Then, on the UI thread, the row is marked Finished locally before
     * StopPoll("Finished") runs, so a server failure still leaves the local row finished. An
     * exception in the update skips both StopPoll and the refresh.
     */
    @Override
    public void onTimerTimingValueChanged(int mCurrentTime) {
        Log.d("time", "==" + mCurrentTime);
        if (mCurrentTime == 0) {
            if (timer != null) {
                timer.pauseTimer();
            }
            // The work is posted to the dashboard activity's UI thread because it touches views
            // and starts an AsyncTask, which is expected to be launched from the main thread.
            MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    noData.setText("Oops.....Time out!");
                    try {
                        DBhelper dbhelper = DBhelper.getInstance();
                        // Doubling single quotes keeps pollId inside the SQL literal, e.g. a'b
                        // becomes 'a''b'.
                        String updateSql = "UPDATE table_teacher_poll_data SET poll_shared_status='Finished' , poll_status='Finished' WHERE poll_id='" + String.valueOf(pollId).replace("'", "''") + "'";
                        Log.e("updateSql", "" + updateSql);
                        dbhelper.executeSQLQuery(updateSql);
                        new StopPoll("Finished").execute();
                        if (targetFragment != null) {
                            ((MainDashBord.RefreshList) targetFragment).refreshListData("", "", "", "poll_stop", "1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {

        }
    }

    /**
     * Sends the stop request off the main thread; dbStatus is the status sent to the server and,
     * after success, the one stored locally.
     */
    private class StopPoll extends AsyncTask<String, Void, String> {
        String poll_id = "";
        String status = "";
        String message = "";
        String dbStatus;

        StopPoll(String dbstatus) {
            dbStatus = dbstatus;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... uri) {
            try {
                // With no poll in the list, nothing is sent and status stays empty, so
                // onPostExecute takes the failure branch.
                if(list!=null && list.size()>0) {
                    JSONObject jObject = new JSONObject();
                    jObject.put("class_id", list.get(0).getClass_id());
                    jObject.put("section_id", list.get(0).getSection_id());
                    jObject.put("poll_id", list.get(0).getPoll_id());

                    // The teacher id comes from the local database, not from the poll entry.
                    jObject.put("teacher_id", helper.readTeacherId());
                    jObject.put("tablet_poll_id", list.get(0).getTablet_poll_id());
                    jObject.put("poll_status", dbStatus);
                    // posted_to_ids must hold JSON array text; otherwise a JSONException is caught
                    // and the empty status is returned.
                    jObject.put("class_section", new JSONArray(list.get(0).getPosted_to_ids()));


                    HttpCommunication mHttpCommunication = new HttpCommunication();
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("data", jObject.toString()));
                    // school_id goes as its own form field beside the JSON "data" field, both read
                    // from shared preferences.
                    nameValuePairs.add(new BasicNameValuePair("school_id",
                            pref_utils.fetch_Single_Value_From_SPF("school_details", "school_id")));
                    Log.e("nameValuePairs", nameValuePairs.toString());
                    // The access token is added to the URL with "&" as a query parameter.
                    String jsonResponse = mHttpCommunication.postData(JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + "polls/stop"
                            + "&" + "access_token" + "="
                            + pref_utils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"), nameValuePairs);
                    Log.e("===diary_responce", "" + jsonResponse);
                    // Non-JSON or null responses throw here and are caught, leaving status empty;
                    // optString yields "" for any missing key.
                    JSONObject obj = new JSONObject(jsonResponse);
                    status = obj.optString("status");
                    poll_id = obj.optString("poll_id");
                    message = obj.optString("message");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The status string decides the outcome in onPostExecute; only "1" counts as success.
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Success hides the poll data and cancels the CircleTimerView static timers, so no
            // timeout fires after a forced stop.
            if (result != null && result.equalsIgnoreCase("1")) {
                dataLayout.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                if(CircleTimerView.timer!=null) {
                    CircleTimerView.timer.cancel();
                }
                if (CircleTimerView.timerTask != null) {
                    CircleTimerView.timerTask.cancel();
                }
                DBhelper dbhelper = DBhelper.getInstance();
                // The local row is set to the dbStatus that was sent.
                String updateSql = "UPDATE table_teacher_poll_data SET poll_shared_status='" + dbStatus + "' , poll_status='" + dbStatus + "' WHERE poll_id='" + String.valueOf(pollId).replace("'", "''") + "'";
                Log.e("updateSql", "" + updateSql);
                dbhelper.executeSQLQuery(updateSql);

                if (targetFragment != null) {
                    ((MainDashBord.RefreshList) targetFragment).refreshListData("", "", "", "refresh", "2");
                }
                // The report prompt uses the poll_id returned by the server, not the local pollId.
                Alert alrt = new Alert(MainDashBord.currentActivity, "Poll ended. Would you like to view Report?","PollReport",poll_id);
                alrt.show();
            } else {
                // The failure toast shows the server's message, which is empty when the request or
                // parsing failed.
                Toast.makeText(MainDashBord.currentActivity, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
