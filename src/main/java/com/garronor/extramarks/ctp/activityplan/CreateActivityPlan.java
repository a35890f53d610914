/*
 * Builds and saves a diary "Activity" entry with a topic, description, recipients, start date and
 * time, suggested duration and optional attachments. The share-with screen calls returnValue,
 * which sets selectedUsers and the recipient label. The time picker sets selectedDuration, and the
 * attachment screen's result fills the attachment lists. On Send or Save, shareActivityTask checks
 * the inputs and hands off to setActivityAlarm. That method may schedule a reminder, turns the
 * form into JSON and local database rows, and starts a background file move or upload. It then
 * refreshes the parent screen and removes this fragment. Recipients and selected files are passed
 * between screens through lists on Singleton.getInstance().
 */
package com.garronor.extramarks.ctp.activityplan;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.garronor.extramarks.ctp.adapters.HorizonatlViewAdapter;
import com.garronor.extramarks.ctp.cutomviews.SlideDateTimeListener;
import com.garronor.extramarks.ctp.cutomviews.SlideDateTimePicker;
import com.garronor.extramarks.ctp.dailydiary.DailyDiaryLandingPage;
import com.garronor.extramarks.ctp.dailydiary.StudentDiaryLandingPage;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.DiscardDialog;
import com.garronor.extramarks.ctp.metadata.DailyDiaryMetaData;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.FileUtil;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.AttchmentFiles;
import com.garronor.extramarks.homework.CreateHomework;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateActivityPlan extends Fragment implements FetchValue {

    TextView startDateText, endDateText, suggestedTime, attachmentTitle, toText;
    ImageView buttonAttachment, buttonShareActivity, selectShareWith, buttonOpenAttachment, buttonSaveActivity;
    RecyclerView mAttachmentList;
    /**
     * Duration in seconds chosen in the time picker. It stays 0 until a non-zero duration is
     * picked, and shareActivityTask refuses to continue while it is 0.
     */
    int selectedDuration;
    /**
     * selectedUsers holds the share mode from returnValue ("Group", "Class-section", "Individuals"
     * or "Self"), and the JSON branches compare against those strings. suggesteDateTime holds the
     * start time in mFormatter's pattern and is sent as activity_date.
     */
    String classId = "", sectionId = "", subjectId = "", className = "", subjectName = "", sectionName = "", selectedUsers = "",date = "", suggesteDateTime ="";
    /**
     * Machine pattern used for the stored and sent start time. formatterToShow below is only for
     * what the user sees.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat formatterToShow = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa");
    SharedPrefUtil prefUtils;
    View view, viewAttach;
    LinearLayout startDateTimeLayout;
    /**
     * Receives the result of the date-time picker. The chosen time is written twice: in storage
     * form to suggesteDateTime and in display form to startDateText. Cancelling changes neither.
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            suggesteDateTime = mFormatter.format(date);
            Log.e("select date time", mFormatter.format(date));
            startDateText.setText(formatterToShow.format(date));
        }
        @Override
        public void onDateTimeCancel() {
        }
    };
    EditText discriptionText, topicText;
    /**
     * These are static, so they are shared by every instance and reachable from other classes.
     * initializeView assigns fresh objects to them each time the view is created, so code still
     * holding an older reference keeps the older contents.
     */
    public static HashMap<String, String> filetoupload;
    /**
     * titleArrayList holds the generated attachment names shown by the adapter and joined into the
     * JSON. full_Path_List holds the same names prefixed with the download directory.
     */
    public static ArrayList<String> titleArrayList,  full_Path_List;
    HorizonatlViewAdapter horizontalAttachmentAdapter;
    DBhelper dBhelper;
    RelativeLayout attachmentLay;
    /**
     * Captured once in onCreateView. When it is non-null, createAndRefreshData casts it to
     * MainDashBord.RefreshList and asks it to reload.
     */
    Fragment targetFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.create_to_do_layout, container, false);
        targetFragment = getTargetFragment();
        initializeView();
        getPrefrences();
        return view;
    }

    /**
     * Resets the shared attachment collections, hides the action bar and filter view, wires every
     * clickable view to the single onclick listener, and defaults the start time to now. The host
     * activity must be an ActionBarActivity and implement CreateHomework.HideShowToolBarView, or
     * the casts here throw ClassCastException.
     */
    private void initializeView() {

        full_Path_List = new ArrayList<String>();
        titleArrayList = new ArrayList<String>();
        filetoupload = new HashMap<String, String>();
        dBhelper = DBhelper.getInstance();
        ((ActionBarActivity) getActivity()).getSupportActionBar().hide();
        CreateHomework.HideShowToolBarView hideToolbar = (CreateHomework.HideShowToolBarView) getActivity();
        hideToolbar.hideFilterView();
        prefUtils = new SharedPrefUtil(getActivity());

        buttonOpenAttachment = (ImageView) view.findViewById(R.id.open_attachment);
        attachmentTitle = (TextView) view.findViewById(R.id.attachment_title);
        ImageView buttonClose = (ImageView) view.findViewById(R.id.close_button);
        buttonClose.setOnClickListener(onclick);
        startDateText = (TextView) view.findViewById(R.id.start_date_text);
        endDateText = (TextView) view.findViewById(R.id.end_date_text);
        suggestedTime = (TextView) view.findViewById(R.id.suggested_duration_text);
        buttonAttachment = (ImageView) view.findViewById(R.id.attach_button);
        buttonSaveActivity = (ImageView) view.findViewById(R.id.save_button);
        buttonShareActivity = (ImageView) view.findViewById(R.id.send_button);
        selectShareWith = (ImageView) view.findViewById(R.id.choose_to_whom);
        toText = (TextView) view.findViewById(R.id.to_text);
        discriptionText = (EditText) view.findViewById(R.id.input_text);
        topicText = (EditText) view.findViewById(R.id.topic_text);
        viewAttach = view.findViewById(R.id.v_attach1);
        attachmentLay = (RelativeLayout) view.findViewById(R.id.attachment_lay);
        mAttachmentList = (RecyclerView) view.findViewById(R.id.horizontalList);
        startDateTimeLayout = (LinearLayout) view.findViewById(R.id.start_date_time_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAttachmentList.setLayoutManager(layoutManager);
        mAttachmentList.setHasFixedSize(true);
        // The adapter is built here but not attached to the RecyclerView. onActivityResult
        // attaches a fresh one once files have been chosen.
        horizontalAttachmentAdapter = new HorizonatlViewAdapter(CreateActivityPlan.this, titleArrayList, MainDashBord.currentActivity);
        buttonAttachment.setOnClickListener(onclick);
        buttonShareActivity.setOnClickListener(onclick);
        buttonSaveActivity.setOnClickListener(onclick);
        selectShareWith.setOnClickListener(onclick);
        suggestedTime.setOnClickListener(onclick);
        attachmentTitle.setOnClickListener(onclick);
        buttonOpenAttachment.setOnClickListener(onclick);
        startDateTimeLayout.setOnClickListener(onclick);


        // Starting from the current time means a plan has an activity_date even if the user never
        // opens the date picker.
        Date from_date = Calendar.getInstance().getTime();
        suggesteDateTime = mFormatter.format(from_date);
        startDateText.setText(formatterToShow.format(from_date));
        endDateText.setText(DeviceCurrentDate.deviceCurrentDate());

    }

    /**
     * Loads the current class, section and subject selection from shared preferences. subjectName
     * and subjectId can later be overwritten by values passed back into returnValue.
     */
    private void getPrefrences() {
        classId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
        sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
        subjectId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID);
        className = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_NAME);
        sectionName = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_NAME);
        subjectName = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_NAME);
        date = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);

    }

    /**
     * One listener handles every button, dispatching on the view id. Send and Save share one path
     * and differ only in the label passed down, which later decides status, draft flag and upload.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.close_button:
                    // Asks for confirmation before discarding. The dialog gets this fragment as
                    // its target with request code 2 and an argument identifying the caller.
                    DiscardDialog dialog = new DiscardDialog();
                    Bundle b = new Bundle();
                    b.putString("for", "create_activity");
                    b.putString("title", AppConstant.TODO_DESCARD_MESSAGE);
                    dialog.setArguments(b);
                    dialog.setTargetFragment(CreateActivityPlan.this, 2);
                    dialog.show(getActivity().getSupportFragmentManager(), "discrad");

                    break;

                case R.id.send_button:

                    shareActivityTask("Send");

                    break;
                case R.id.save_button:

                    shareActivityTask("Save");


                    break;

                case R.id.attach_button:
                    closeKeyboard();
                    Intent i = new Intent(getActivity(), AttchmentFiles.class);
                    // The attachment screen's reply is handled in onActivityResult, which looks
                    // only at resultCode 3 and ignores the request code 2 used here.
                    startActivityForResult(i, 2);

                    break;
                case R.id.choose_to_whom:
                    closeKeyboard();
                    // The share-with screen is added on top of R.id.container and placed on the
                    // back stack, so back returns here. It is given this fragment, a FetchValue,
                    // as its target, together with the current subject.
                    ActivityShareWith fragment = new ActivityShareWith();
                    Bundle b1 = new Bundle();
                    b1.putString("subject_id", subjectId);
                    b1.putString("subject_name", subjectName);
                    fragment.setArguments(b1);
                    fragment.setTargetFragment(CreateActivityPlan.this, 2);
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, fragment);
                    ft.commit();

                    break;

                // The attachment title and the open-attachment icon both toggle the attachment
                // list between visible and gone.
                case R.id.attachment_title:
                    if (mAttachmentList.getVisibility() == View.VISIBLE) {

                        mAttachmentList.setVisibility(View.GONE);

                    } else {
                        mAttachmentList.setVisibility(View.VISIBLE);

                    }


                    break;
                case R.id.open_attachment:
                    if (mAttachmentList.getVisibility() == View.VISIBLE) {

                        mAttachmentList.setVisibility(View.GONE);

                    } else {
                        mAttachmentList.setVisibility(View.VISIBLE);

                    }


                    break;

                case R.id.start_date_time_layout:

                    // suggesteDateTime is reset to now before the picker opens. If the picker is
                    // cancelled, the stored value stays at now while startDateText keeps whatever
                    // it showed before. The picker allows only times from now up to 90 days ahead,
                    // using a 24-hour clock.
                    Date from_date = Calendar.getInstance().getTime();
                    suggesteDateTime = mFormatter.format(from_date);
                    new SlideDateTimePicker.Builder(getActivity().getSupportFragmentManager())
                            .setListener(listener)
                            .setInitialDate(new Date())
                            .setMinDate(from_date)
                            .setMaxDate(getMaxDateOfThreeMonths(from_date))
                            .setIs24HourTime(true)
                            .build()
                            .show("ActivityDateTime");

                    break;
                case R.id.suggested_duration_text:
                    openTimePicker();
                    break;

            }
        }
    };


    /**
     * Finishes a Send or Save after validation. The steps run in order: an optional reminder
     * alarm, then a local database insert, then clearing the stored individual-recipient ids, then
     * a background file job, and finally closing the screen. Any exception in these steps is
     * caught and printed. The steps after the failing one are then skipped, and the fragment stays
     * on screen.
     */
    private void setActivityAlarm(int time_in_seconds, final String sendOrSave) {

        try {
            // A reminder is scheduled only when the activity is shared with the user themself.
            if (selectedUsers.equalsIgnoreCase("Self")) {

                Log.e("self", "===============================self");

                Intent i = new Intent(getActivity(), OnAlarmReceiver.class);

                // Truncating the current millisecond count to int gives each call a different
                // request code. Earlier one-shot alarms are therefore not replaced by later ones.
                final PendingIntent pi = PendingIntent.getBroadcast(
                        getActivity(), (int) System.currentTimeMillis(), i,
                        PendingIntent.FLAG_ONE_SHOT);

                Calendar calendar = Calendar.getInstance();

                // The alarm is counted from the moment of saving, not from the chosen start time.
                // Calendar is lenient by default, so seconds beyond 59 carry into minutes and
                // hours. For example, at 10:00:50 with a 600-second duration the field becomes 650
                // and normalises to 10:10:50.
                calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + time_in_seconds);

                //=========setting up global alarm============
                AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                alarmManager.set(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(), pi);


            }
            ArrayList<DailyDiaryMetaData> mDailyDiaryInfo = new ArrayList<>();
            JSONObject jObject = uploadDailyDiaryCredentials(sendOrSave, time_in_seconds);
            Log.e("jObject", jObject.toString());
            // The JSON built from the form is converted into diary rows, tagged with the subject
            // name, and stored in the Daily_Diary table. The entry is therefore saved locally
            // before any file transfer starts.
            mDailyDiaryInfo = JsonConstants.generateLocalDbDailyDiaryCredential(jObject, subjectName);
            dBhelper.insertIntoDailyDiaryTable(mDailyDiaryInfo, "Daily_Diary");

            prefUtils.insert_Single_Value_In_SPF("DAILY_DIARY_SPF", "PLAN_ACTIVITY_SELECTED_USER", "");
            // The activity is captured now because createAndRefreshData removes this fragment
            // right after the thread starts. After that, getActivity() can return null inside the
            // thread.
            final FragmentActivity hostActivity = getActivity();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean IsDraft = false;
                    boolean is_upload = true;
                    // Save stores a draft and skips the upload. Send marks the entry as not a
                    // draft and uploads.
                    if (sendOrSave.equalsIgnoreCase("Save")) {

                        IsDraft = true;
                        is_upload = false;

                    }
                    prefUtils.insert_Single_Value_In_SPF(AppConstant.FTP_DIRECTORY_PREF, AppConstant.FILE_TYPE_NAME, "SchoolDiary");
                    // The thread gets the filetoupload map that exists at this point. A later
                    // initializeView assigns a new map to the static field rather than clearing
                    // this one.
                    FileUtil.moveFileToTempAndUplaodToFTPServer(is_upload,hostActivity, filetoupload, AppConstant.FILE_TYPE.ACTIVITY, JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY, IsDraft);


                }
            });
            thread.start();
            createAndRefreshData("Activity");
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * Hands control back to the screen that opened this form and closes it. With a target
     * fragment, it re-shows the filter view, asks the target to reload for the current class,
     * section and subject, and records which tab to show in the landing page that matches the user
     * type. Without a target, it only re-shows the action bar. The toolbar colour then follows the
     * IS_DASHBOARD flag. The shown callers always pass "Activity".
     */
    private void createAndRefreshData(String from) {
        try
        {

            if(targetFragment != null) {
                CreateHomework.HideShowToolBarView hide = (CreateHomework.HideShowToolBarView) getActivity();
                hide.showfilterView();
                MainDashBord.RefreshList refreshParentView = (MainDashBord.RefreshList) targetFragment;
                refreshParentView.refreshListData(classId,sectionId,subjectId,from,"");

                if(AppConstant.USER_TYPE.equalsIgnoreCase("Student")){
                    StudentDiaryLandingPage.sentOrDraft = from;

                }else{
                    DailyDiaryLandingPage.sentOrDraft = from;
                }

            }else{

                ((ActionBarActivity) getActivity()).getSupportActionBar().show();
            }

            if(!prefUtils.fetch_boolean_Value_From_SPF("DAILY_DIARY_SPF",AppConstant.IS_DASHBOARD)) {
                MainDashBord.toolbar.setBackgroundColor(getResources().getColor(R.color.diary_header_color));
            }else{
                MainDashBord.toolbarTitle.setText("");
                MainDashBord.toolbar_icon.setVisibility(View.VISIBLE);
                MainDashBord.toolbar.setBackgroundColor(getResources().getColor(R.color.login_header));
            }

            // Removing this fragment is the last step. An exception earlier in the try, such as a
            // target that does not implement RefreshList, skips it and leaves the form open.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();

        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Builds the request body from the form fields, the preferences and the recipient lists in
     * Singleton. An exception while building is printed, and whatever keys were already added are
     * returned.
     */
    private JSONObject uploadDailyDiaryCredentials(String saveAndSent, int time_in_seconds) {

        JSONObject jsonObject = new JSONObject();
        try {
            // Sent in seconds, e.g. 1 hour 30 minutes is 5400.
            jsonObject.put("duration",time_in_seconds);
            jsonObject.put("activity_date",suggesteDateTime);
            jsonObject.put("tablet_diary_id", "");
            jsonObject.put("class_id", classId);
            jsonObject.put("section_id", sectionId);
            jsonObject.put("subject_id", subjectId);

            // Expects the device time string to contain a space, with the date before it and the
            // time after it.
            String datTime[] = DeviceCurrentDate.deviceCurrentTime24HrsFormat().split(" ");
            jsonObject.put("date", datTime[0]);
            jsonObject.put("time", datTime[1]);

            jsonObject.put("class_name", className);
            jsonObject.put("section_name", sectionName);
            jsonObject.put("daily_diary_titile", topicText.getText().toString().trim());

            // Student users always share with students from teacherOrIndividualsList, whatever
            // selectedUsers holds. For teachers, the keys depend on selectedUsers, and a value
            // matching no branch adds no shared_with key at all.
            if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {


                jsonObject.put("shared_with", "student");
                jsonObject.put("user_type", "Student");

                // The id and name arrays are filled in the same loop, so index i in one matches
                // index i in the other.
                JSONArray mjsonStudentListId = new JSONArray();
                JSONArray mjsonStudentListName = new JSONArray();

                if (Singleton.getInstance().teacherOrIndividualsList.size() > 0) {

                    //students
                    for (int i = 0; i < Singleton.getInstance().teacherOrIndividualsList.size(); i++) {
                        mjsonStudentListId.put(Singleton.getInstance().teacherOrIndividualsList.get(i).getTeacherID());
                        mjsonStudentListName.put(Singleton.getInstance().teacherOrIndividualsList.get(i).getTeacherName());
                    }


                }
                jsonObject.put("shared_students_name", mjsonStudentListName);//student name
                jsonObject.put("shared_students_ids", mjsonStudentListId);//student ids


            } else {
                jsonObject.put("user_type", "Teacher");
                // if class_section
                if (selectedUsers.equalsIgnoreCase("Class-section")) {

                    jsonObject.put("shared_with", "class");

                    // Each selected class-section becomes its own object with ids and names,
                    // rather than parallel arrays.
                    JSONArray classSectionJsonArray = new JSONArray();

                    if (Singleton.getInstance().classOrGroupList.size() > 0) {

                        //classSection
                        for (int i = 0; i < Singleton.getInstance().classOrGroupList.size(); i++) {
                            JSONObject classSectionJObject = new JSONObject();
                            classSectionJObject.put("class_id", Singleton.getInstance().classOrGroupList.get(i).getClass_id());
                            classSectionJObject.put("section_id", Singleton.getInstance().classOrGroupList.get(i).getSection_id());
                            classSectionJObject.put("class_name", Singleton.getInstance().classOrGroupList.get(i).getClass_name());
                            classSectionJObject.put("section_name", Singleton.getInstance().classOrGroupList.get(i).getSection_name());
                            classSectionJsonArray.put(classSectionJObject);

                        }
                    }
                    jsonObject.put("class_section", classSectionJsonArray);

                } else if (selectedUsers.equalsIgnoreCase("Individuals")) {

                    jsonObject.put("shared_with", "student");

                    JSONArray mjsonStudentListId = new JSONArray();
                    JSONArray mjsonStudentListName = new JSONArray();

                    if (Singleton.getInstance().teacherOrIndividualsList.size() > 0) {

                        //students
                        for (int i = 0; i < Singleton.getInstance().teacherOrIndividualsList.size(); i++) {
                            mjsonStudentListId.put(Singleton.getInstance().teacherOrIndividualsList.get(i).getTeacherID());
                            mjsonStudentListName.put(Singleton.getInstance().teacherOrIndividualsList.get(i).getTeacherName());
                        }


                    }
                    jsonObject.put("shared_students_name", mjsonStudentListName);//student name
                    jsonObject.put("shared_students_ids", mjsonStudentListId);//student ids


                } else if (selectedUsers.equalsIgnoreCase("Group")) {

                    jsonObject.put("shared_with", "group");

                    JSONArray mjsonGroupId = new JSONArray();
                    JSONArray mjsonGroupname = new JSONArray();

                    if (Singleton.getInstance().classOrGroupList.size() > 0) {

                        //groups
                        for (int i = 0; i < Singleton.getInstance().classOrGroupList.size(); i++) {
                            mjsonGroupId.put(Singleton.getInstance().classOrGroupList.get(i).getGroup_id());
                            mjsonGroupname.put(Singleton.getInstance().classOrGroupList.get(i).getGroup_name());
                        }

                    }
                    jsonObject.put("group_id", mjsonGroupId);//group ids
                    jsonObject.put("group_name", mjsonGroupname);//group name

                } else if (selectedUsers.equalsIgnoreCase("Self")) {

                    // For "Self", teacherOrIndividualsList holds only the current user, because
                    // returnValue replaced its contents. The ids sent here are therefore that
                    // user's.
                    jsonObject.put("shared_with", "teacher");

                    JSONArray mjsonTeacherListId = new JSONArray();
                    JSONArray mjsonTeacherListName = new JSONArray();

                    if (Singleton.getInstance().teacherOrIndividualsList.size() > 0) {

                        //teachers
                        for (int i = 0; i < Singleton.getInstance().teacherOrIndividualsList.size(); i++) {
                            mjsonTeacherListId.put(Singleton.getInstance().teacherOrIndividualsList.get(i).getTeacherID());
                            mjsonTeacherListName.put(Singleton.getInstance().teacherOrIndividualsList.get(i).getTeacherName());
                        }


                    }
                    jsonObject.put("shared_teacher_ids", mjsonTeacherListId);//teacher ids
                    jsonObject.put("shared_teacher_name", mjsonTeacherListName);//teacher name

                }
            }

            jsonObject.put("type", "Activity");

            jsonObject.put("user_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID));
            // Save produces an inactive entry; anything else, in practice "Send", produces an
            // active one.
            if (saveAndSent.equalsIgnoreCase("Save")) {
                jsonObject.put("status", "Inactive");
            } else {
                jsonObject.put("status", "Active");
            }
            jsonObject.put("text", discriptionText.getText().toString().trim());
            // Joins the generated attachment names with commas and no trailing comma, e.g. two
            // names a_t_1.pdf and b_t_2.png give "a_t_1.pdf,b_t_2.png". An empty list gives an
            // empty string.
            String sb = "";
            for(int i =0; i< titleArrayList.size(); i++)
            {
                if(i == titleArrayList.size()-1){
                    sb+=""+titleArrayList.get(i);
                }else{
                    sb+=""+titleArrayList.get(i)+",";

                }
            }
            jsonObject.put("attachments", sb);

        } catch (Exception e) {

            e.printStackTrace();

        }
        return jsonObject;
    }

    /**
     * Returns the picker's upper limit, 90 days after from_date, so the span depends on month
     * lengths rather than being three calendar months. It returns null if the calendar arithmetic
     * throws.
     */
    private Date getMaxDateOfThreeMonths(Date from_date) {
        Date time = null;
        try
        {
            int Days = 90;
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(from_date);

            calendar.add(Calendar.DAY_OF_MONTH, Days);
            time = calendar.getTime();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Hides the soft keyboard before leaving for another screen. It does nothing when no view
     * currently has focus.
     */
    private void closeKeyboard() {

        InputMethodManager input = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            input.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Opens a 24-hour dialog that starts at 0 hours 10 minutes and is used to pick a duration, not
     * a clock time. The listener converts the choice to seconds in selectedDuration and writes a
     * label in suggestedTime. A choice of 0 hours 0 minutes matches no branch, so the previous
     * duration and label stay as they were.
     */
    private void openTimePicker() {
        try {
            Calendar mcurrentTime = Calendar.getInstance();
            int hour = 0;
            int minute = 10;
            mcurrentTime.get(Calendar.MINUTE);
            Log.e("time set----", hour + "----min" + minute);
            TimePickerDialog mTimePicker;
            mTimePicker = new TimePickerDialog(MainDashBord.currentActivity, 3, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    String hrs = " Hours ";
                    String min = " Mins";

                    // Singular unit words are used for exactly one hour or one minute.
                    if (selectedHour == 1) {
                        hrs = " Hour ";
                    }
                    if (selectedMinute == 1) {
                        min = " Min";
                    }

                    String time;
                    if (selectedHour < 10) {
                        time = "0" + selectedHour;
                    } else {

                        time = "" + selectedHour;
                    }
                    if (selectedMinute < 10) {
                        time = "0" + selectedMinute;

                    } else {

                        time = "" + selectedMinute;
                    }
                    // Example: 1 hour 30 minutes gives 3600 + 1800 = 5400 seconds and the label "1
                    // Hour :30 Mins". 2 hours 0 minutes gives 7200 and "2 Hours ". 0 hours 45
                    // minutes gives 2700 and "45 Mins".
                    if (selectedHour > 0 && selectedMinute > 0) {


                        selectedDuration = selectedHour * 60 * 60 + selectedMinute * 60;
                        suggestedTime.setText(selectedHour + hrs + ":" + selectedMinute + min);
                    } else if (selectedHour > 0 && selectedMinute == 0) {
                        selectedDuration = selectedHour * 60 * 60;
                        suggestedTime.setText(selectedHour + hrs);
                    } else if (selectedHour == 0 && selectedMinute > 0) {
                        selectedDuration = selectedMinute * 60;
                        suggestedTime.setText(selectedMinute + min);
                    }
                }
            }, hour, minute, true);//Yes 24 hour time
            mTimePicker.setTitle("Select Duration");
            mTimePicker.show();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Checks the form in a fixed order: topic, description, recipient label, then duration. It
     * shows a snackbar for the first failure only. Only when every check passes does it call
     * setActivityAlarm with the duration and the Send or Save label. Whitespace-only text counts
     * as empty because of trim().
     */
    private void shareActivityTask(String text) {

        try
        {

            if (topicText.getText().toString().trim().length() > 0) {

                if (discriptionText.getText().toString().trim().length() > 0) {


                    if (toText.getText().toString().trim().length() > 0) {


                        // Both a visible label and a positive duration are required, since the
                        // label alone can be non-empty while selectedDuration is still 0.
                        if (suggestedTime.getText().toString().trim().length() > 0 && selectedDuration > 0) {
                            setActivityAlarm(selectedDuration, text);

                        } else {
                            AppConstant.showSnakBar(getActivity(), "Please select suggested time.");
                        }
                    } else {
                        AppConstant.showSnakBar(getActivity(), "Please select target user.");
                    }


                } else {
                    AppConstant.showSnakBar(getActivity(), "Description can't be empty.");
                }
            } else {
                AppConstant.showSnakBar(getActivity(), "Topic can't be empty.");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void returnValue(String selection) {

        Log.d("from","comming from=="+selection);

        //get selected value from the share-with screen
        String val[] = selection.split(":");
        String value = val[0];
        if(val.length>1)
         subjectName = val[1];
        if(val.length>2)
         subjectId = val[2];
        selectedUsers = value;
        // For Group and Class-section, an empty list leaves toText unchanged. For Individuals, an
        // empty list clears it.
        if (value.equalsIgnoreCase("Group")) {

            if (Singleton.getInstance().classOrGroupList.size() > 0) {
                String comma = " , ";
                String text = "";
                for (int i = 0; i < Singleton.getInstance().classOrGroupList.size(); i++) {

                    // The separator is dropped for the last item, so names are joined with " , "
                    // and nothing trails.
                    if (i == Singleton.getInstance().classOrGroupList.size() - 1) {
                        comma = "";

                    }

                    text += Singleton.getInstance().classOrGroupList.get(i).getGroup_name() + comma;

                }
                toText.setText(text);
            }
        } else if (value.equalsIgnoreCase("Class-section")) {

            if (Singleton.getInstance().classOrGroupList.size() > 0) {

                String comma = " , ";
                String text = "";
                for (int i = 0; i < Singleton.getInstance().classOrGroupList.size(); i++) {

                    if (i == Singleton.getInstance().classOrGroupList.size() - 1) {

                        comma = "";

                    }
                    // Class name and section name are placed side by side with no separator
                    // between them.
                    text += Singleton.getInstance().classOrGroupList.get(i).getClass_name() +
                            Singleton.getInstance().classOrGroupList.get(i).getSection_name() + comma;

                }
                toText.setText(text);
            }
        } else if (value.equalsIgnoreCase("Individuals")) {

            if (Singleton.getInstance().teacherOrIndividualsList.size() > 0) {

                String comma = " , ";
                String text = "";
                String id = "";
                for (int i = 0; i < Singleton.getInstance().teacherOrIndividualsList.size(); i++) {


                    if (i == Singleton.getInstance().teacherOrIndividualsList.size() - 1) {

                        comma = "";
                    }
                    text += Singleton.getInstance().teacherOrIndividualsList.get(i).getTeacherName() + comma;
                    id += Singleton.getInstance().teacherOrIndividualsList.get(i).getTeacherID() + comma;

                }
                toText.setText(text);
                Log.e("ids", id);
                // Ids are joined with " , " and then every space is removed. For example, ids 5
                // and 9 become "5 , 9" and are stored as "5,9". setActivityAlarm later clears this
                // value.
                prefUtils.insert_Single_Value_In_SPF("DAILY_DIARY_SPF", "PLAN_ACTIVITY_SELECTED_USER", id.replaceAll(" ", ""));
            } else {
                toText.setText("");
            }
        } else if (value.equalsIgnoreCase("Self")) {

            // "Self" replaces the shared recipient list with a single entry for the current user,
            // so the JSON builder sends that user's ids. A teacher's id comes from the database,
            // and a student's id comes from the student class preferences.
            toText.setText("Me");

            FetchAllTeacherOfSchoolMetaData metadata = new FetchAllTeacherOfSchoolMetaData();

            if (!AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
                metadata.setTeacherName(prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.FNAME));
                metadata.setTeacherID(dBhelper.readTeacherId());
                metadata.setTeacherUserID(prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID));
            } else {
                metadata.setTeacherName(prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.FNAME));
                metadata.setTeacherID(prefUtils.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Student_id"));
                metadata.setTeacherUserID(prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID));
            }
            Singleton.getInstance().teacherOrIndividualsList.clear();
            Singleton.getInstance().teacherOrIndividualsList.add(metadata);

        }

    }

    @Override
    public void returnValueFromDialog(String value, String from) {

    }

    @Override
    public void changeValOfPos(String val, int pos) {

    }
    /**
     * Only resultCode 3 is acted on. The attachment views are shown or hidden according to whether
     * Singleton's AllSelectedFiles is empty. super is called in every case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("result code", "" + resultCode);

        //when user come back from attachment activity

        if (resultCode == 3) {

            if (Singleton.getInstance().AllSelectedFiles.size() > 0) {
                buttonOpenAttachment.setClickable(true);
                buttonOpenAttachment.setEnabled(true);
                mAttachmentList.setVisibility(View.VISIBLE);
                attachmentLay.setVisibility(View.VISIBLE);
                viewAttach.setVisibility(View.VISIBLE);
                attachmentTitle.setText("Attachments (" + Singleton.getInstance().AllSelectedFiles.size() + ")");
                buttonAttachment.setImageResource(R.drawable.ic_attach_diary);

                // The lists are rebuilt first, then a new adapter is attached that reads
                // titleArrayList.
                creatingUploadAttachmentList();
                horizontalAttachmentAdapter = new HorizonatlViewAdapter(CreateActivityPlan.this, titleArrayList, MainDashBord.currentActivity);
                mAttachmentList.setAdapter(horizontalAttachmentAdapter);

            }else

            {

                buttonAttachment.setImageResource(R.drawable.ic_attach_inactive);
                attachmentLay.setVisibility(View.GONE);
                viewAttach.setVisibility(View.GONE);
                mAttachmentList.setVisibility(View.GONE);
                buttonOpenAttachment.setClickable(false);
                buttonOpenAttachment.setEnabled(false);
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds the three attachment collections from Singleton's AllSelectedFiles. Each file gets
     * a new name of the form base_t_millis.ext, e.g. "/sdcard/Docs/notes.pdf" becomes
     * "notes_t_<current millis>.pdf". filetoupload maps each new name to its source path for the
     * upload job.
     */
    private void creatingUploadAttachmentList() {
        try
        {

            String newFileName = "";
            titleArrayList.clear();
            filetoupload.clear();
            full_Path_List.clear();
            if(Singleton.getInstance().AllSelectedFiles.size()>0) {
                for (int k = 0; k < Singleton.getInstance().AllSelectedFiles.size(); k++) {
                    String filePath = Singleton.getInstance().AllSelectedFiles.get(k);
                    // Paths containing a comma are rejected with a toast. Attachment names are
                    // later joined with commas in uploadDailyDiaryCredentials.
                    if (!filePath.contains(",")) {
                        String extension = "";

                        try {
                            final int i = filePath.lastIndexOf('.');
                            if (i > 0) {
                                extension = filePath.substring(i + 1);
                            }

                            final int j = filePath.lastIndexOf('/');
                            // A path with no '/' after index 0 is skipped and adds nothing to any
                            // of the three collections.
                            if (j > 0) {
                                String fileName = filePath.substring(j + 1);
                                if (fileName != null && fileName.length() > 0) {
                                    // A name that already carries a "_t_" stamp is cut back to its
                                    // base before a new stamp is added. For example,
                                    // "notes_t_1700.pdf" becomes "notes_t_<now>.pdf", so choosing
                                    // a file again does not stack stamps. Otherwise, everything
                                    // from the first dot onward is dropped.
                                    if(fileName.contains("_t_")){
                                        String[] f = fileName.split("_t_",0);
                                        fileName = f[0];
                                    }else {
                                        String[] f = fileName.split("\\.", 0);
                                        fileName = f[0];
                                    }
                                    newFileName = fileName+"_t_" + System.currentTimeMillis() + "." + extension;


                                }

                                if (filetoupload == null) {
                                    filetoupload = new HashMap<String, String>();
                                }
                                filetoupload.put(newFileName, filePath);
                                titleArrayList.add(newFileName);
                                // The full path pairs the download directory with the same
                                // generated name that is stored in titleArrayList.
                                full_Path_List.add(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY+newFileName);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        Toast.makeText(MainDashBord.currentActivity, getResources().getString(R.string.homework_invalid_filename), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
