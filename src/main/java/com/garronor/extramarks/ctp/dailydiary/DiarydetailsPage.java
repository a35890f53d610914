/*
 * Shows one daily diary message in detail. On view creation it hides the dashboard search and
 * notification count, picks the message id from the arguments or from shared preferences, and
 * starts the NetworkCheck service with a NetworkReceiver. When the service answers, the receiver
 * starts GetDiaryDetailAsyncTask from the UI thread. That task posts the user, token, mailbox and
 * message id to the communication list endpoint, stores the first returned entry in the metaData
 * field, and binds it to a DiaryDetailsAdapter. The reply-all button appears only after a
 * successful load and opens CreateNewDiary in edit mode over this page; parserValueFromCursor
 * builds the same kind of record from the local tables.
 */
package com.garronor.extramarks.ctp.dailydiary;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RenviVex.service.MyFirebaseMessagingService;
import com.RenviVex.utils.FilePermission;
import com.garronor.extramarks.ctp.adapters.DiaryDetailsAdapter;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.home.HomeLandingPage;
import com.garronor.extramarks.ctp.metadata.DailyDiaryMetaData;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.services.AutoDownloadNotificationAction;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class DiarydetailsPage extends Fragment {
    /**
     * Vertical list that shows the loaded message; it has no adapter until a load succeeds, so a
     * failed load leaves it blank.
     */
    RecyclerView list;
    SharedPrefUtil pref_utils;
    DBhelper dbHelper;
    /**
     * Loaded message record, written by the background task and read by onPostExecute and the
     * reply-all click listener; it is the only channel that carries the fetched result between
     * them.
     */
    DailyDiaryMetaData metaData;
    TextView title;
    RelativeLayout filterLayout;
    /**
     * Message id sent to the server as message_id and matched locally against tablet_diary_id; it
     * stays empty when an arguments bundle exists without a messageId.
     */
    String diary_id = "";
    ImageView replyAll;
    View view;
    /**
     * Mailbox value such as "draft" or "inbox". It is sent as place and is also the key of the
     * JSON array the entry is read from, so both uses must agree.
     */
    String shared_type = "";
    LogFileWriter logWriter;

    /**
     * The host activity must implement CreateHomework.HideShowToolBarView, or the cast below
     * throws ClassCastException. The search button and the count badge are hidden here; onDestroy
     * shows the badge again when it has text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.diary_detail_page, container, false);
        CreateHomework.HideShowToolBarView hideView = (CreateHomework.HideShowToolBarView) getActivity();
        hideView.hideFilterView();
        FilePermission.checkPermission(MainDashBord._mContext);

        MainDashBord.buttonSearchDiary.setVisibility(View.GONE);
        MainDashBord.txtAllNotifiCount.setVisibility(View.GONE);
        logWriter = LogFileWriter.getInstance();
        replyAll = (ImageView) view.findViewById(R.id.button_all);
        title = (TextView) view.findViewById(R.id.title);
        filterLayout = (RelativeLayout) view.findViewById(R.id.filter_layout);
        pref_utils = new SharedPrefUtil(getActivity());
        dbHelper = DBhelper.getInstance();
        list = (RecyclerView) view.findViewById(R.id.diary_detail_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        list.setHasFixedSize(true);


        // Read before the arguments so that a message opened through arguments can override it
        // with "inbox"; a stored "draft" still leaves the filter layout visible.
        shared_type = pref_utils.fetch_Single_Value_From_SPF("DAILY_DIARY_SPF", "DIARY_TYPE");
        if(shared_type.equalsIgnoreCase("draft")) {
            filterLayout.setVisibility(View.VISIBLE);
            replyAll.setVisibility(View.VISIBLE);
        }
        // The preference id is used only when there is no arguments bundle at all, so a bundle
        // without messageId sends an empty message_id.
        if(getArguments() != null){
            if (getArguments().getString("messageId") != null) {
                diary_id = getArguments().getString("messageId");
                shared_type = "inbox";
            }
        }else {
            diary_id = pref_utils.fetch_Single_Value_From_SPF("DAILY_DIARY_SPF", "daily_diary_id");
        }
        // The receiver has no Handler, so its callback runs on whatever thread the service sends
        // from; onReceiveResult moves to the UI thread itself.
        NetworkReceiver myResultReceiver = new NetworkReceiver(null);
        Intent msgIntent = new Intent(MainDashBord.currentActivity, NetworkCheck.class);
        msgIntent.putExtra("receiver", myResultReceiver);
        getActivity().startService(msgIntent);

        // Hidden on every path, which overrides the draft case above; onPostExecute shows it again
        // only once metaData is non-null, so the click listener never sees a record that was not
        // loaded.
        replyAll.setVisibility(View.GONE);
        replyAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any earlier recipient selection and marks the dialog mode as Edit before
                // the editor is built from the loaded record.
                pref_utils.insert_Single_Value_In_SPF("DAILY_DIARY_SPF", "DAILY_DIARY_SELECTED_USER", "");
                AppConstant.CLOSE_DIALOG_FOR = "Edit";
                CreateNewDiary createDiary = CreateNewDiary.newInstance(metaData);
                // Passes on this page's own target fragment rather than this page, so the editor
                // reports to the fragment that opened the details.
                createDiary.setTargetFragment(getTargetFragment(), 0);
                Bundle b = new Bundle();
                b.putString("title", "Edit");
                b.putString("topic", metaData.getDailyDiaryTitle());
                createDiary.setArguments(b);
                // add rather than replace keeps this page in the container underneath, and
                // addToBackStack lets Back close the editor and return here.
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, createDiary);
                ft.commit();
            }
        });
        return view;
    }


    /**
     * Builds one record for diary_id from the local database. The search flag in preferences picks
     * daily_diary_search over Daily_Diary. Every matching row overwrites tempData, so the last row
     * wins. With no rows the result is null. On an exception, the result is whatever had been
     * filled before the failure.
     */
    private DailyDiaryMetaData parserValueFromCursor() {
        DailyDiaryMetaData tempData = null;
        try {
            String table_name = "";
            if (pref_utils.fetch_boolean_Value_From_SPF("DAILY_DIARY_SPF", "diary_search_enable")) {
                table_name = "daily_diary_search";
            } else {
                table_name = "Daily_Diary";
            }

            // Quotes are doubled so the id cannot break out of the SQL string literal
            String safeDiaryId = diary_id == null ? null : diary_id.replace("'", "''");
            // Doubled quotes keep the value inside the literal: an id of ab'c produces the
            // condition tablet_diary_id='ab''c'.
            String query = "select * from " + table_name + " where " + "tablet_diary_id" + "='" + safeDiaryId + "'";
            Cursor cursor = dbHelper.fetchData(query);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    tempData = new DailyDiaryMetaData();
                    tempData.setAutoId(cursor.getString(cursor.getColumnIndex("_id")));
                    tempData.setDailyDiaryId(cursor.getString(cursor.getColumnIndex("daily_diary_id")));
                    tempData.setDailyDiarySectionId(cursor.getString(cursor.getColumnIndex("section_id")));
                    tempData.setDailyDiarySectionName(cursor.getString(cursor.getColumnIndex("section_name")));
                    tempData.setDailyDiarySubjectId(cursor.getString(cursor.getColumnIndex("subject_id")));
                    tempData.setDailyDiarySubjectName(cursor.getString(cursor.getColumnIndex("subject_name")));
                    tempData.setDailyDiaryClassId(cursor.getString(cursor.getColumnIndex("class_id")));
                    tempData.setDailyDiaryClassName(cursor.getString(cursor.getColumnIndex("class_name")));
                    tempData.setDailyDiaryType(cursor.getString(cursor.getColumnIndex("type")));
                    tempData.setDailyDiaryPostedBy(cursor.getString(cursor.getColumnIndex("posted_by")));
                    tempData.setSender_id(cursor.getString(cursor.getColumnIndex("posted_by_id")));
                    tempData.setDailyDiaryPostedTo(cursor.getString(cursor.getColumnIndex("posted_to")));
                    tempData.setDailyDiaryDate(cursor.getString(cursor.getColumnIndex("date")));
                    tempData.setDailyDiaryTime(cursor.getString(cursor.getColumnIndex("time")));
                    tempData.setDailyDiarySyncServer(cursor.getString(cursor.getColumnIndex("sync_server")));
                    tempData.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                    tempData.setDiary_shared_status(cursor.getString(cursor.getColumnIndex("diary_shared_status")));
                    tempData.setDailyDiaryTitle(cursor.getString(cursor.getColumnIndex("daily_diary_titile")));
                    tempData.setDailyDiaryText(cursor.getString(cursor.getColumnIndex("text")));
                    tempData.setDailyDiaryUserId(cursor.getString(cursor.getColumnIndex("user_id")));
                    tempData.setDailyDiaryUserType(cursor.getString(cursor.getColumnIndex("user_type")));
                    tempData.setTablet_diary_id(cursor.getString(cursor.getColumnIndex("tablet_diary_id")));

                    ArrayList<String> sharedGroupIdList = new ArrayList<String>();
                    ArrayList<String> sharedGroupNamesList = new ArrayList<String>();
                    String strGroupId = cursor.getString(cursor.getColumnIndex("group_id"));
                    String strGroupNames = cursor.getString(cursor.getColumnIndex("group_name"));
                    // Group lists are set only when both columns are non-empty. Ids and names are
                    // split on commas in parallel, so a names column with fewer entries than ids
                    // throws at groupnames[i], and the outer catch ends parsing.
                    if (strGroupId != null && strGroupId.length() > 0 && strGroupNames.trim().length() > 0) {
                        String[] groupId = strGroupId.split(",");
                        String[] groupnames = strGroupNames.split(",");
                        for (int i = 0; i < groupId.length; i++) {
                            sharedGroupIdList.add(groupId[i]);
                            sharedGroupNamesList.add(groupnames[i]);
                        }
                        tempData.setDailyDiaryGroupIdList(sharedGroupIdList);
                        tempData.setDailyDiaryGroupNamesList(sharedGroupNamesList);
                    }


                    ArrayList<String> sharedStudentList = new ArrayList<>();
                    ArrayList<String> sharedStudentnamesList = new ArrayList<String>();
                    String strSharedStudentId = cursor.getString(cursor.getColumnIndex("shared_students_ids"));
                    String strSharedStudentnames = cursor.getString(cursor.getColumnIndex("shared_students_name"));
                    // Only the id column is checked here; if the names column is null, the split
                    // throws and parsing stops through the outer catch.
                    if (strSharedStudentId != null && strSharedStudentId.length() > 0) {
                        String[] strStudentId = strSharedStudentId.split(",");
                        String[] strStudentnames = strSharedStudentnames.split(",");
                        for (int i = 0; i < strStudentId.length; i++) {

                            sharedStudentList.add(strStudentId[i]);
                            sharedStudentnamesList.add(strStudentnames[i]);
                        }
                        // posted_to takes the raw student names only when it is blank. The teacher
                        // and class-section blocks below check again, so the first non-empty
                        // source wins, in the order students, teachers, class sections.
                        if (strStudentnames.length > 0 && tempData.getDailyDiaryPostedTo().trim() != null && tempData.getDailyDiaryPostedTo().trim().length() <= 0) {
                            tempData.setDailyDiaryPostedTo(strSharedStudentnames.toString());
                        }
                        tempData.setDailyDiarySharedStudentIdsList(sharedStudentList);
                        tempData.setDailyDiarySharedStudentNamesList(sharedStudentnamesList);
                    }

                    ArrayList<String> sharedTeacherIdList = new ArrayList<String>();
                    ArrayList<String> sharedTeacherNamesList = new ArrayList<String>();
                    String strSharedTeacherId = cursor.getString(cursor.getColumnIndex("shared_teacher_ids"));
                    String strSharedTeachernames = cursor.getString(cursor.getColumnIndex("shared_teacher_name"));
                    if (strSharedTeacherId != null && strSharedTeacherId.length() > 0) {
                        String[] strTeacherId = strSharedTeacherId.split(",");
                        String[] strTeachernames = strSharedTeachernames.split(",");
                        for (int i = 0; i < strTeacherId.length; i++) {

                            sharedTeacherIdList.add(strTeacherId[i]);
                            sharedTeacherNamesList.add(strTeachernames[i]);
                        }
                        // Same fallback as for students, reached only if the students did not fill
                        // posted_to; the raw comma-separated teacher names become the value.
                        if (strTeachernames.length > 0 && tempData.getDailyDiaryPostedTo().trim() != null && tempData.getDailyDiaryPostedTo().trim().length() <= 0) {
                            tempData.setDailyDiaryPostedTo(strSharedTeachernames.toString());
                        }
                        tempData.setDailyDiarySharedTeacherIdsList(sharedTeacherIdList);
                        tempData.setDailyDiarySharedTeacherNamesList(sharedTeacherNamesList);
                    }


                    ArrayList<String> classSectionClassIdList = new ArrayList<String>();
                    ArrayList<String> classSectionClassnamesList = new ArrayList<String>();
                    String strClassSectionClass = cursor.getString(cursor.getColumnIndex("class_section_class_id"));
                    String strClassSectionClassnames = cursor.getString(cursor.getColumnIndex("class_section_class_name"));

                    ArrayList<String> classSectionSectionList = new ArrayList<>();
                    ArrayList<String> classSectionSectionNameList = new ArrayList<String>();
                    String strClassSectionSection = cursor.getString(cursor.getColumnIndex("class_section_section_id"));
                    String strClassSectionSectionName = cursor.getString(cursor.getColumnIndex("class_section_section_names"));
                    // Only the class id column is checked; the section id, section name and class
                    // name columns are split without a null check, and each index i must exist in
                    // all four arrays.
                    if (strClassSectionClass != null && strClassSectionClass.length() > 0) {
                        String[] strSection = strClassSectionSection.split(",");
                        String[] strSectionNames = strClassSectionSectionName.split(",");
                        String[] strclassId = strClassSectionClass.split(",");
                        String[] strclassnames = strClassSectionClassnames.split(",");
                        String class_section = "";
                        // Pairs class name i with section name i into one display string. For
                        // example, class names "VI,VII" and section names "A,B" give "VI A,VII B",
                        // with no comma after the last pair.
                        for (int i = 0; i < strclassId.length; i++) {
                            classSectionClassIdList.add(strclassId[i]);
                            classSectionClassnamesList.add(strclassnames[i]);
                            classSectionSectionList.add(strSection[i]);
                            classSectionSectionNameList.add(strSectionNames[i]);
                            if (i == strclassId.length - 1) {
                                class_section = class_section + strclassnames[i] + " " + strSectionNames[i];
                            } else {
                                class_section = class_section + strclassnames[i] + " " + strSectionNames[i] + ",";
                            }

                        }
                        tempData.setDailyDiaryClassSectionClassIdList(classSectionClassIdList);
                        tempData.setDailyDiaryClassSectionClassNameList(classSectionClassnamesList);
                        tempData.setDailyDiaryClassSectionSectionIdList(classSectionSectionList);
                        tempData.setDailyDiaryClassSectionSectionNameList(classSectionSectionNameList);

                        if (class_section.length() > 0 && tempData.getDailyDiaryPostedTo().trim() != null && tempData.getDailyDiaryPostedTo().trim().length() <= 0) {
                            tempData.setDailyDiaryPostedTo(class_section.toString());
                        }
                    }


                    tempData.setDailyDiarySharedWith(cursor.getString(cursor.getColumnIndex("shared_with")));
                    tempData.setDailyDiaryInfoType(cursor.getString(cursor.getColumnIndex("info_type")));

                    new ArrayList<>();
                    // The attachments column is passed on as its raw string and is not split here.
                    String strattachment = cursor.getString(cursor.getColumnIndex("attachments"));
                    tempData.setAttachmentsList(strattachment);
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempData;
    }

    /**
     * Fetches the message from the server. Its String result is always null; the record travels
     * through the metaData field instead.
     */
    private class GetDiaryDetailAsyncTask extends AsyncTask<String, Void, String> {
        SpotsDialog dialog;
        String Url = "";

        @Override
        protected void onPreExecute() {
            // The progress dialog is created on the UI thread before the request and dismissed in
            // onPostExecute whatever the outcome.
            dialog = new SpotsDialog(getActivity(), "Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // When offline, nothing is requested and metaData keeps its earlier value. On a
                // first load that value is null, so onPostExecute shows neither the list nor a
                // toast.
                if (AppConstant.IS_ONLINE) {
                    Url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.URL_COMMUNICATION_LIST;
                    JSONObject object = new JSONObject();
                    // The request body holds the stored user id and auth token, the app-wide user
                    // type, shared_type as place and diary_id as message_id.
                    object.put("user_id", pref_utils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID));
                    object.put("user_type", AppConstant.USER_TYPE);
                    object.put("token", pref_utils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
                    object.put("place", shared_type);
                    object.put("message_id", diary_id);

                    HttpConnector httpConnector = new HttpConnector(Url, AppController.mInstance);
                    String response = httpConnector.postData(object, Url);
                    Log.e("", "diary responce=======" + response);
                    // The URL and raw response go to the diary log file only when logging is
                    // enabled.
                    if (AppConstant.IS_WRITE_LOG) {
                        logWriter.writeFile("Device Date:" + DeviceCurrentDate.deviceCurrentTime() + "====homework list url is========" + Url, "response is:: " + response, AppConstant.DIARY_LOG_FILE);
                    }
                    if (response != null && response.trim().length() > 0) {
                        JSONObject jObject = new JSONObject(response);
                        String status = JsonConstants.getResponseCode(jObject.optJSONObject("response_status"));
                        // An empty response or any status other than "200" leaves metaData
                        // unchanged. For example, with shared_type "inbox" the entry is read from
                        // the response object's inbox array.
                        if (status != null && status.equalsIgnoreCase("200")) {
                            // Only the first parsed entry is used. An empty or missing array
                            // throws here; the catch below logs it and clears metaData.
                            metaData = JsonParsing.getDiaryList(jObject.optJSONObject("response").optJSONArray(shared_type), "Message", "recieved", "inbox").get(0);
                            // Attachments of the loaded entry are downloaded into the daily diary
                            // folder from this background thread, before onPostExecute shows the
                            // list.
                            if (metaData != null && metaData.getAttachmentListData().size() > 0) {
                                new AutoDownloadNotificationAction(MainDashBord.currentActivity, getActivity().getSupportFragmentManager()).downloadFile(metaData.getAttachmentListData(), JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Any failure, including JSON and network errors, clears metaData so onPostExecute
                // treats the message as not loaded.
                Log.e("DiarydetailsPage", "diary detail load failed", ex);
                metaData = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Guarded so that dismissing a dialog that is already closed is skipped.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // A null metaData leaves the list without an adapter, the title unchanged and
            // reply-all hidden; online, a toast says the message could not be loaded.
            if (metaData != null) {
                replyAll.setVisibility(View.VISIBLE);
                // The adapter gets the same target fragment and the same shared_type the request
                // used.
                DiaryDetailsAdapter adapter = new DiaryDetailsAdapter(getActivity(), metaData, getTargetFragment(),shared_type);
                list.setAdapter(adapter);
                title.setText(metaData.getDailyDiaryTitle());
            } else if (AppConstant.IS_ONLINE && getActivity() != null) {
                Toast.makeText(getActivity(), "Could not load the message. Please try again.", Toast.LENGTH_LONG).show();
            }
        }
    }

    // Loads the diary details once the network check service reports back
    private class NetworkReceiver extends ResultReceiver {
        /**
         * With the null handler passed here, ResultReceiver delivers each result on the sender's
         * thread.
         */
        public NetworkReceiver(Handler handler) {
            super(handler);
        }

        /**
         * resultCode and resultData are ignored, so the task starts on every callback; whether it
         * goes online is decided inside the task from AppConstant.IS_ONLINE.
         */
        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // AsyncTask must be created and started on the UI thread, hence runOnUiThread.
            MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        final GetDiaryDetailAsyncTask getDiaryDetailAsyncTask = new GetDiaryDetailAsyncTask();
                        // From Honeycomb on, execute() runs tasks one after another on a shared
                        // serial executor, so the thread pool executor is used to avoid waiting
                        // behind other tasks.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                            getDiaryDetailAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        else
                            getDiaryDetailAsyncTask.execute();
                    } catch (Exception ex) {
                        // A start failure is swallowed after a fixed printout, and the page then
                        // stays without content.
                        try {
                            System.out.print("Exception....");
                        } catch (Exception e1) {
                        }
                    }
                }
            });
        }
    }

    /**
     * IsDirectDetailShowingMessage is compared with equals(true), so it must not be null. When it
     * is set, it is cleared before navigating so that a later destroy does not open the home page
     * again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (MyFirebaseMessagingService.IsDirectDetailShowingMessage.equals(true)) {
            MyFirebaseMessagingService.IsDirectDetailShowingMessage = false;
            HomeLandingPage home_lp = new HomeLandingPage();
            String tag = "home";
            changeFragment(home_lp, 0, tag);
        }

        // Restores the count badge hidden in onCreateView, but only when it holds text, so an
        // empty count stays hidden.
        if (!MainDashBord.txtAllNotifiCount.getText().toString().equals("")) {
            MainDashBord.txtAllNotifiCount.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Replaces whatever the container holds with frag under the given tag, on the back stack, then
     * closes the drawer with id and "TEACHER". Exceptions, such as IllegalStateException from
     * committing after the activity saved its state, are printed and the navigation is skipped.
     */
    private void changeFragment(Fragment frag, int id, String tag) {
        try {
            FragmentTransaction ft = MainDashBord.currentActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.container, frag, tag);
            ft.commit();
            MainDashBord.currentActivity.closeDrawer(id, "TEACHER");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
