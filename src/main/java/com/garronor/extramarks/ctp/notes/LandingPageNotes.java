/*
 * Shows a teacher's notes for the class, section, subject and date stored in shared preferences,
 * first from the local database and then again after a server fetch. onCreateView reads the
 * selection, loads the local rows sorted newest first, splits them into "my" and "received" lists
 * with setCount and binds one of the three lists through setAdapter. It then starts the
 * NetworkCheck service. Its NetworkReceiver callback runs FetchTeacherNotesFromServer, which
 * requests the server, reloads the database and rebinds on the UI thread. The three lists, the
 * active tab label in showDataOf, the date range, the status filter and the queue of deleted ids
 * are fields shared by every path.
 */
package com.garronor.extramarks.ctp.notes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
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

import com.garronor.extramarks.ctp.Asynctask.FetchAllClassGroupDetail;
import com.garronor.extramarks.ctp.Asynctask.FetchAllSchoolBasedUser;
import com.garronor.extramarks.ctp.Asynctask.PostAlreadyInsertedIDOnServer;
import com.garronor.extramarks.ctp.adapters.NotesListAdapter;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves three callbacks: the dashboard calls refreshListData when the selection or date filter
 * changes, the swipe gesture calls onRefresh, and the delete dialog calls deleteTile.
 */
public class LandingPageNotes extends Fragment implements MainDashBord.RefreshList, SwipeRefreshLayout.OnRefreshListener, DeleteContentDialog.UpdateDeleteRecord {

    Context _mContext;
    RippleView recieved_notes, my_notes, all_lay;
    RelativeLayout lay_date_filter;
    ImageView cancelDateFilter;
    RecyclerView listNotes;
    /**
     * These views are static, so each call to initViews points them at the most recently inflated
     * layout.
     */
    public static TextView all_heading, all_notes_count, my_notes_count, my_notes_heading, recieved_count, recieved_heading, no_data;
    NotesListAdapter adapter;
    /**
     * Full note list for the current selection and range. It is emptied in onPreExecute and
     * refilled in onPostExecute of the server task, and the cancel-filter and all-notes tab
     * handlers redisplay it without querying the database.
     */
    private ArrayList<GetNotesMetadata> arraylistgetNotesMetadatas;
    /**
     * Both lists are rebuilt from scratch by setCount and are what the MY NOTES and RECEIVED NOTES
     * tabs display.
     */
    private ArrayList<GetNotesMetadata> getMyNotesList, getRecievedNotesList;
    private DBhelper dbHelper;
    private SharedPrefUtil prefUtils;
    String className = "", sectionName = "", subjectName = "";
    String classId, sectionId, subjectId;
    /**
     * Inclusive date range sent to the database query and the server URL; getPrefrence sets both
     * ends to the one stored date.
     */
    String from_date = "", to_date = "";
    /**
     * Static like the headings above; allNotestitleCount shows the active tab label and count, for
     * example "ALL NOTES (5)".
     */
    static TextView dateSelected, allNotestitleCount;
    ProgressBarCircularIndeterminate progressBar;
    private FragmentManager fragmentManager;
    /**
     * Set by NetworkReceiver to "OnCreate" when no notes were loaded yet, otherwise "OnRefresh";
     * the "OnCreate" value also gates the one-time user and class group fetch.
     */
    String fetchDataFor = "";
    SwipeRefreshLayout refreshableView;
    View view;
    /**
     * Not assigned anywhere in this class, so it keeps its default false when handed to every new
     * NotesListAdapter.
     */
    boolean isSearchSelected;
    /**
     * Note type filter passed as the last argument of fetchingNotesDataFromDb; copied from
     * Singleton.notesDateType while a date filter is active and reset to "" when the filter is
     * cleared.
     */
    String status = "";
    /**
     * showDataOf holds the active tab label ("ALL NOTES", "MY NOTES", "RECEIVED NOTES" or
     * "RECEIVED"), matched by substring. idToDelete is a comma-separated queue of note ids deleted
     * locally but not yet sent to the server.
     */
    String showDataOf = "ALL NOTES", idToDelete = "";


    /**
     * getPrefrence must run before initViews, because initViews queries the database with the ids
     * it reads. settingGrid needs listNotes, which initViews binds, and click wiring needs every
     * view to exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.landing_page_notes, container, false);
        Log.d("Landing page", "onresume");
        fragmentManager = getActivity().getSupportFragmentManager();
        ((ActionBarActivity) getActivity()).getSupportActionBar().show();
        getPrefrence();
        initViews();
        settingGrid();
        settingClicksOnView();
        _mContext = getActivity();
        return view;
    }


    /**
     * All five clickable views share the single onclick listener, which dispatches on the view id.
     */
    private void settingClicksOnView() {
        cancelDateFilter.setOnClickListener(onclick);
        all_lay.setOnClickListener(onclick);
        my_notes.setOnClickListener(onclick);
        recieved_notes.setOnClickListener(onclick);
        Button btncreateNotes = (Button) view.findViewById(R.id.create_note);
        btncreateNotes.setOnClickListener(onclick);
        btncreateNotes.setBackgroundColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
    }


    /**
     * Binds the views, registers the swipe and scroll listeners and shows the cached database
     * notes at once. It finally starts the network check, whose result triggers the server fetch,
     * so the screen is filled before any request returns.
     */
    private void initViews() {
        dateSelected = (TextView) view.findViewById(R.id.date_selected);
        cancelDateFilter = (ImageView) view.findViewById(R.id.cancle_date_filter);
        lay_date_filter = (RelativeLayout) view.findViewById(R.id.lay_date_filter);
        getMyNotesList = new ArrayList<GetNotesMetadata>();
        getRecievedNotesList = new ArrayList<GetNotesMetadata>();


        dbHelper = DBhelper.getInstance();
        allNotestitleCount = (TextView) view.findViewById(R.id.title_homwork_type);
        allNotestitleCount.setVisibility(View.GONE);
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

        no_data.setVisibility(View.GONE);
        refreshableView = (SwipeRefreshLayout) view.findViewById(R.id.refreshable_view);
        refreshableView.setOnRefreshListener(this);
        refreshableView.setColorSchemeResources(R.color.notes_header_color);
        arraylistgetNotesMetadatas = new ArrayList<GetNotesMetadata>();
        listNotes.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int firstPos = 0;


                    // GridLayoutManager extends LinearLayoutManager, so the cast holds for the
                    // grid set in settingGrid. When no item is fully visible the call returns
                    // RecyclerView.NO_POSITION (-1), which takes the else branch and keeps
                    // pull-to-refresh enabled.
                    firstPos = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();

                    // pull-to-refresh is only allowed while the list is scrolled to the top
                    if (firstPos > 0) {
                        refreshableView.setEnabled(false);
                    } else {
                        refreshableView.setEnabled(true);
                        // A drag that starts while a refresh is already spinning is stopped, so
                        // the list does not scroll under the refresh indicator.
                        if (listNotes.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && refreshableView.isRefreshing()) {
                            listNotes.stopScroll();
                        }
                    }


                } catch (Exception ex) {
                }
            }
        });
        // Uses the range from getPrefrence and an empty status, so the first load has no note type
        // filter. setCount runs before setAdapter so the tab counters match the bound list.
        arraylistgetNotesMetadatas = sortNotesList(dbHelper.fetchingNotesDataFromDb(classId, sectionId, subjectId, subjectName, from_date, to_date, ""));
        Log.e("arraylistgetNotesMetadatas", "" + arraylistgetNotesMetadatas.size());
        if (arraylistgetNotesMetadatas.size() > 0) {
            setCount(arraylistgetNotesMetadatas);
            setAdapter(arraylistgetNotesMetadatas, showDataOf);
        } else {
            no_data.setVisibility(View.VISIBLE);
        }

        // A ResultReceiver built with a null Handler delivers onReceiveResult on whatever thread
        // sends the result, which is why the callback posts its work with runOnUiThread.
        NetworkReceiver myResultReceiver = new NetworkReceiver(null);
        Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
        msgIntent.putExtra("receiver", myResultReceiver);
        getActivity().startService(msgIntent);
    }


    /**
     * Reads the saved class, section, subject and date selection, all from one preference group.
     * Because to_date is copied from from_date, the range always covers a single day after this
     * call, and any filter range is lost until refreshListData reapplies it.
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
    }


    /**
     * Two-column grid. Its LinearLayoutManager ancestry is what the scroll listener relies on.
     */
    private void settingGrid() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        listNotes.setLayoutManager(layoutManager);
    }


    /**
     * Partitions the list by getNotes_shared, ignoring case: "Created" and "Shared" go to the
     * my-notes list and any other value goes to received. For statuses Created, Shared and
     * Received the counters read 3, 2 and 1. The status must be non-null, and the input list is
     * returned unchanged.
     */
    ArrayList<GetNotesMetadata> setCount(ArrayList<GetNotesMetadata> list) {
        getMyNotesList.clear();
        getRecievedNotesList.clear();
        for (int i = 0; i < list.size(); i++) {
            String status = list.get(i).getNotes_shared();
            if (status.equalsIgnoreCase("Created") || status.equalsIgnoreCase("Shared")) {
                getMyNotesList.add(list.get(i));
            } else {

                getRecievedNotesList.add(list.get(i));
            }
        }
        all_notes_count.setText("" + list.size());
        my_notes_count.setText("" + getMyNotesList.size());
        recieved_count.setText("" + getRecievedNotesList.size());

        return list;
    }


    /**
     * Handles the cancel-filter button, the three tab headers and the create button.
     */
    View.OnClickListener onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Acts only while the filter bar is shown. It redisplays the last loaded list
                // under ALL NOTES without a new database query, then restores the single stored
                // date and clears the date selection kept in the Singleton.
                case R.id.cancle_date_filter:
                    if (lay_date_filter.getVisibility() == View.VISIBLE) {
                        lay_date_filter.setVisibility(View.GONE);
                        if (arraylistgetNotesMetadatas.size() > 0) {
                            setCount(arraylistgetNotesMetadatas);
                            no_data.setVisibility(View.GONE);
                            listNotes.setVisibility(View.VISIBLE);
                            allNotestitleCount.setVisibility(View.VISIBLE);
                            setCount(arraylistgetNotesMetadatas);
                            setAdapter(arraylistgetNotesMetadatas, "ALL NOTES");
                        }
                        // Clearing the filter returns both ends of the range to the single stored
                        // date, drops the note type and resets the shared date-selection state.
                        from_date = to_date = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);
                        status = "";
                        MainDashBord.date.setText(DeviceCurrentDate.deviceCurrentDate());
                        Singleton.getInstance().isNotesDateSelection = false;
                        Singleton.getInstance().fromDate = "";
                        Singleton.getInstance().toDate = "";
                    }
                    break;
                // Each tab colors its own heading and counter, resets the other four texts to
                // black and binds its stored list. An empty list clears the adapter and shows the
                // no-data text with a count of (0).
                case R.id.all_lay:
                    showDataOf = "ALL NOTES";
                    all_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
                    all_notes_count.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
                    ChangeSelectedUnselectdeColor(recieved_heading, recieved_count, my_notes_count, my_notes_heading);
                    if (arraylistgetNotesMetadatas.size() > 0) {
                        setAdapter(arraylistgetNotesMetadatas, showDataOf);
                    } else {
                        allNotestitleCount.setText("ALL NOTES (0)");
                        listNotes.setAdapter(null);
                        no_data.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.my_notes:
                    showDataOf = "MY NOTES";
                    my_notes_count.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
                    my_notes_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
                    ChangeSelectedUnselectdeColor(all_heading, all_notes_count, recieved_count, recieved_heading);
                    if (getMyNotesList.size() > 0) {
                        setAdapter(getMyNotesList, showDataOf);
                    } else {
                        allNotestitleCount.setText("MY NOTES (0)");
                        listNotes.setAdapter(null);
                        no_data.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.recieved_notes:
                    showDataOf = "RECEIVED NOTES";
                    recieved_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
                    recieved_count.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
                    ChangeSelectedUnselectdeColor(all_heading, all_notes_count, my_notes_count, my_notes_heading);
                    if (getRecievedNotesList.size() > 0) {
                        setAdapter(getRecievedNotesList, showDataOf);
                    } else {
                        allNotestitleCount.setText("RECEIVED NOTES (0)");
                        listNotes.setAdapter(null);
                        no_data.setVisibility(View.VISIBLE);
                    }
                    break;
                // Hides an active date filter and rereads the selection. Creation is refused with
                // a toast when the subject, class or section name contains "All"; the toast text
                // depends on whether IS_CLASS_OR_GRADE contains "Class". CLOSE_NOTES_DIARLOG is
                // set before that check, so it is set even when creation is refused.
                case R.id.create_note:
                    if (lay_date_filter.getVisibility() == View.VISIBLE) {
                        lay_date_filter.setVisibility(View.GONE);
                        Singleton.getInstance().isNotesDateSelection = false;
                        MainDashBord.date.setText(DeviceCurrentDate.deviceCurrentDate());
                    }
                    getPrefrence();
                    AppConstant.CLOSE_NOTES_DIARLOG = "notes_create";
                    if (subjectName.contains("All") || className.contains("All") || sectionName.contains("All")) {
                        Toast.makeText(_mContext, (AppConstant.IS_CLASS_OR_GRADE.contains("Class")) ? MainDashBord.currentActivity.getResources().getString(R.string.take_attendence_wrong_breadcrum_selection) : MainDashBord.currentActivity.getResources().getString(R.string.take_attendence_wrong_breadcrum_selection_grade), Toast.LENGTH_LONG).show();
                    } else {
                        opencreateNotesFragment();
                    }


                break;
                default:
                    break;
            }

        }
    };

    /**
     * Shows the list with the title "LABEL (n)", for example "MY NOTES (3)", and builds a new
     * adapter on every call, passing this fragment. The highlight is chosen by substring in the
     * order MY, RECEIVED, ALL NOTES, so the short label "RECEIVED" used by refreshListData still
     * highlights the received tab.
     */
    public void setAdapter(ArrayList<GetNotesMetadata> result, String setHighlighted) {
        no_data.setVisibility(View.GONE);
        listNotes.setVisibility(View.VISIBLE);
        allNotestitleCount.setVisibility(View.VISIBLE);
        allNotestitleCount.setText(setHighlighted + " (" + result.size() + ")");
        if (result.size() > 0) {
            adapter = new NotesListAdapter(getActivity(), result, isSearchSelected, this);
            listNotes.setAdapter(adapter);
        } else {
            listNotes.setAdapter(null);
            no_data.setVisibility(View.VISIBLE);
        }
        if (setHighlighted.contains("MY")) {
            my_notes_count.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
            my_notes_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
            ChangeSelectedUnselectdeColor(all_heading, all_notes_count, recieved_count, recieved_heading);
        } else if (setHighlighted.contains("RECEIVED")) {
            recieved_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
            recieved_count.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
            ChangeSelectedUnselectdeColor(all_heading, all_notes_count, my_notes_count, my_notes_heading);
        } else if (setHighlighted.contains("ALL NOTES")) {
            all_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
            all_notes_count.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notes_header_color));
            ChangeSelectedUnselectdeColor(recieved_heading, recieved_count, my_notes_count, my_notes_heading);
        }
    }

    /**
     * Sorts the given list in place, newest first, and returns the same instance. A null list is
     * returned as null, and lists of zero or one item are left as they are.
     */
    ArrayList<GetNotesMetadata> sortNotesList(ArrayList<GetNotesMetadata> tempData) {
        try {
            if (tempData != null) {
                if (tempData.size() > 1) {
                    // newest notes first
                    Collections.sort(tempData, new Comparator<GetNotesMetadata>() {
                        public int compare(GetNotesMetadata r1, GetNotesMetadata r2) {
                            int i = 0;
                            // A new formatter is built for each comparison, so no SimpleDateFormat
                            // instance is shared. This method runs on both the UI thread and in
                            // doInBackground.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                            try {
                                // Comparing r2 to r1 reverses the order. If r1 is at 09:00:00 and
                                // r2 at 10:00:00 on the same day, the result is positive and r2
                                // sorts first. If either value fails to parse, i stays 0 and the
                                // pair counts as equal.
                                i = sdf.parse(r2.getNotes_date_created() + " " + r2.getNotes_time_created()).compareTo(sdf.parse(r1.getNotes_date_created() + " " + r1.getNotes_time_created()));

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            return i;
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempData;

    }

    /**
     * Prepares the NOTES_DETAIL preferences for a new note: search is off, the tablet note id is
     * empty, the author is the user's first name and the mode is CREATE_NOTES. It also empties the
     * Singleton's selected-file lists. commit() writes synchronously, so the values are stored
     * before the fragment transaction starts.
     */
    private void opencreateNotesFragment() {

        prefUtils.insert_Single_Value_In_SPF("NOTES_DETAIL", "IS_SEARCH_ENABLE", "false");
        Singleton.getInstance().AllSelectedSaveFileName.clear();
        Singleton.getInstance().AllSelectedFiles.clear();

        SharedPreferences pref = _mContext.getSharedPreferences("NOTES_DETAIL",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("tablet_notes_id", "");

        editor.putString("AUTHOR_NAME_INFO",
                prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.FNAME));

        editor.putString("TEACHER_NOTES_CREATE_OR_UPDATE", "CREATE_NOTES");
        editor.commit();

        try {
            CreateNotes notesfragment = CreateNotes.newInstance(this);
            // The editor is added on top of this fragment with a back-stack entry, so Back returns
            // here. Any exception from the transaction is swallowed.
            FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, notesfragment);
            t.commit();
        } catch (Exception ex) {
        }


    }

    /**
     * Only sets the four given views to black; the caller colors the selected heading and counter
     * itself.
     */
    private void ChangeSelectedUnselectdeColor(TextView arrayText2, TextView countText2, TextView arrayText1, TextView arraytext4) {
        arrayText1.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
        arrayText2.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
        arraytext4.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
        countText2.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));

    }


    /**
     * Fetches notes from the server when online, then always reloads the sorted database list and
     * binds it on the UI thread. fromWhere is "OnCreate", "OnRefresh", "refresh" or "created", and
     * only "created" changes which list onPostExecute shows.
     */
    public class FetchTeacherNotesFromServer extends AsyncTask<String, String, ArrayList<GetNotesMetadata>> {

        private String fromWhere = "";
        ArrayList<GetNotesMetadata> tempList;

        public FetchTeacherNotesFromServer(String temp) {
            fromWhere = temp;
            tempList = new ArrayList<GetNotesMetadata>();
        }

        @Override
        protected void onPreExecute() {
            // Stops the swipe spinner as soon as the task starts, so it never stays visible for
            // the length of the request.
            refreshableView.setRefreshing(false);
            // The shared list is emptied on the UI thread here and refilled in onPostExecute from
            // the local DB list loaded in doInBackground.
            arraylistgetNotesMetadatas.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (fromWhere.equalsIgnoreCase("OnRefresh")) {
            } else if (fromWhere.equalsIgnoreCase("refresh")) {
            }
            no_data.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<GetNotesMetadata> doInBackground(String... params) {
            try {

                // Runs before any read from the two notes tables in this task.
                dbHelper.createTeacherNotes_Table("Teacher_Notes");
                dbHelper.createTeacherNotes_Table("Teacher_Notes_Search");

                String teacherID = dbHelper.readTeacherId();
                // When offline, the request is skipped and only the database reload below runs.
                if (AppConstant.IS_ONLINE) {
                    // The query carries the school, teacher, subject, class, section, current date
                    // range and the stored access token.
                    String url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.URL_NOTES_INDEX + "?school_id=" + AppConstant.SCHOOL_IDD + "&teacher_id=" + teacherID
                            + "&subject_id=" + subjectId + "&class_id=" + classId +
                            "&section_id=" + sectionId + "&from_date=" + from_date + "&to_date=" + to_date + "&access_token=" + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
                    // The pattern masks the token up to the next ampersand, so
                    // "access_token=abc&x=1" is logged as "access_token=***&x=1".
                    Log.e("NOTES: DETAIL URL", url.replaceAll("access_token=[^&]*", "access_token=***"));
                    String response = new MakeHTTPConnection(getActivity()).makeHTTPGetRequest(url);
                    if (response != null && response.trim().length() > 0) {
                        Log.d("NOTES: DETAIL Response", response);
                        JSONObject jObject = new JSONObject(response);
                        // Only a response whose "status" is "1" is parsed. An empty response, a
                        // null response or any other status falls through to the database reload.
                        if (jObject.optString("status").equalsIgnoreCase("1")) {
                            tempList.clear();

                            // The parser receives the selected class and section ids and names and
                            // the "insert" mode, and returns the parsed notes.
                            tempList = JsonParsing.parseTeacherNotesLisitingData(jObject, classId, sectionId, className, sectionName, "insert");

                            Log.d("tempList", "" + tempList.size());

                            if (tempList.size() > 0) {
                                // One download action per parsed note fetches that note's
                                // attachments into the notes download directory.
                                for (int i = 0; i < tempList.size(); i++) {
                                    AutoDownloadNotificationAction action = new AutoDownloadNotificationAction(MainDashBord.currentActivity, fragmentManager);
                                    action.downloadFile(tempList.get(i).getListAttach(), JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES);
                                }
                            }

                            //code to update server against already inserted data.
                            try {
                                // Every value this fragment passes as fromWhere matches here. The
                                // ids read from the notes_id and notes_sync columns of
                                // Teacher_Notes are posted by a separate task.
                                if (fromWhere.equalsIgnoreCase("OnCreate") || fromWhere.equalsIgnoreCase("OnRefresh") || fromWhere.equalsIgnoreCase("created") || fromWhere.equalsIgnoreCase("refresh")) {
                                    ArrayList<String> insertedIDList = DBhelper.getInstance().readAlreadyInsertedIds("Teacher_Notes", "notes_id", "notes_sync");
                                    new PostAlreadyInsertedIDOnServer(_mContext, insertedIDList, "NOTES").execute();
                                }
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }


                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            //code to again fetch value on main screen.
            ArrayList<GetNotesMetadata> dbList = new ArrayList<GetNotesMetadata>();
            try {
                dbList.addAll(sortNotesList(dbHelper.fetchingNotesDataFromDb(classId, sectionId, subjectId, subjectName, from_date, to_date, "")));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Log.e("size after db", "" + dbList.size());
            // The DB list is reloaded even when the request or parsing threw. If it is empty,
            // onPostExecute shows the no-data state.
            return dbList;

        }

        @Override
        protected void onPostExecute(ArrayList<GetNotesMetadata> result) {
            // Replaces the shared list, recounts the tabs and rebinds the active tab: "created"
            // forces MY NOTES, otherwise showDataOf is matched for ALL, then MY, with anything
            // else showing received. An empty result zeroes all three counters and shows the
            // no-data text.
            Log.e("size post", "" + result.size());
            arraylistgetNotesMetadatas.clear();
            arraylistgetNotesMetadatas.addAll(result);
            if (result.size() > 0) {
                setCount(result);

                if (fromWhere.equalsIgnoreCase("created")) {
                    setAdapter(getMyNotesList, showDataOf);
                } else {
                    if (showDataOf.contains("ALL")) {
                        setAdapter(arraylistgetNotesMetadatas, showDataOf);
                    } else if (showDataOf.contains("MY")) {
                        setAdapter(getMyNotesList, showDataOf);
                    } else {
                        setAdapter(getRecievedNotesList, showDataOf);
                    }
                }
            } else {
                allNotestitleCount.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
                listNotes.setVisibility(View.GONE);
                all_notes_count.setText("0");
                my_notes_count.setText("0");
                recieved_count.setText("0");
                getMyNotesList.clear();
                getRecievedNotesList.clear();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * The parameters are not used; the selection is reread from preferences. The work is posted to
     * the UI thread because it touches views.
     */
    @Override
    public void refreshListData(String class_Id, String section_Id,
                                String subject_Id, String fromdate, String todate) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                getPrefrence();
                // With a date filter active, the Singleton's from and to dates replace the
                // single-day range and its note type becomes the status filter. The bar shows the
                // range in dd-MM-yyyy form.
                if (Singleton.getInstance().isNotesDateSelection) {
                    Log.e("tag", "====" + Singleton.getInstance().notesDateType);
                    status = Singleton.getInstance().notesDateType;
                    from_date = DeviceCurrentDate.changeDateFromat(Singleton.getInstance().fromDate);
                    to_date = DeviceCurrentDate.changeDateFromat(Singleton.getInstance().toDate);
                    lay_date_filter.setVisibility(View.VISIBLE);
                    dateSelected.setText(DeviceCurrentDate.getPrintableDate(Singleton.getInstance().fromDate, "dd-MM-yyyy") + " to " + DeviceCurrentDate.getPrintableDate(Singleton.getInstance().toDate, "dd-MM-yyyy"));
                }

                // This local list is separate from the arraylistgetNotesMetadatas field, which
                // stays as it was until the server task below completes.
                ArrayList<GetNotesMetadata> arraylistgetNotesMetadatas = new ArrayList<GetNotesMetadata>();
                arraylistgetNotesMetadatas.clear();
                // The host activity must implement CreateHomework.HideShowToolBarView, or this
                // cast throws ClassCastException.
                CreateHomework.HideShowToolBarView hideview = (CreateHomework.HideShowToolBarView) getActivity();
                hideview.showfilterView();
                arraylistgetNotesMetadatas.addAll(sortNotesList(dbHelper.fetchingNotesDataFromDb(classId, sectionId, subjectId, subjectName, from_date, to_date, status)));
                setCount(arraylistgetNotesMetadatas);
                Log.e("size in refresh", "" + arraylistgetNotesMetadatas.size());
                if (Singleton.getInstance().isNotesDateSelection) {
                    // A note type of "Recieved", ignoring case, selects the received tab; any
                    // other filtered type selects MY NOTES, and no filter selects ALL NOTES.
                    if (Singleton.getInstance().notesDateType.equalsIgnoreCase("Recieved")) {
                        showDataOf = "RECEIVED";
                        setAdapter(getRecievedNotesList, showDataOf);
                    } else {
                        showDataOf = "MY NOTES";
                        setAdapter(getMyNotesList, showDataOf);
                    }
                } else {
                    showDataOf = "ALL NOTES";
                    setAdapter(arraylistgetNotesMetadatas, showDataOf);
                }
                // When online, the server fetch runs after the local list has already been shown.
                if (AppConstant.IS_ONLINE){
                    FetchTeacherNotesFromServer fetchNotesDataAsync = new FetchTeacherNotesFromServer("refresh");
                    fetchNotesDataAsync.execute("");
                }
            }
        });
    }


    /**
     * Runs on the swipe gesture. The task's onPreExecute hides the spinner right away.
     */
    @Override
    public void onRefresh() {
        FetchTeacherNotesFromServer fetchNotesDataAsync = new FetchTeacherNotesFromServer("OnRefresh");
        fetchNotesDataAsync.execute("");
    }


    /**
     * Receives the NetworkCheck result. It always restarts the server fetch, then uses the "live"
     * flag to send queued deletes or, on a first load, to fill user and class group data.
     */
    private class NetworkReceiver extends ResultReceiver {
        public NetworkReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if (arraylistgetNotesMetadatas.size() > 0) {
                        fetchDataFor = "OnRefresh";
                    } else {
                        fetchDataFor = "OnCreate";
                    }

                    FetchTeacherNotesFromServer fetchNotesDataAsync = new FetchTeacherNotesFromServer(fetchDataFor);
                    fetchNotesDataAsync.execute("");

                    try {
                        // The result key is spelled "reponse". A missing value or "0" skips the
                        // remaining steps, but the fetch above has already started.
                        if (resultData.getString("reponse") != null && !resultData.getString("reponse").equalsIgnoreCase("0")) {
                            JSONObject jsonObJ = new JSONObject(resultData
                                    .getString("reponse"));
                            // If "response" is missing, optJSONObject returns null and this call
                            // throws. The catch below absorbs it, and nothing after runs.
                            String resonsecode = jsonObJ.optJSONObject("response").optString("live");
                            if (resonsecode.equals("1") && idToDelete.trim().length() > 0) {
                                // Each queued id starts the upload service once with type 18 and
                                // the user type; "12,15" starts it twice, with ids "12" and "15".
                                for (String pendingId : idToDelete.split(",")) {
                                    Intent serviceIntent = new Intent(MainDashBord.currentActivity, UploadOfflineDataService.class);
                                    serviceIntent.putExtra("type", 18);
                                    serviceIntent.putExtra("user", AppConstant.USER_TYPE);
                                    serviceIntent.putExtra("id", pendingId);
                                    getActivity().startService(serviceIntent);
                                }
                                // Cleared once the delete service has been started for every
                                // pending id, so a later
                                // network check does not send the same id again.
                                idToDelete = "";
                            }
                            else if (resonsecode.equals("1") && fetchDataFor.equalsIgnoreCase("OnCreate")) {
                                // Because this is an else-if, a result that sends queued deletes
                                // skips the first-load fetch of class groups and school users.
                                FetchAllClassGroupDetail fetchAllClassGroupDetail = new FetchAllClassGroupDetail(_mContext);
                                fetchAllClassGroupDetail.execute();
                                fetchAllNeededData();
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Each list is fetched only when online and the matching local table returns no rows: all
     * school teachers, then the students for the selected class and section. One
     * FetchAllSchoolBasedUser instance serves both calls.
     */
    private void fetchAllNeededData() {
        //method to update all online teacher and student in db.
        FetchAllSchoolBasedUser async = new FetchAllSchoolBasedUser(_mContext, "");
        if (dbHelper.fetchTeacherListFromDB("all_school_teacher_detail",
                AppConstant.USER_TYPE_TEACHER).size() <= 0 && AppConstant.IS_ONLINE) {
            String urlFetchAllTeacherOfSchool = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.FETCH_ALL_SCHOOL_TEACHER_LSIT + "info_type=TEACHER&school_id=" + AppConstant.SCHOOL_IDD + "&access_token=" + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
            async.fetchAllSchoolTeacher(urlFetchAllTeacherOfSchool);
        }

        if (dbHelper.fetchIndividualsListFromDB(classId, sectionId).size() <= 0 && AppConstant.IS_ONLINE) {
            String urlFetchAllStudentOfTeacher = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.FETCH_ALL_INDIVIDUL_LSIT + "info_type=STUDENT_LIST&user_id=" + prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID) + "&school_id=" + AppConstant.SCHOOL_IDD + "&access_token=" + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
            async.fetchAllSchoolStudent(urlFetchAllStudentOfTeacher, "");
        }
    }

    @Override
    public void refreshListDataWithMultipleSubject(String classId, String sectionId, JSONArray subjectId, ArrayList<SearchItemMetaData> listofSubjects) {

    }

    @Override
    public void deleteTile(final String id, final String tablet_id) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // The local row is deleted now. The server-side delete waits until the network
                // check below reports "live" as "1", which sends this id to
                // UploadOfflineDataService. Ids waiting from earlier deletes are kept.
                idToDelete = idToDelete.trim().length() > 0 ? idToDelete + "," + id : id;
                // Deletes by both the tablet id and the server id.
                dbHelper.deleteNotes(tablet_id, id);
                ArrayList<GetNotesMetadata> arraylistgetNotesMetadatas = new ArrayList<GetNotesMetadata>();
                arraylistgetNotesMetadatas.clear();
                // Reloads with the current range and status into a local list, then always
                // switches to the MY NOTES tab.
                arraylistgetNotesMetadatas.addAll(sortNotesList(dbHelper.fetchingNotesDataFromDb(classId, sectionId, subjectId, subjectName, from_date, to_date, status)));
                setCount(arraylistgetNotesMetadatas);
                showDataOf = "MY NOTES";

                setAdapter(getMyNotesList, showDataOf);
                // A new network check follows each delete. Its result starts the upload service
                // for the queued ids and also refetches the notes.
                NetworkReceiver myResultReceiver = new NetworkReceiver(null);
                Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
                msgIntent.putExtra("receiver", myResultReceiver);
                getActivity().startService(msgIntent);
            }
        });
    }
}
