/*
 * Shows a student's notes for the selected class, section, subject and date as a two-column grid,
 * with tabs for all notes, the student's own notes (status Created or Shared) and received notes.
 * Selection values come from shared preferences; the screen first fills from the local database,
 * then starts the NetworkCheck service, whose NetworkReceiver callback runs
 * FetchTeacherNotesFromServer to pull notes from the server and reload the local list. setCount
 * must run before the own or received list is shown, because it is what fills those two lists.
 * Date-filter state is shared with the dashboard through Singleton and MainDashBord.date.
 * Deletions remove the local row at once and queue server ids in idToDelete until a network check
 * reports the server live.
 */
package com.garronor.extramarks.ctp.notes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.Asynctask.PostAlreadyInsertedIDOnServer;
import com.garronor.extramarks.ctp.adapters.StudentNotesAdapter;
import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.cutomviews.RippleView;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.DeleteContentDialog;
import com.garronor.extramarks.ctp.metadata.GetNotesMetadata;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.services.AutoDownloadNotificationAction;
import com.garronor.extramarks.ctp.services.UploadOfflineDataService;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * refreshListData is the entry point for filter changes through MainDashBord.RefreshList,
 * onRefresh handles the swipe gesture, and deleteTile is the
 * DeleteContentDialog.UpdateDeleteRecord callback.
 */
public class StudentNotesLandingPage extends Fragment implements MainDashBord.RefreshList, SwipeRefreshLayout.OnRefreshListener,DeleteContentDialog.UpdateDeleteRecord {

    View view;
    private FragmentManager fragmentManager;
    private SharedPrefUtil prefUtils;
    /**
     * Filled from shared preferences by getPrefrence, which is called again before a refresh or a
     * create so the latest selection is used.
     */
    String classId, sectionId, subjectId, className = "", sectionName = "",subjectName ="";
    RippleView my_notes, recieved_notes ,all_lay;
    RecyclerView listNotes;
    /**
     * These are static, so they always hold the views of the instance whose initViews ran most
     * recently.
     */
    public static TextView no_data, recieved_count, my_notes_count,all_notes_count,recieved_heading,my_notes_heading,all_heading;
    static TextView allNotestitleCount;
    private DBhelper dbHelper;
    Context _mContext;
    /**
     * arraylistgetNotesMetadatas is the full list last loaded; myNotesListData and
     * receivedNotesListData are its two parts, rebuilt on every setCount call.
     */
    private ArrayList<GetNotesMetadata> arraylistgetNotesMetadatas,myNotesListData,receivedNotesListData;
    SwipeRefreshLayout refreshableView;
    /**
     * status is the note-type filter passed to the database query. showDataOf is the current tab
     * title and is matched by substring in setAdapter and onPostExecute. idToDelete is a
     * comma-separated list of server ids waiting for upload.
     */
    String status = "", from_date, to_date, showDataOf = "ALL NOTES", idToDelete = "";
    static TextView dateSelected;
    static RelativeLayout classLay;
    ProgressBarCircularIndeterminate progressBar;
    RelativeLayout lay_date_filter;
    ImageView cancelDateFilter;
    boolean isSearchSelected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.landing_page_notes, container, false);

        fragmentManager = getActivity().getSupportFragmentManager();

        ((ActionBarActivity) getActivity()).getSupportActionBar().show();

        // Must run before initViews, because initViews queries the database with subjectId,
        // from_date, to_date and status.
        getPrefrence();

        initViews();

        // Runs after initViews, which is what looks up listNotes.
        settingGrid();

        settingClicksOnView();

        // The network check started in initViews reports back later, and both the create-note
        // click and the server task read _mContext.
        _mContext = getActivity();

        Log.d("tag", "onCreateView");

        return view;
    }

    /**
     * All four tab and filter views share the single onclick listener, which switches on the view
     * id.
     */
    private void settingClicksOnView() {

        cancelDateFilter.setOnClickListener(onclick);
        all_lay.setOnClickListener(onclick);
        my_notes.setOnClickListener(onclick);
        recieved_notes.setOnClickListener(onclick);
        ((Button) view.findViewById(R.id.create_note)).setOnClickListener(onclick);
        ((Button) view.findViewById(R.id.create_note)).setBackgroundColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));

    }

    private void initViews() {

        dateSelected = (TextView) view.findViewById(R.id.date_selected);
        cancelDateFilter = (ImageView) view.findViewById(R.id.cancle_date_filter);
        lay_date_filter = (RelativeLayout) view.findViewById(R.id.lay_date_filter);

        dbHelper = DBhelper.getInstance();

        allNotestitleCount = (TextView) view.findViewById(R.id.title_homwork_type);
        allNotestitleCount.setVisibility(View.GONE);

        myNotesListData = new ArrayList<GetNotesMetadata>();
        receivedNotesListData = new ArrayList<GetNotesMetadata>();

        recieved_notes = (RippleView) view.findViewById(R.id.recieved_notes);
        my_notes = (RippleView) view.findViewById(R.id.my_notes);
        all_lay = (RippleView) view.findViewById(R.id.all_lay);

        listNotes = (RecyclerView) view.findViewById(R.id.notes_list);
        recieved_count = (TextView) view.findViewById(R.id.recieved_count);
        recieved_heading = (TextView) view.findViewById(R.id.recieved_heading);
        all_heading = (TextView) view.findViewById(R.id.all_heading);
        all_notes_count = (TextView) view.findViewById(R.id.all_notes_count);
        my_notes_count = (TextView) view.findViewById(R.id.my_notes_count);
        my_notes_heading = (TextView) view.findViewById(R.id.my_notes_heading);
        no_data = (TextView) view.findViewById(R.id.no_data);

        refreshableView = (SwipeRefreshLayout) view.findViewById(R.id.refreshable_view);
        refreshableView.setOnRefreshListener(this);
        refreshableView.setColorSchemeResources(R.color.notes_header_color);

        // Swipe-to-refresh is enabled only while the list is at its top. If item 4 is the first
        // fully visible one, firstPos is 4 and swiping is disabled; at item 0, or with no items
        // (NO_POSITION, -1), it is enabled. The cast works because GridLayoutManager extends
        // LinearLayoutManager. Any exception is swallowed.
        listNotes.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int firstPos = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();



                    if (firstPos > 0) {
                        refreshableView.setEnabled(false);
                    } else {
                        refreshableView.setEnabled(true);
                        // A drag during an active refresh is
                        // stopped.
                        if (listNotes.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) // check if scroll is in process or not
                            if (refreshableView.isRefreshing()) {
                                listNotes.stopScroll();
                            }
                    }
                } catch (Exception e) {
                }
            }

        });



        // Counts start at zero, so an empty database leaves every tab showing 0.
        all_notes_count.setText("0");
        my_notes_count.setText("0");
        recieved_count.setText("0");
        arraylistgetNotesMetadatas = new ArrayList<GetNotesMetadata>();
        arraylistgetNotesMetadatas.clear();
        // Cached local notes are shown right away, before the server fetch that follows.
        arraylistgetNotesMetadatas.addAll(dbHelper.fetchingStudentNotesDataFromDb(subjectId, from_date, to_date, status));
        if (arraylistgetNotesMetadatas.size()>0)
        {
            setCount(arraylistgetNotesMetadatas);
            setAdapter(arraylistgetNotesMetadatas, showDataOf);
        }
        else
            no_data.setVisibility(View.VISIBLE);



        // NetworkCheck reports through NetworkReceiver. With a null handler, onReceiveResult runs
        // on whichever thread delivers the result, so the receiver posts its work to the UI
        // thread.
        NetworkReceiver myResultReceiver = new NetworkReceiver(null);
        Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
        msgIntent.putExtra("receiver", myResultReceiver);
        getActivity().startService(msgIntent);

    }

    /**
     * Every value is read from CLASS_SECTION_SELECTION_DETAILS. to_date is set equal to from_date,
     * so the default range is one day. A later call resets any date range that refreshListData
     * set.
     */
    private void getPrefrence() {
        prefUtils = new SharedPrefUtil(getActivity());
        classId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
        sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
        subjectId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID);

        className = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_NAME);
        sectionName = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_NAME);
        subjectName = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_NAME);

        from_date = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);
        to_date = from_date;

        Log.e("values selected", "class id=" + classId + ",section id=" + sectionId + ",subject id=" + subjectId+",date"+from_date);
    }

    private void settingGrid() {

        // Two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        listNotes.setLayoutManager(layoutManager);

    }

    /**
     * Splits the list by getNotes_shared. "Created" or "Shared" (case-insensitive) goes to my
     * notes, and any other value goes to received. For statuses Created, Received and Shared, the
     * counts are all 3, my 2 and received 1.
     */
    void setCount(ArrayList<GetNotesMetadata> list) {

        myNotesListData.clear();
        receivedNotesListData.clear();

        for (int i = 0; i < list.size(); i++) {

            // This local status hides the status field, which stays unchanged.
            String status = list.get(i).getNotes_shared();

            if (status.equalsIgnoreCase("Created") || status.equalsIgnoreCase("Shared")) {
                myNotesListData.add(list.get(i));
            } else {
                receivedNotesListData.add(list.get(i));
            }

        }
        all_notes_count.setText("" + list.size());
        my_notes_count.setText("" + myNotesListData.size());
        recieved_count.setText("" + receivedNotesListData.size());

    }

    /**
     * Sets the header to "TITLE (n)" and highlights a tab by substring. "MY" is checked first,
     * then "RECEIVED", then "ALL NOTES", so "RECEIVED NOTES" and the shorter "RECEIVED" both
     * select the received tab. An empty list clears the adapter and shows no_data. Exceptions are
     * printed, not rethrown.
     */
    private void setAdapter(ArrayList<GetNotesMetadata> result, String title) {

        try {
            no_data.setVisibility(View.GONE);
            allNotestitleCount.setVisibility(View.VISIBLE);
            allNotestitleCount.setText(title + " (" + result.size() + ")");
            if (result.size() > 0) {
                // A new adapter is built on every call, and this fragment is passed to it.
                StudentNotesAdapter adapter = new StudentNotesAdapter(getActivity(), result,isSearchSelected,StudentNotesLandingPage.this);
                listNotes.setAdapter(adapter);
            } else {
                listNotes.setAdapter(null);
                no_data.setVisibility(View.VISIBLE);
            }

            if (title.contains("MY")) {
                my_notes_count.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
                my_notes_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
                ChangeSelectedUnselectdeColor(all_heading,all_notes_count,recieved_count,recieved_heading);
            } else if (title.contains("RECEIVED")) {
                recieved_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
                recieved_count.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
                ChangeSelectedUnselectdeColor(all_heading,all_notes_count,my_notes_count,my_notes_heading);
            }
            else if (title.contains("ALL NOTES")) {
                all_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
                all_notes_count.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
                ChangeSelectedUnselectdeColor(recieved_heading,recieved_count,my_notes_count,my_notes_heading);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares a blank create screen and opens it. Search is turned off and the Singleton's
     * selected file lists are cleared, so no earlier attachments carry over.
     */
    private void opencreateNotesFragment() {


        prefUtils.insert_Single_Value_In_SPF("NOTES_DETAIL","IS_SEARCH_ENABLE","false");

        Singleton.getInstance().AllSelectedSaveFileName.clear();
        Singleton.getInstance().AllSelectedFiles.clear();

        // These keys set up the create screen: no note id, the
        // user's first name as author, and CREATE_NOTES mode.
        SharedPreferences pref = _mContext.getSharedPreferences("NOTES_DETAIL", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        editor.putString("tablet_notes_id","");
        editor.putString("STUDENT_AUTHOR_NAME",prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.FNAME));
        editor.putString("TEACHER_NOTES_CREATE_OR_UPDATE","CREATE_NOTES");

        // commit() writes synchronously, so the values are stored before CreateNotes is created.
        editor.commit(); // commit changes

        CreateNotes notesfragment = (CreateNotes.newInstance(this));


        // The fragment is added over this one rather than replacing it, and it goes on the back
        // stack, so Back returns here with this view still in place.
        FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, notesfragment);
        t.commit();

    }

    /**
     * Paints the four given views black. Callers pass the heading and count views of the two tabs
     * that are not selected.
     */
    private void ChangeSelectedUnselectdeColor(TextView arrayText2, TextView countText2, TextView arrayText1, TextView arraytext4) {
        arrayText1.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
        arrayText2.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
        arraytext4.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
        countText2.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
    }

    View.OnClickListener onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // Acts only while the date-filter bar is visible. It shows the last loaded list
                // again without a new query, then restores the stored single date, clears status
                // and the Singleton date range, and resets the dashboard date label to today.
                case R.id.cancle_date_filter:
                    if (lay_date_filter.getVisibility() == View.VISIBLE) {
                        lay_date_filter.setVisibility(View.GONE);
                        if (arraylistgetNotesMetadatas.size()>0)
                        {
                            setCount(arraylistgetNotesMetadatas);
                            no_data.setVisibility(View.GONE);
                            listNotes.setVisibility(View.VISIBLE);
                            allNotestitleCount.setVisibility(View.VISIBLE);

                            setCount(arraylistgetNotesMetadatas);
                            setAdapter(arraylistgetNotesMetadatas, "ALL NOTES");
                        }

                        from_date = to_date = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);
                        status = "";


                        MainDashBord.date.setText(DeviceCurrentDate.deviceCurrentDate());

                        Singleton.getInstance().isNotesDateSelection = false;
                        Singleton.getInstance().fromDate = "";
                        Singleton.getInstance().toDate = "";

                        MainDashBord.date.setText(DeviceCurrentDate.deviceCurrentDate());
                    }
                    break;
                // Tab switches reuse lists already in memory and do not query the database or the
                // server.
                case R.id.all_lay:

                    showDataOf = "ALL NOTES";
                    all_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
                    all_notes_count.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
                    ChangeSelectedUnselectdeColor(recieved_heading, recieved_count,my_notes_count,my_notes_heading);

                    if(arraylistgetNotesMetadatas.size()>0)
                        setAdapter(arraylistgetNotesMetadatas, showDataOf);
                    else
                    {
                        listNotes.setAdapter(null);
                        no_data.setVisibility(View.VISIBLE);
                    }


                    break;


                // Shows myNotesListData as partitioned by the most recent setCount.
                case R.id.my_notes:


                    showDataOf = "MY NOTES";
                    my_notes_count.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
                    my_notes_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
                    ChangeSelectedUnselectdeColor(all_heading, all_notes_count,recieved_count,recieved_heading);

                    if(myNotesListData.size()>0)
                        setAdapter(myNotesListData, showDataOf);
                    else
                    {
                        listNotes.setAdapter(null);
                        no_data.setVisibility(View.VISIBLE);
                    }


                    break;

                // Shows receivedNotesListData from the most recent setCount.
                case R.id.recieved_notes:

                    showDataOf = "RECEIVED NOTES";

                    recieved_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
                    recieved_count.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
                    ChangeSelectedUnselectdeColor(all_heading, all_notes_count,my_notes_count,my_notes_heading);


                    if(receivedNotesListData.size()>0)
                        setAdapter(receivedNotesListData, showDataOf);
                    else
                    {
                        listNotes.setAdapter(null);
                        no_data.setVisibility(View.VISIBLE);
                    }

                    break;

                // Closes any date filter, then rereads preferences so that subjectName is current.
                // A subject name containing "All" blocks creation and shows a toast instead.
                case R.id.create_note:


                    if (lay_date_filter.getVisibility() == View.VISIBLE) {
                        lay_date_filter.setVisibility(View.GONE);
                        Singleton.getInstance().isNotesDateSelection = false;
                        MainDashBord.date.setText(DeviceCurrentDate.deviceCurrentDate());
                    }

                    Singleton.getInstance().AllSelectedSaveFileName.clear();
                    Singleton.getInstance().AllSelectedFiles.clear();

                    AppConstant.CLOSE_NOTES_DIARLOG = "notes_create";
                    getPrefrence();
                    if (subjectName.contains("All"))
                        Toast.makeText(_mContext, "Select subject to proceed.", Toast.LENGTH_LONG).show();
                    else
                        opencreateNotesFragment();

                    break;

                default:
                    break;
            }

        }
    };

    /**
     * The parameters are not used. Filter values come from preferences and from Singleton, and the
     * work is posted to the UI thread because it updates views.
     */
    @Override
    public void refreshListData(String classId,String sectionId,String subject_Id, String from, String to) {


        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPrefrence();
                // With a date selection, status becomes Singleton.notesDateType and both dates are
                // converted from the Singleton values. The filter bar then shows the range in
                // dd-MM-yyyy form.
                if (Singleton.getInstance().isNotesDateSelection) {
                    Log.e("tag", "====" + Singleton.getInstance().notesDateType);
                    status = Singleton.getInstance().notesDateType;

                    from_date = DeviceCurrentDate.changeDateFromat(Singleton.getInstance().fromDate);
                    to_date = DeviceCurrentDate.changeDateFromat(Singleton.getInstance().toDate);


                    lay_date_filter.setVisibility(View.VISIBLE);
                    dateSelected.setText(DeviceCurrentDate.getPrintableDate(Singleton.getInstance().fromDate, "dd-MM-yyyy") + " to " + DeviceCurrentDate.getPrintableDate(Singleton.getInstance().toDate, "dd-MM-yyyy"));

                }
                ArrayList<GetNotesMetadata> arraylistgetNotesMetadatas = new ArrayList<GetNotesMetadata>();

                arraylistgetNotesMetadatas.clear();

                // The host activity must implement CreateHomework.HideShowToolBarView; otherwise
                // this cast throws ClassCastException.
                CreateHomework.HideShowToolBarView hideview = (CreateHomework.HideShowToolBarView) getActivity();
                hideview.showfilterView();

                arraylistgetNotesMetadatas.addAll(dbHelper.fetchingStudentNotesDataFromDb(subjectId, from_date, to_date, status));

                if (arraylistgetNotesMetadatas.size() > 0) {
                    setCount(arraylistgetNotesMetadatas);
                    no_data.setVisibility(View.GONE);
                    listNotes.setVisibility(View.VISIBLE);
                    allNotestitleCount.setVisibility(View.VISIBLE);
                    Log.e("size in refresh", "" + arraylistgetNotesMetadatas.size());
                    // With a date selection, the type "Recieved" (this spelling, case-insensitive)
                    // shows received notes, and any other type shows my notes.
                    if (Singleton.getInstance().isNotesDateSelection) {

                        if (Singleton.getInstance().notesDateType.equalsIgnoreCase("Recieved")) {
                            showDataOf ="RECEIVED";
                            setAdapter(receivedNotesListData, showDataOf);
                        } else {
                            showDataOf ="MY NOTES";
                            setAdapter(myNotesListData, showDataOf);
                        }


                    } else {
                        showDataOf ="ALL NOTES";
                        setAdapter(arraylistgetNotesMetadatas, showDataOf);
                    }
                } else {
                    setCount(arraylistgetNotesMetadatas);
                    setAdapter(arraylistgetNotesMetadatas, showDataOf);
                }


                // Runs in "refresh" mode, which also posts the already-inserted ids to the server.
                if(AppConstant.IS_ONLINE)
                {
                    FetchTeacherNotesFromServer fetchNotesDataAsync = new FetchTeacherNotesFromServer("refresh");
                    fetchNotesDataAsync.execute("");
                }




            }
        });

    }

    @Override
    public void refreshListDataWithMultipleSubject(String classId, String sectionId, JSONArray subjectId, ArrayList<SearchItemMetaData> listofSubjects) {

    }
    @Override
    public void onRefresh() {
        // Fetches only when online. The task's onPreExecute stops the spinner; offline it is
        // stopped here.
        if(AppConstant.IS_ONLINE)
        {
            FetchTeacherNotesFromServer fetchNotesDataAsync = new FetchTeacherNotesFromServer("OnRefresh");
            fetchNotesDataAsync.execute("");
        }
        else
            refreshableView.setRefreshing(false);

    }

    @Override
    public void deleteTile(final String id, final String tablet_id) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {


                // For example, an empty idToDelete becomes "12" after deleting id 12, then "12,15"
                // after deleting id 15.
                idToDelete = idToDelete.trim().length() > 0 ? idToDelete + "," + id : id;
                // The local row is removed first. idToDelete keeps the server ids until the network
                // check below allows the upload. Ids waiting from earlier deletes are kept.
                dbHelper.deleteNotes(tablet_id, id);

                ArrayList<GetNotesMetadata> arraylistgetNotesMetadatas = new ArrayList<GetNotesMetadata>();
                arraylistgetNotesMetadatas.clear();
                arraylistgetNotesMetadatas.addAll(dbHelper.fetchingStudentNotesDataFromDb(subjectId, from_date, to_date, status));

                setCount(arraylistgetNotesMetadatas);
                // After a delete, the screen switches to MY NOTES whatever tab was shown before.
                showDataOf = "MY NOTES";

                setAdapter(myNotesListData, showDataOf);

                // The result of this check both starts a refetch and, when the server is live,
                // uploads the pending deletions.
                NetworkReceiver myResultReceiver = new NetworkReceiver(null);
                Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
                msgIntent.putExtra("receiver", myResultReceiver);
                getActivity().startService(msgIntent);




            }
        });
    }

    /**
     * Receives the NetworkCheck result. If the fragment is no longer attached, getActivity() is
     * null and nothing happens.
     */
    private class NetworkReceiver extends ResultReceiver {

        public NetworkReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            final FragmentActivity activity = getActivity();
            if (activity == null)
                return;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The mode is "OnRefresh" if a list is already loaded and "OnCreate"
                    // otherwise. Both modes post the inserted ids after a successful fetch.
                    String from = "";
                    if (arraylistgetNotesMetadatas.size() > 0) {
                        from = "OnRefresh";
                    } else {
                        from = "OnCreate";

                    }

                    // The fetch starts before the response is read, whatever the check returned.
                    // Inside the task, the server is contacted only if AppConstant.IS_ONLINE is
                    // set.
                    FetchTeacherNotesFromServer fetchNotesDataAsync = new FetchTeacherNotesFromServer(from);
                    fetchNotesDataAsync.execute("");

                    try {

                        // The bundle key is spelled "reponse". A null value or "0" leaves the
                        // pending deletions queued. If "response" is not an object, the null
                        // dereference is caught below and idToDelete is kept.
                        if (resultData.getString("reponse") != null && !resultData.getString("reponse").equalsIgnoreCase("0")) {
                            JSONObject resopnseobject = new JSONObject(resultData.getString("reponse"));

                            if (resopnseobject.optJSONObject("response").optString("live").equals("1")) {

                                if (idToDelete.trim().length() > 0) {

                                    // One UploadOfflineDataService start (type 18) is made per
                                    // pending id; "12,15" starts two services, with ids "12" and
                                    // "15".
                                    for (String pendingId : idToDelete.split(",")) {
                                        Intent serviceIntent = new Intent(MainDashBord.currentActivity, UploadOfflineDataService.class);

                                        serviceIntent.putExtra("type", 18);
                                        serviceIntent.putExtra("user", AppConstant.USER_TYPE);
                                        serviceIntent.putExtra("id", pendingId);

                                        activity.startService(serviceIntent);
                                    }
                                    // The queue is cleared only after every service start has been
                                    // issued.
                                    idToDelete = "";
                                }


                            }

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }


                }
            });


        }
    }

    /**
     * To fetch teacher entries from server.
     *
     */
    public class FetchTeacherNotesFromServer extends AsyncTask<String, String, ArrayList<GetNotesMetadata>> {

        /**
         * fromWhere is one of "OnCreate", "OnRefresh", "created" or "refresh", and it controls id
         * posting and which list onPostExecute shows.
         */
        private ProgressDialog dialog;
        private String fromWhere = "";
        ArrayList<GetNotesMetadata> tempList;

        public FetchTeacherNotesFromServer(String temp) {
            fromWhere = temp;
            tempList = new ArrayList<>();

        }

        @Override
        protected ArrayList<GetNotesMetadata> doInBackground(String... params) {

            ArrayList<GetNotesMetadata> reloaded = null;
            try {
                // Creates the Teacher_Notes table before it is read or written below.
                dbHelper.createTeacherNotes_Table("Teacher_Notes");
                String studentID = prefUtils.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Student_id");

                if (AppConstant.IS_ONLINE) {
                    // Builds a GET request whose query string holds the school, student, subject,
                    // class, section, date range and access token.
                    String url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.URL_NOTES_INDEX
                            + "?" + "school_id=" + AppConstant.SCHOOL_IDD + "&" + "student_id=" + studentID + "&" + "subject_id=" + subjectId + "&"
                            + "class_id=" + classId + "&" + "section_id=" + sectionId + "&" + "from_date=" + from_date + "&" + "to_date=" + to_date
                            + "&access_token=" + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
                    // The log line cuts the URL at "&access_token=", so the token is not logged.
                    Log.d("NOTES: DETAIL URL", url.substring(0, url.indexOf("&access_token=")));


                    String response = (new MakeHTTPConnection(getActivity())).makeHTTPGetRequest(url);


                    if (response != null && response.trim().length() > 0) {

                        Log.d("NOTES: DETAIL Response", response);
                        JSONObject jObject = new JSONObject(response);

                        // Only status "1" is parsed. Any other status, an empty body or an offline
                        // state skips straight to the local reload.
                        if (jObject.optString("status").equalsIgnoreCase("1")) {
                            tempList.clear();
                            tempList.addAll(JsonParsing.parseTeacherNotesLisitingData(jObject, classId, sectionId, "", "", "insert"));
                            Log.d("NOTES: DETAIL List Size ", arraylistgetNotesMetadatas.size() + "");

                            if (tempList != null && tempList.size() > 0) {


                                for (int i=0;i<tempList.size();i++)
                                {
                                    // Attachments are downloaded for every parsed note into the
                                    // notes download directory.
                                    new AutoDownloadNotificationAction(MainDashBord.currentActivity,fragmentManager).downloadFile(tempList.get(i).getListAttach(), JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES);
                                }



                                if (fromWhere.equalsIgnoreCase("OnCreate") || fromWhere.equalsIgnoreCase("OnRefresh") || fromWhere.equalsIgnoreCase("created") || fromWhere.equalsIgnoreCase("refresh")) {


                                    ArrayList<String> insertedIDList = DBhelper.getInstance().readAlreadyInsertedIds("Teacher_Notes", "notes_id", "notes_sync");

                                    new PostAlreadyInsertedIDOnServer(_mContext, insertedIDList, "NOTES").execute();
                                }
                            }
                        }
                    }
                }

                // The reload runs whether or not the server step happened, so offline it still
                // returns the local rows. An exception before this point leaves reloaded null.
                reloaded = new ArrayList<GetNotesMetadata>(dbHelper.fetchingStudentNotesDataFromDb(subjectId, from_date, to_date, status));
            }
            catch (Exception e)
            {
                e.printStackTrace();

            }
            // The returned list is a fresh copy, or null if the reload failed. onPostExecute
            // copies it into arraylistgetNotesMetadatas on the UI thread.
            return reloaded;
        }

        @Override
        protected void onPreExecute() {

            // The swipe spinner stops as soon as the task starts, so it does not stay visible
            // during the fetch.
            refreshableView.setRefreshing(false);

            if (fromWhere.equalsIgnoreCase("OnRefresh"))
            {

            }

            else if (fromWhere.equalsIgnoreCase("created"))
            {

            }


            no_data.setVisibility(View.GONE);

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList<GetNotesMetadata> result) {

            // A null result, from a failed reload, keeps the previously loaded list.
            if (result != null) {
                arraylistgetNotesMetadatas.clear();
                arraylistgetNotesMetadatas.addAll(result);
            }
            result = arraylistgetNotesMetadatas;

            if (result.size()>0)
            {
                no_data.setVisibility(View.GONE);
                listNotes.setVisibility(View.VISIBLE);
                allNotestitleCount.setVisibility(View.VISIBLE);
                setCount(result);

                // "created" mode always shows my notes under the current showDataOf title.
                // Otherwise the part is picked by substring: "ALL" shows the full list, "MY" shows
                // my notes, and anything else (such as "RECEIVED") shows received notes.
                if (fromWhere.equalsIgnoreCase("created")) {
                    setAdapter(myNotesListData, showDataOf);
                }
                else if(showDataOf.contains("ALL"))
                    setAdapter(arraylistgetNotesMetadatas,showDataOf);
                else if(showDataOf.contains("MY"))
                    setAdapter(myNotesListData,showDataOf);
                else
                    setAdapter(receivedNotesListData,showDataOf);


            }


            else
            {

                listNotes.setVisibility(View.VISIBLE);
                listNotes.setAdapter(null);
                no_data.setVisibility(View.VISIBLE);
                listNotes.setVisibility(View.GONE);

                // With no notes, the header reads, for example, "ALL NOTES(0)", and both parts and
                // all three counts are reset to empty and 0.
                allNotestitleCount.setText(showDataOf + "(" + 0 + ")");

                all_notes_count.setText("0");
                my_notes_count.setText("0");
                recieved_count.setText("0");
                myNotesListData.clear();
                receivedNotesListData.clear();

            }



            super.onPostExecute(result);
        }
    }



}
