/*
 * Shows one group's details and member list, and lets its owner edit the group, change its status
 * and switch its chat on or off. The group lives in the static modelInstance set by newInstance,
 * so every method reads or replaces that shared model instead of fragment arguments. Loading and
 * chat toggling go through the NetworkCheck service: each request carries a "from" tag and a
 * NetworkReceiver, whose callback moves to the UI thread and then runs GetSelectedGroupDetail
 * (members from the server), StartStopChat, or setFromDb (members rebuilt from the model's
 * comma-separated fields). Results from the edit screen and dialogs return through the FetchValue
 * callbacks, which reload the model from the local Table_Group_Detail table or change the group's
 * status there before asking the host list to refresh.
 */
package com.garronor.extramarks.ctp.group;

import android.content.Context;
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.cls.ctpapppextramarks.pushnotification.HttpCommunication;
import com.garronor.extramarks.ctp.adapters.GroupDetailsAdapter;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.AssignGroupDialog;
import com.garronor.extramarks.ctp.metadata.GroupMetaData;
import com.garronor.extramarks.ctp.metadata.GroupSelectedMetaData;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.FileUtil;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements FetchValue so the edit screen and dialogs can pass results back through returnValue
 * and returnValueFromDialog; clicks on the chat and edit icons arrive through onClick.
 */
public class GroupDetailPage extends Fragment implements View.OnClickListener, FetchValue {
    /**
     * Static, so every instance shares it; newInstance must set it before onCreateView runs,
     * because the chat checks there call its getters directly.
     */
    static GroupMetaData modelInstance = null;
    static SharedPrefUtil prefUtils;
    TextView subjectName, classSection, date, totalMembers, name, rollNumber, group_name;
    ImageView editbutton, viewChat;
    RecyclerView listGroup;
    View view;
    /**
     * Group type copied from the model in onCreateView and passed as group_type when the edit icon
     * opens the edit screen.
     */
    static String group_type = "";
    DBhelper dbHelper;
    LogFileWriter logWriter;
    String TAG = "group_chat";
    Switch startStopChat;
    private HttpCommunication mHTTCommunication;
    LinearLayout top_heading_lay;
    /**
     * Members currently shown, sorted by first name; replaced by setFromDb or by a successful
     * server load.
     */
    ArrayList<GroupSelectedMetaData> groupArrayList;
    /**
     * Server id sent as group_id by GetSelectedGroupDetail; set from the EDIT_GROUP/GROUP_ID
     * preference when a load request comes back, or resolved in changeGroupStatus.
     */
    String groupId = "";
    String status;
    RelativeLayout subjectLayout, sectionLayout;

    /**
     * Stores the model in the static field instead of arguments, so a fragment recreated by the
     * system without this call sees whatever model was last stored, or null.
     */
    public static GroupDetailPage newInstance(GroupMetaData model) {

        modelInstance = model;

        return new GroupDetailPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.group_details_page, container, false);
        listGroup = (RecyclerView) view.findViewById(R.id.gropu_members_list);
        startStopChat = (Switch) view.findViewById(R.id.chat_on_off);
        top_heading_lay = (LinearLayout) view.findViewById(R.id.top_heading_lay);
        subjectLayout = (RelativeLayout) view.findViewById(R.id.subject_layout);
        sectionLayout = (RelativeLayout) view.findViewById(R.id.section_layout);

        logWriter = LogFileWriter.getInstance();
        mHTTCommunication = new HttpCommunication();
        // prefUtils is static, so each new page rebinds it to its own activity before anything
        // reads preferences.
        prefUtils = new SharedPrefUtil(getActivity());
        viewChat = (ImageView) view.findViewById(R.id.button_chat_screen);
        viewChat.setOnClickListener(this);

        // The dashboard's filter button is a static view and is hidden while this page is shown.
        MainDashBord.filterButton.setVisibility(View.GONE);
        // In the TTP build the chat controls stay hidden; otherwise the switch appears only when
        // chat is enabled, the app is online, the group is ACTIVE and it is not a teacher group.
        if (AppConstant.FOR_TTP) {

            startStopChat.setVisibility(View.GONE);
            viewChat.setVisibility(View.GONE);

        } else {
            if (AppConstant.IS_CHAT_ENABLED && (modelInstance.getGroupStatus().equalsIgnoreCase("ACTIVE")) && AppConstant.IS_ONLINE && !modelInstance.getGroupType().equalsIgnoreCase("TEACHER")) {
                startStopChat.setVisibility(View.VISIBLE);
                // A chat_status of "1" means chat is already running, so the switch starts checked
                // and the chat icon is shown.
                if (modelInstance.getChat_status().equals("1")) {
                    startStopChat.setChecked(true);
                    viewChat.setVisibility(View.VISIBLE);
                } else {
                    startStopChat.setChecked(false);
                    viewChat.setVisibility(View.GONE);
                }
            }

            else {
                startStopChat.setVisibility(View.GONE);
                viewChat.setVisibility(View.GONE);
            }
        }

        // The listener is attached after the initial setChecked calls above, so restoring the
        // saved state sends no request, while any later change, including setChecked from
        // changeGroupStatus, does. Both branches only ask NetworkCheck to run; the NetworkReceiver
        // starts StartStopChat with the same tag once it answers.
        startStopChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean check) {
                if (check) {
                    Log.d(TAG, "start chat");

                    NetworkReceiver myResultReceiver = new NetworkReceiver(null);
                    Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
                    msgIntent.putExtra("receiver", myResultReceiver);
                    msgIntent.putExtra("from", "start_chat");
                    getActivity().startService(msgIntent);

                } else {
                    Log.d(TAG, "stop chat");

                    NetworkReceiver myResultReceiver = new NetworkReceiver(null);
                    Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
                    msgIntent.putExtra("receiver", myResultReceiver);
                    // The tag's casing differs from "start_chat", but StartStopChat matches both
                    // tags with equalsIgnoreCase.
                    msgIntent.putExtra("from", "stop_Chat");
                    getActivity().startService(msgIntent);

                }
            }
        });

        group_type = modelInstance.getGroupType();
        settingGrid();
        InitView();
        // The host activity must implement CreateHomework.HideShowToolBarView, or this cast throws
        // ClassCastException.
        CreateHomework.HideShowToolBarView hide = (CreateHomework.HideShowToolBarView) getActivity();
        hide.hideFilterView();
        return view;
    }

    /**
     * Fills the header from the model, adjusts the column headings for teacher or student groups,
     * and then starts loading the member list.
     */
    private void InitView() {

        group_name = (TextView) view.findViewById(R.id.group_name);

        dbHelper = DBhelper.getInstance();

        editbutton = (ImageView) view.findViewById(R.id.button_edit);
        rollNumber = (TextView) view.findViewById(R.id.roll_name);
        prefUtils = new SharedPrefUtil(getActivity());

        name = (TextView) view.findViewById(R.id.name);
        date = (TextView) view.findViewById(R.id.submission_date);
        subjectName = (TextView) view.findViewById(R.id.topic_name);
        classSection = (TextView) view.findViewById(R.id.class_section);
        totalMembers = (TextView) view.findViewById(R.id.total_member);

        if (modelInstance != null) {

            date.setText(modelInstance.getGroupUpdatedDate());

            subjectName.setText(modelInstance.getGroupSubjectName());

            classSection.setText(modelInstance.getGroupClassName() + " "
                    + modelInstance.getGroupSectionName());

            totalMembers.setText(modelInstance.getGroupStudentCount());

            group_name.setText(modelInstance.getGroupuName());
            // Teacher groups have no subject, section or roll columns, so those are hidden and the
            // heading row's weight sum is set to 3 instead of 5.
            if (modelInstance.getGroupType().equalsIgnoreCase("TEACHER")) {

                sectionLayout.setVisibility(View.GONE);
                subjectLayout.setVisibility(View.GONE);
                rollNumber.setVisibility(View.GONE);
                name.setText("Teacher Name");
                top_heading_lay.setWeightSum(3);
            } else {
                sectionLayout.setVisibility(View.VISIBLE);
                subjectLayout.setVisibility(View.VISIBLE);
                top_heading_lay.setWeightSum(5);
                name.setText("Student Name");
            }

            // The edit icon appears only when the logged-in user id stored in preferences equals
            // the model's owner id.
            if (prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID).equals(modelInstance.getOwnerId())) {
                editbutton.setVisibility(View.VISIBLE);
            } else {
                editbutton.setVisibility(View.GONE);
            }


            // A group with a server id is reloaded through the NetworkCheck round trip tagged
            // get_group_data; one without an id is built at once from the model by setFromDb.
            if (modelInstance.getGroupId() != null && modelInstance.getGroupId().length() > 0) {
                NetworkReceiver myResultReceiver = new NetworkReceiver(null);
                Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
                msgIntent.putExtra("receiver", myResultReceiver);
                msgIntent.putExtra("from", "get_group_data");
                getActivity().startService(msgIntent);
            } else {
                setFromDb();
            }

        }

        ((ImageView) view.findViewById(R.id.button_assign)).setVisibility(View.GONE);
        ((ImageView) view.findViewById(R.id.button_share)).setVisibility(View.GONE);

        editbutton.setOnClickListener(this);
    }

    /**
     * Gives the member list a vertical linear layout, used by every adapter this page later
     * attaches.
     */
    private void settingGrid() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        listGroup.setLayoutManager(layoutManager);
    }

    /**
     * Fetches the member list from the server in the background behind a progress dialog and, on
     * success, replaces the list adapter. The result is never null: memberList starts empty and is
     * returned as it stands when the request, parsing or status check fails.
     */
    public class GetSelectedGroupDetail extends AsyncTask<String, String, ArrayList<GroupSelectedMetaData>> {

        SpotsDialog spotsDialog;
        String status = "";
        Context context;
        ArrayList<GroupSelectedMetaData> memberList = new ArrayList<GroupSelectedMetaData>();

        public GetSelectedGroupDetail(Context _mContext) {
            // Creating the task resets the outer groupArrayList, so it stays empty until
            // onPostExecute stores a non-empty result.
            groupArrayList = new ArrayList<GroupSelectedMetaData>();
            this.context = _mContext;
        }

        @Override
        protected void onPreExecute() {
            spotsDialog = new SpotsDialog(context, "Please wait.....");
            spotsDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList<GroupSelectedMetaData> result) {

            spotsDialog.dismiss();

            // An empty result, whether from a failure or from no entry flagged exist "1", leaves
            // the previous adapter and header untouched.
            if (result.size() > 0) {

                // The header is redrawn from the shared model, which returnValue may have replaced
                // since InitView ran.
                date.setText(modelInstance.getGroupUpdatedDate());

                subjectName.setText(modelInstance.getGroupSubjectName());

                classSection.setText(modelInstance.getGroupClassName() + " "
                        + modelInstance.getGroupSectionName());

                totalMembers.setText(modelInstance.getGroupStudentCount());

                group_name.setText(modelInstance.getGroupuName());
                // groupArrayList keeps the same list object that is handed to the adapter.
                groupArrayList = result;
                if (modelInstance.getGroupType().equalsIgnoreCase("TEACHER")) {
                    rollNumber.setVisibility(View.GONE);
                    name.setText("Teacher Name");
                } else {
                    name.setText("Student Name");
                }

                GroupDetailsAdapter adapter = new GroupDetailsAdapter(
                        getActivity(), result);
                listGroup.setAdapter(adapter);

            }

            super.onPostExecute(result);
        }


        @Override
        protected ArrayList<GroupSelectedMetaData> doInBackground(String... params) {
            try {
                String url = JsonConstants.SERVER_URL
                        + JsonConstants.APPLICATION_FOLDER_PATH
                        + JsonConstants.URL_GROUP_SELECTED_DETAIL;

                // The request names the teacher, session and auth token from preferences, the
                // class, section and subject from the model, and the group by the outer groupId;
                // type is always "edit" and group_for is the group type.
                JSONObject object = new JSONObject();
                object.put("teacher_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID));
                object.put("session_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.CURRENT_SESSION));
                object.put("token", prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
                object.put("class_id", modelInstance.getGroupClassId());
                object.put("section_id", modelInstance.getGroupSectionId());
                object.put("subject_id", modelInstance.getGroupSubjectId());
                object.put("group_id", groupId);
                object.put("type", "edit");
                object.put("group_for", modelInstance.getGroupType());

                HttpConnector httpConnector = new HttpConnector(url, AppController.mInstance);
                String jsonData = httpConnector.postData(object, url);
                JSONObject jsonObject = new JSONObject(jsonData);
                System.out.println("jsonObject ::::::;" + jsonObject);


                // When logging is on, each raw response is appended to the group log file with a
                // timestamp and the class name.
                if (AppConstant.IS_WRITE_LOG)
                    logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()
                            + GroupDetailPage.this.getClass().getName() + "------", jsonObject.toString(), AppConstant.GROUP_FILE);

                if (jsonObject != null) {

                    // The status code comes from the response_status object; any value other than
                    // "200" leaves memberList empty.
                    status = JsonConstants.getResponseCode(jsonObject.optJSONObject("response_status"));

                    if (status.equalsIgnoreCase("200")) {

                        // A missing response object or memberlist array throws here, and the catch
                        // below returns the still-empty list.
                        JSONArray content = jsonObject.optJSONObject("response").getJSONArray("memberlist");
                        System.out.println("contents ======" + jsonObject);
                        if (content != null) {
                            memberList = new ArrayList<GroupSelectedMetaData>();
                            ArrayList<GroupSelectedMetaData> tempList = new ArrayList<GroupSelectedMetaData>();
                            for (int i = 0; i < content.length(); i++) {

                                JSONObject dataJsonObject = content.getJSONObject(i);
                                // Entries whose exist flag is not "1" are dropped; for example,
                                // three entries flagged 1, 0, 1 yield two members.
                                if (dataJsonObject.optString("exist").equals("1")) {
                                    GroupSelectedMetaData selectedGroupMetaData = new GroupSelectedMetaData();
                                    // Teacher entries carry only a teacher name; student entries
                                    // also carry an id and roll number. The last name is left
                                    // blank because the response gives a single name field.
                                    if (modelInstance.getGroupType().toUpperCase().equals("TEACHER")) {
                                        selectedGroupMetaData.setfName(dataJsonObject.optString("teacher_name"));
                                        selectedGroupMetaData.setlNmae("");
                                    } else {
                                        selectedGroupMetaData.setStudentId(dataJsonObject.optString("student_id"));
                                        selectedGroupMetaData.setRollNo(dataJsonObject.optString("roll_no"));
                                        selectedGroupMetaData.setlNmae("");
                                        selectedGroupMetaData.setfName(dataJsonObject.optString("student_name"));
                                    }
                                    selectedGroupMetaData.setDate(dataJsonObject.optString("last_updated_date"));
                                    selectedGroupMetaData.setIs_exist(dataJsonObject.optString("exist"));
                                    tempList.add(selectedGroupMetaData);
                                }
                            }
                            // memberList is filled only when at least one member survives
                            // the filter.
                            if (tempList.size() > 0) {
                                memberList.clear();
                                // Sorted in place by first name before being stored.
                                memberList.addAll(shortValueAccordingToName(tempList));
                            }
                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return memberList;
        }
    }

    /**
     * Handles icon clicks. The chat and edit cases push a new fragment with add plus
     * addToBackStack, so this page stays underneath and Back returns to it.
     */
    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        switch (v.getId()) {

            case R.id.button_share: {

                AssignGroupDialog dialog1 = new AssignGroupDialog();

                b.putString("from", "share");
                dialog1.setArguments(b);
                dialog1.show(getFragmentManager(), "assign");

                break;
            }


            case R.id.button_assign: {

                AssignGroupDialog dialog = new AssignGroupDialog();

                b.putString("from", "assign");
                dialog.setArguments(b);
                dialog.show(getFragmentManager(), "assign");

                break;
            }

            case R.id.button_chat_screen: {
                // The chat screen receives everything it needs about the current model in its
                // arguments.
                Fragment groupFrag = new GroupChat();
                Bundle b1 = new Bundle();
                b1.putString("group_id", modelInstance.getGroupId());
                b1.putString("class_id", modelInstance.getGroupClassId());
                b1.putString("section_id", modelInstance.getGroupSectionId());
                b1.putString("group_owner_id", modelInstance.getOwnerId());
                b1.putString("group_type", modelInstance.getGroupType());
                b1.putString("members_id", modelInstance.getGroupMemberIds());
                b1.putString("group_name", modelInstance.getGroupuName());
                groupFrag.setArguments(b1);
                FragmentTransaction ft1 = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, groupFrag);
                ft1.commit();

                break;
            }

            case R.id.button_edit: {

                // The edit screen receives this page through newInstance and is given this page's
                // own target fragment, the same list that StartStopChat and changeGroupStatus
                // refresh.
                CreateNewGroup cr = CreateNewGroup.newInstance(this);

                Bundle b1 = new Bundle();

                b1.putString("from", "edit");
                b1.putString("tablet_group_id", modelInstance.getTablet_group_id());
                // Name and id are joined with a colon, e.g. "Science:42", with the id taken from
                // the EDIT_GROUP/GROUP_ID preference rather than from the model.
                b1.putString("group_name", modelInstance.getGroupuName() + ":" + prefUtils.fetch_Single_Value_From_SPF("EDIT_GROUP", "GROUP_ID"));
                b1.putString("group_type", group_type);
                b1.putString("members_id", modelInstance.getGroupMemberIds());
                b1.putString("users_count", modelInstance.getGroupStudentCount());

                cr.setArguments(b1);

                cr.setTargetFragment(getTargetFragment(), 0);

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, cr);
                ft.commit();

                break;
            }

            default:

                break;
        }

    }

    /**
     * Posts a chat start or stop request for the current group, chosen by the tag given to the
     * constructor, and on success updates the chat icon and the host list.
     */
    public class StartStopChat extends AsyncTask<String, Void, String> {


       Context context;

        String task = "";
        String statusString = "";
        int status = 0;
        List<NameValuePair> nameValuePairs;

        public StartStopChat(Context _mContext, String from) {
            super();
            this.context = _mContext;
            this.task = from;

            nameValuePairs = new ArrayList<NameValuePair>();

        }

        @Override
        protected String doInBackground(String... arg0) {


            try {

                // The form always carries the group JSON from createJson as data plus the school
                // id; the access token is appended to the URL.
                nameValuePairs.clear();
                String jsonResponse;

                if (task.equalsIgnoreCase("start_chat")) {
                    nameValuePairs.add(new BasicNameValuePair("data", createJson()
                            .toString()));
                    nameValuePairs.add(new BasicNameValuePair("school_id",
                            AppConstant.SCHOOL_IDD));
                    jsonResponse = mHTTCommunication.postData(JsonConstants.SERVER_URL
                            + JsonConstants.APPLICATION_FOLDER_PATH
                            + JsonConstants.URL_GROUP_CHAT_START + "&access_token="
                            + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth",
                            "auth_access_token"), nameValuePairs);

                    if (jsonResponse != null) {
                        Log.e("responce_for notes", jsonResponse);
                        JSONObject obj = new JSONObject(jsonResponse);
                        // For start, the raw status string becomes the result, so only a status of
                        // "1" opens the chat in onPostExecute.
                        statusString = obj.optString("status");
                    }

                } else if (task.equalsIgnoreCase("stop_Chat")) {

                    nameValuePairs.add(new BasicNameValuePair("data", createJson()
                            .toString()));
                    nameValuePairs.add(new BasicNameValuePair("school_id",
                            AppConstant.SCHOOL_IDD));
                    jsonResponse = mHTTCommunication.postData(JsonConstants.SERVER_URL
                            + JsonConstants.APPLICATION_FOLDER_PATH
                            + JsonConstants.URL_GROUP_CHAT_STOP + "&access_token="
                            + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth",
                            "auth_access_token"), nameValuePairs);

                    Log.e("responce_for notes", jsonResponse);
                    if (jsonResponse != null) {

                        JSONObject obj = new JSONObject(jsonResponse);
                        // For stop, a status of "1" is mapped to "stop", the value onPostExecute
                        // looks for.
                        if (obj.optString("status").equalsIgnoreCase("1")) {

                            statusString = "stop";
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stays "" when the task matches neither tag, the response has no usable status, or
            // the request throws.
            return statusString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            // A started chat refreshes the host list with the "create" action, opens the chat
            // screen and shows the chat icon; getActivity is checked because the fragment may have
            // been detached while the request ran. Any other result changes nothing, and the
            // switch keeps the position the user gave it.
            if (result.equalsIgnoreCase("1")) {

                if(getTargetFragment()!=null) {
                    ((MainDashBord.RefreshList)getTargetFragment()).refreshListData("","","", "create","");
                }


                Fragment groupFrag = new GroupChat();
                Bundle b = new Bundle();
                b.putString("group_id", modelInstance.getGroupId());
                b.putString("class_id", modelInstance.getGroupClassId());
                b.putString("section_id", modelInstance.getGroupSectionId());
                b.putString("group_owner_id", modelInstance.getOwnerId());
                b.putString("group_type", modelInstance.getGroupType());
                b.putString("members_id", modelInstance.getGroupMemberIds());
                b.putString("group_name", modelInstance.getGroupuName());
                groupFrag.setArguments(b);
                if (getActivity() != null) {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager()
                            .beginTransaction().addToBackStack(null).add(R.id.container, groupFrag);
                    ft.commit();
                }
                viewChat.setVisibility(View.VISIBLE);

            } else if (result.equals("stop")) {
                viewChat.setVisibility(View.GONE);
                if(getTargetFragment()!=null) {
                    ((MainDashBord.RefreshList)getTargetFragment()).refreshListData("","","", "create","");
                }
            }

        }

    }

    /**
     * Called back after an edit: reloads the group named by the EDIT_GROUP/GROUP_ID preference
     * from Table_Group_Detail into the shared model, keeping the old model when no row matches,
     * then rebuilds the list from it with setFromDb instead of the server.
     */
    @Override
    public void returnValue(String val) {

        Log.d("returnValue", "onresume");

        try {

            prefUtils.fetch_Single_Value_From_SPF("EDIT_GROUP",
                    "TABLET_GROUP_ID");
            String group_id = prefUtils.fetch_Single_Value_From_SPF("EDIT_GROUP",
                    "GROUP_ID");

            String readQuery = "SELECT * FROM Table_Group_Detail WHERE group_id='"
                    + group_id + "'";
            if (dbHelper.readGroupDteailInfo(readQuery, "fetch").size() > 0)
                modelInstance = dbHelper.readGroupDteailInfo(readQuery, "fetch").get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setFromDb();

    }

    /**
     * Dispatches dialog results by tag. For "group_edit", "Active" or "Inactive" in any case
     * changes the status and any other value opens the edit screen; for "group_refresh", the group
     * is reloaded only when the group_chat_id preference names this page's group.
     */
    @Override
    public void returnValueFromDialog(String value, String from) {

        if (from.equalsIgnoreCase("group_edit")) {

            if (value.equalsIgnoreCase("Active") || value.equalsIgnoreCase("Inactive")) {

                changeGroupStatus(value.toUpperCase());

            } else {

                CreateNewGroup cr = CreateNewGroup.newInstance(this);

                Bundle b = new Bundle();

                b.putString("from", "edit");
                b.putString("tablet_group_id", modelInstance.getTablet_group_id());
                // Unlike the edit-icon path, this one joins the name with the model's own group
                // id.
                b.putString("group_name", modelInstance.getGroupuName() + ":" + modelInstance.getGroupId());
                b.putString("group_type", modelInstance.getGroupType());
                b.putString("members_id", modelInstance.getGroupMemberIds());
                b.putString("users_count", modelInstance.getGroupStudentCount());

                cr.setArguments(b);

                cr.setTargetFragment(getTargetFragment(), 0);

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, cr);
                ft.commit();

            }

        } else if (from.equalsIgnoreCase("group_refresh")) {
            if (modelInstance.getGroupId().equals(prefUtils.fetch_Single_Value_From_SPF("GROUP_DETAIL", "group_chat_id"))) {
                groupId = prefUtils.fetch_Single_Value_From_SPF("GROUP_DETAIL",
                        "group_chat_id");

                NetworkReceiver myResultReceiver = new NetworkReceiver(null);
                Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
                msgIntent.putExtra("receiver", myResultReceiver);
                msgIntent.putExtra("from", "get_group_data");
                getActivity().startService(msgIntent);
            }
        }

    }

    /**
     * Left empty; this page takes no action on position changes.
     */
    @Override
    public void changeValOfPos(String val, int pos) {

    }

    /**
     * Sets the group's status locally and, when a server id is known, starts the group upload and
     * updates the chat controls. Everything runs on the UI thread through the dashboard activity;
     * only the upload moves to a separate thread.
     */
    private void changeGroupStatus(final String status) {


        try {

            MainDashBord.currentActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // An empty model id means the server id is looked up by tablet id; if that
                    // also returns "", the row is still updated but the upload, list refresh,
                    // control update and toast are skipped.
                    if (modelInstance.getGroupId().equalsIgnoreCase(""))
                        groupId = getGroupIdIfUpdated();
                    else
                        groupId = modelInstance.getGroupId();
                    modelInstance.setGroupStatus(status);
                    // The row is marked server_sync='0' with a fresh 24-hour timestamp and is
                    // matched by the EDIT_GROUP/GROUP_ID preference, not by groupId.
                    String updateQuery = "UPDATE Table_Group_Detail SET status='" + status + "',server_sync='0',last_updated='" + DeviceCurrentDate.deviceCurrentTime24HrsFormat() + "' WHERE group_id='"
                            + prefUtils.fetch_Single_Value_From_SPF("EDIT_GROUP",
                            "GROUP_ID") + "'";
                    Log.e("query", "" + updateQuery);

                    dbHelper.executeSQLQuery(updateQuery);
                    dbHelper.closeDatabase();

                    if (!groupId.equalsIgnoreCase("")) {

                        Thread thread = new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // The FTP preference is set to GROUP on the same thread just
                                // before the upload call that reads the group files.
                                prefUtils.insert_Single_Value_In_SPF(AppConstant.FTP_DIRECTORY_PREF,
                                        AppConstant.FILE_TYPE_NAME, "GROUP");
                                FileUtil.moveFileToTempAndUplaodToFTPServer(false,
                                        MainDashBord.currentActivity, null, AppConstant.FILE_TYPE.GROUP,
                                        JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY, true);

                            }
                        });
                        thread.start();

                        // The host list is told to refresh only when a target fragment was set.
                        if(getTargetFragment()!=null) {
                            ((MainDashBord.RefreshList)getTargetFragment()).refreshListData("","","", "","");
                        }

                        if (status.equalsIgnoreCase("ACTIVE") && AppConstant.IS_ONLINE) {

                            if(AppConstant.IS_CHAT_ENABLED && !modelInstance.getGroupType().equalsIgnoreCase("TEACHER")) {
                                // Unchecking fires the switch listener when it was checked, which
                                // sends a stop_Chat request; an ACTIVE group then shows the switch
                                // off and no chat icon.
                                startStopChat.setChecked(false);
                                startStopChat.setVisibility(View.VISIBLE);
                                viewChat.setVisibility(View.GONE);
                            }

                        } else {
                            // Any other status, or an offline device, hides both chat controls,
                            // again sending a stop request through the listener if the switch was
                            // on.
                            startStopChat.setChecked(false);
                            startStopChat.setVisibility(View.GONE);
                            viewChat.setVisibility(View.GONE);
                        }
                        // "active"/"inactive" become "activated"/"inactivated"
                        Toast.makeText(
                                MainDashBord.currentActivity,
                                "Group "
                                        + status.toLowerCase().replace("e", "") + "ated scuccessfully.", Toast.LENGTH_LONG)
                                .show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the server group id for the model's tablet id in Table_Group_Detail, returning the
     * first row's value, or "" when nothing matches or the query fails.
     */
    private String getGroupIdIfUpdated() {
        String group_updated_id = "";

        try {

            String getGroup = "select group_id from Table_Group_Detail where group_tablet_id='"
                    + modelInstance.getTablet_group_id() + "'";
            Log.e("query", getGroup);
            Cursor cursor = this.dbHelper.fetchData(getGroup);

            if (cursor != null && cursor.getColumnCount() > 0) {
                if (cursor.moveToFirst()) {
                    group_updated_id = cursor.getString(0);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("group id update from server", "groupid" + group_updated_id);

        return group_updated_id;
    }

    /**
     * Sorts the given list in place by first name with String.compareTo, which is case-sensitive,
     * so "Zeta" sorts before "alpha"; lists of size 0 or 1 are left untouched, and the same list
     * object is returned.
     */
    ArrayList<GroupSelectedMetaData> shortValueAccordingToName(ArrayList<GroupSelectedMetaData> tempData) {
        try {
            if (tempData != null && tempData.size() > 1) {
                Collections.sort(tempData, new Comparator<GroupSelectedMetaData>() {

                    @Override
                    public int compare(GroupSelectedMetaData r1,
                                       GroupSelectedMetaData r2) {
                        // A comparison that throws, such as on a null first name, counts the two
                        // entries as equal.
                        int result = 0;
                        try {

                            result = r1.getfName().compareTo(
                                    r2.getfName());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempData;
    }

    /**
     * Rebuilds the member list from three comma-separated fields of the model, matched by
     * position: member ids drive the loop, and names and roll numbers are read at the same index.
     */
    private void setFromDb() {
        try {
            if (modelInstance != null) {
                ArrayList<GroupSelectedMetaData> tempList = new ArrayList<GroupSelectedMetaData>();
                groupArrayList = new ArrayList<GroupSelectedMetaData>();
                groupArrayList.clear();
                ArrayList<String> roll_number = new ArrayList<String>();
                // Roll numbers are optional; an empty string leaves this list empty, and then no
                // member gets one.
                if (modelInstance.getGroupMemberRollNumbers().length() > 0) {
                    String[] roll_num = modelInstance.getGroupMemberRollNumbers().split(",");
                    roll_number.addAll(Arrays.asList(roll_num));
                }

                // "".split(",") gives one empty element, so a model with no member ids still
                // yields one entry.
                String[] membername = modelInstance.getMember_names().split(",");
                String[] member_id = modelInstance.getGroupMemberIds().split(",");
                group_name.setText(modelInstance.getGroupuName());
                date.setText(modelInstance.getGroupUpdatedDate());
                // Ids "4,9" with names "first last,solo" give members (4, first, last) and (9,
                // solo, ""); fewer names or roll numbers than ids throws, and the outer catch
                // leaves the old adapter in place.
                for (int i = 0; i < member_id.length; i++) {

                        GroupSelectedMetaData selectedGroupMetaData = new GroupSelectedMetaData();
                        selectedGroupMetaData.setStudentId(member_id[i]);
                        if (!modelInstance.getGroupType().equalsIgnoreCase("TEACHER") && roll_number.size() > 0) {
                            selectedGroupMetaData.setRollNo(roll_number.get(i));
                        }
                        // Only the first two space-separated words are kept: "one two three" gives
                        // first name "one" and last name "two".
                        selectedGroupMetaData.setfName(membername[i].split(" ")[0]);
                        if (membername[i].split(" ").length > 1)
                            selectedGroupMetaData.setlNmae(membername[i].split(" ")[1]);
                        else
                            selectedGroupMetaData.setlNmae("");

                        tempList.add(selectedGroupMetaData);


                }
                if (tempList.size() > 0) {
                    // The member count shown is the number of rebuilt entries, replacing the count
                    // set from the model.
                    totalMembers.setText(tempList.size() + "");
                    groupArrayList.addAll(shortValueAccordingToName(tempList));

                    GroupDetailsAdapter adapter = new GroupDetailsAdapter(
                            getActivity(), groupArrayList);
                    listGroup.setAdapter(adapter);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Builds the data payload for StartStopChat from the model; member ids become a JSON array,
     * e.g. " 3,7 " is trimmed and split into ["3","7"]. A failing put leaves the object with the
     * keys added so far.
     */
    JSONObject createJson() {


        JSONObject object = new JSONObject();


        try {
            object.put("class_id", modelInstance.getGroupClassId());
            object.put("section_id", modelInstance.getGroupSectionId());
            object.put("group_owner_id", modelInstance.getOwnerId());
            object.put("group_type", modelInstance.getGroupType());
            object.put("group_id", modelInstance.getGroupId());

            String[] ids = modelInstance.getGroupMemberIds().trim().split(",");

            JSONArray array = new JSONArray();
            if (ids != null && ids.length > 0) {

                for (int i = 0; i < ids.length; i++)
                    array.put(ids[i]);

            }

            object.put("members_id", array);


            Log.d(TAG, "group object=======" + object);


        } catch (Exception e) {
        }

        return object;
    }

    /**
     * Receives NetworkCheck's answer. It is created with a null handler, so onReceiveResult runs
     * on the sending thread; the work is posted to the dashboard activity's UI thread because it
     * touches views and starts AsyncTasks.
     */
    private class NetworkReceiver extends ResultReceiver {

        public NetworkReceiver(Handler handler) {

            super(handler);

        }

        /**
         * @see android.os.ResultReceiver#onReceiveResult(int, android.os.Bundle)
         */
        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            MainDashBord.currentActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    try {
                        // The result bundle must carry the "from" tag: "get_group_data" loads
                        // members from the server when online or from the model otherwise, and
                        // every other tag is treated as a chat start or stop.
                        if (resultData.getString("from").equalsIgnoreCase("get_group_data")) {
                            if (AppConstant.IS_ONLINE) {
                                // The group id for the server load is always taken from the
                                // EDIT_GROUP/GROUP_ID preference at this point.
                                groupId = prefUtils.fetch_Single_Value_From_SPF("EDIT_GROUP",
                                        "GROUP_ID");

                                try {
                                    GetSelectedGroupDetail getSelectedGroupDetail = new GetSelectedGroupDetail(
                                            getActivity());
                                    // On newer platforms plain execute runs tasks one after
                                    // another; the thread-pool executor lets this load run beside
                                    // other pending tasks.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                        getSelectedGroupDetail.executeOnExecutor(
                                                AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
                                    else
                                        getSelectedGroupDetail.execute(new String[]{});
                                } catch (Exception e) {
                                    System.out.print("Exception....");
                                }
                            } else {
                                setFromDb();
                            }
                        } else {
                            if (AppConstant.IS_ONLINE) {
                                try {
                                    StartStopChat startStopChat = new StartStopChat(
                                            getActivity(), resultData.getString("from"));
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                        startStopChat.executeOnExecutor(
                                                AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
                                    else
                                        startStopChat.execute(new String[]{});
                                } catch (Exception e) {
                                    System.out.print("Exception....");
                                }
                            } else {
                                // Offline chat toggles only show a toast; the switch keeps its new
                                // position.
                                Toast.makeText(getActivity(),"Please check you network connection.",Toast.LENGTH_LONG).show();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Exceptions are written to the group log file when logging is enabled and
                        // are otherwise only printed.
                        if (AppConstant.IS_WRITE_LOG)
                            logWriter.writeExceptionFile("exception while fetchin group detail list====="
                                            + GroupDetailPage.this.getClass().getName(), e,
                                    AppConstant.GROUP_FILE);
                    }
                }
            });


        }
    }
}
