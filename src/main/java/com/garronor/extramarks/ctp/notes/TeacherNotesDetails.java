/*
 * Shows one teacher note read from the local database, with its attachments in a horizontal list
 * and toolbar buttons that open the edit or share screens on top of it. onCreateView runs
 * initViews, which reads the note id, subject, and search flag from the "NOTES_DETAIL"
 * preferences. It then reads the note's shared status and calls fetchAllDetailsFromDB, which fills
 * the views and rebuilds the static attachment collections. shareNotes hands those collections to
 * the share screen. returnValue reloads the note when a child screen reports "refresh".
 */
package com.garronor.extramarks.ctp.notes;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.HorizontalImageViewAdapter;
import com.garronor.extramarks.ctp.cutomviews.ExpandableTextView;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Read-only detail screen for a single note. It implements FetchValue so child screens can ask it
 * to reload, and it handles its own click events.
 */
public class TeacherNotesDetails extends Fragment implements FetchValue,View.OnClickListener {
    View view;
    DBhelper helper;
    String selected_subject_id="",notesID="",sharedStatus="",selected_subject_name="";
    SharedPrefUtil prefUtils;
    boolean isSearch; //Return true or false if search is enable
    /**
     * These are static, so every instance shares them. initViews replaces them with new lists,
     * fetchAllDetailsFromDB clears and refills them, and shareNotes passes them on to the share
     * screen.
     */
    public static ArrayList<String> attachmentNameList, attachmentFullPathList;
    /**
     * Maps each attachment's file name to a local path under the notes download directory, with a
     * "Drafts/" subfolder for created notes. A repeated file name keeps only its last path.
     */
    public static Map<String, String> filetoupload;
    Toolbar toolBar;
    TextView teacherName, dateTimeSharedWith, namesSharedWith, discription;
    TextView title, createdDateTime;
    TextView attachmentTitle, sharedWithtitle;
    ImageView button_share, buttonBack, buttonEdit;
    RecyclerView mHorizontalList;
    RelativeLayout headerLayout, attachmentLay;
    ExpandableTextView toText;
    TextView textDraft,shared_with_type;

    /**
     * Order matters here. initViews must run first because it creates prefUtils and sets notesID
     * and isSearch, which the status read and the database fetch both depend on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.teacher_notes_details, container, false);
        ((ActionBarActivity) getActivity()).getSupportActionBar().show();
        // The host activity must implement CreateHomework.HideShowToolBarView, or this cast throws
        // ClassCastException.
        CreateHomework.HideShowToolBarView hide = (CreateHomework.HideShowToolBarView) getActivity();
        hide.hideFilterView();
        initViews();
        //fetch if notes is of type created  or edit or  shared
        sharedStatus = prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", "SHARED_STATUS");
        fetchAllDetailsFromDB(notesID);
        CreateHomework.HideShowToolBarView hideView = (CreateHomework.HideShowToolBarView) getActivity();
        hideView.hideFilterView();
        return view;
    }

    /**
     * Binds views and click listeners, loads the selection state saved under "NOTES_DETAIL", and
     * resets the shared attachment collections.
     */
    private void initViews() {
        textDraft = (TextView) view.findViewById(R.id.text_draft);
        shared_with_type = (TextView) view.findViewById(R.id.shared_with_type);
        toolBar = (Toolbar) view.findViewById(R.id.toolbar_filter);
        buttonBack = (ImageView) view.findViewById(R.id.button_back);
        buttonBack.setOnClickListener(this);

        headerLayout=(RelativeLayout)view.findViewById(R.id.header_layout);

        // The preferences helper is built from MainDashBord.currentActivity, not from this
        // fragment's own activity.
        prefUtils = new SharedPrefUtil(MainDashBord.currentActivity);
        selected_subject_id = prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", AppConstant.SELECTED_SUBJECT_ID);
        selected_subject_name = prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", AppConstant.SELECTED_SUBJECT_NAME);
        Log.d("subjectNameAndId","sub_name==="+selected_subject_name+"=="+"subject_id==="+selected_subject_id);
        notesID = prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", "tablet_notes_id");
        Log.e("notes id","ID is==="+notesID);
        toolBar.setVisibility(View.VISIBLE);
        // Boolean.valueOf returns true only for the text "true" in any letter case. A missing
        // value gives false, so the regular notes table is used.
        isSearch = Boolean.valueOf(prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", "IS_SEARCH_ENABLE"));
        button_share = (ImageView) toolBar.findViewById(R.id.button_share);
        attachmentNameList = new ArrayList<>();
        attachmentFullPathList = new ArrayList<>();
        filetoupload = new HashMap<>();
        helper = DBhelper.getInstance();
        teacherName = (TextView) view.findViewById(R.id.teacher_name);
        toText = (ExpandableTextView) view.findViewById(R.id.text_to);
        dateTimeSharedWith = (TextView) view.findViewById(R.id.shared_date_and_time);
        namesSharedWith = (TextView) view.findViewById(R.id.shared_with_names);
        discription = (TextView) view.findViewById(R.id.discription_text);
        title = (TextView) view.findViewById(R.id.title);
        mHorizontalList=(RecyclerView)view.findViewById(R.id.horizontalList);
        sharedWithtitle = (TextView) view.findViewById(R.id.shared_with);
        createdDateTime = (TextView) view.findViewById(R.id.date_time_created);
        attachmentLay = (RelativeLayout) view.findViewById(R.id.attachment_lay);
        buttonEdit = (ImageView) toolBar.findViewById(R.id.button_edit);
        buttonEdit.setOnClickListener(this);
        //by default hide the attachment attachmentLay
        attachmentLay.setVisibility(View.GONE);
        attachmentTitle = (TextView) view.findViewById(R.id.attachment_title);
        attachmentTitle.setOnClickListener(this);
        // Lays the attachment thumbnails out in a single horizontal row.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHorizontalList.setLayoutManager(layoutManager);
        mHorizontalList.setHasFixedSize(true);
        attachmentLay.setVisibility(View.GONE);
        mHorizontalList.setVisibility(View.GONE);
        button_share.setOnClickListener(this);

        prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", "TEACHER_NOTES_CREATE_OR_UPDATE");
    } //end of func

    /**
     * Opens the share screen over this one. Any exception is printed, and the screen is not
     * opened.
     */
    private void shareNotes() {
        try {
            JsonConstants.SAVE_SHARE_NOTES = 2;
            //mark the note as shared
            prefUtils.insert_Single_Value_In_SPF("NOTES_DETAIL","SHARED_STATUS","Shared");
            Bundle b = new Bundle();
            // Relies on the title text having the form "subject: title" as set by
            // fetchAllDetailsFromDB. For "Physics: Waves", split(":", 2) gives ["Physics", "
            // Waves"], so " Waves" is sent with its leading space. Text with no colon throws here,
            // and the catch below stops the share.
            b.putString("notes_title", title.getText().toString().trim().split(":", 2)[1]);
            b.putStringArrayList("attachment_title", attachmentNameList);
            // The description is sent only when it is not blank after trimming.
            if (discription.getText().toString().trim().length() > 0) {
                b.putString("discription", discription.getText().toString().trim());
            }
            b.putString("selected_subject_id", selected_subject_id);
            b.putString("selected_subject_name",selected_subject_name);
            b.putString("share_from","details");
            // The share screen receives the attachment map and this fragment's own target
            // fragment. Its own target is then set to this fragment with request code 4.
            Fragment shareWith = NotesShareWith.newInstance(filetoupload,getTargetFragment(),null);
            shareWith.setArguments(b);
            shareWith.setTargetFragment(this,4);
            // add rather than replace keeps this screen underneath, and addToBackStack lets Back
            // return to it.
            FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, shareWith);
            trans.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads the note whose tablet_notes_id equals notesId and fills every view from it. It also
     * rebuilds attachmentNameList, attachmentFullPathList and filetoupload, and attaches an
     * adapter when attachments exist.
     */
    public void fetchAllDetailsFromDB(String notesId) {
        Cursor cursor = null;
        try {
            // Clearing first keeps repeated refreshes from returns such as returnValue from adding
            // the same attachments twice.
            attachmentNameList.clear();
            attachmentFullPathList.clear();
            filetoupload.clear();
            String query, searchTableName = "",directory="";
            //check for search dialog or normal dialog
            if (isSearch) {
                searchTableName = "Teacher_Notes_Search";

            } else {
                searchTableName = "Teacher_Notes";
            }

            //fetch from database
            query = "Select * From " + searchTableName + " where tablet_notes_id='" + notesId + "'";
            cursor = helper.fetchData(query);
            Log.d("NOtES SCREEN: fetchAllDetailsFromDB cursor count", "" + cursor.getCount());

            if (cursor != null && cursor.getCount() > 0) {
                // Each row overwrites the text views and adds its attachments, so with several
                // matching rows the last row's text wins while attachments accumulate.
                while (cursor.moveToNext()) {
                    //set subject name and notes name
                    title.setText(cursor.getString(cursor.getColumnIndex("subject_name")) + ": " + cursor.getString(cursor.getColumnIndex("notes_title")));

                    // "Recieved" notes show the author and recipients. Other notes show "Me", plus
                    // a draft label when the status is "created", or the recipients otherwise. All
                    // comparisons ignore letter case.
                    if (sharedStatus.equalsIgnoreCase("Recieved")) {
                        teacherName.setText(cursor.getString(cursor.getColumnIndex("notes_author")));
                        shared_with_type.setText("<"+cursor.getString(cursor.getColumnIndex("shared_type"))+">");
                        toText.setText("To: " + cursor.getString(cursor.getColumnIndex("shared_name")));
                    } else {
                        teacherName.setText("Me");
                        if (sharedStatus.equalsIgnoreCase("created")) {
                            textDraft.setVisibility(View.VISIBLE);
                        } else {
                            toText.setText("To: " + cursor.getString(cursor.getColumnIndex("shared_name")));
                            shared_with_type.setText("<"+cursor.getString(cursor.getColumnIndex("shared_type"))+">");
                            textDraft.setVisibility(View.GONE);
                        }
                    }
                    try {
                        // Date and time columns are joined with a space and formatted. If
                        // formatting fails, the previous text stays in place.
                        createdDateTime.setText(DeviceCurrentDate.getDateWithTime(cursor.getString(cursor.getColumnIndex("notes_date_created")) + " " + cursor.getString(cursor.getColumnIndex("notes_time_created"))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    discription.setText(cursor.getString(cursor.getColumnIndex("notes_text")));
                    String status = cursor.getString(cursor.getColumnIndex("status"));

                    String shareWith = cursor.getString(cursor.getColumnIndex("shared_name"));

                    // The shared-with block is shown only for "Shared" notes. Its texts are set
                    // only when shared_name is exactly "public", and are otherwise left as they
                    // were.
                    if (sharedStatus.equalsIgnoreCase("Shared")) {
                        sharedWithtitle.setVisibility(View.VISIBLE);
                        dateTimeSharedWith.setVisibility(View.VISIBLE);
                        namesSharedWith.setVisibility(View.VISIBLE);
                        if (shareWith.equals("public")) {
                            sharedWithtitle.setText("Shared With: ");
                            namesSharedWith.setText("School Repository");
                        }
                    } else {
                        sharedWithtitle.setVisibility(View.GONE);
                        dateTimeSharedWith.setVisibility(View.GONE);
                        namesSharedWith.setVisibility(View.GONE);
                    }

                    //fetch all attachments

                    String attachedFiles = cursor.getString(cursor.getColumnIndex("attachments"));
                    // Attachments are stored as one comma-separated string, and a null or blank
                    // value skips the whole attachment step.
                    if (attachedFiles != null && attachedFiles.trim().length() > 0) {
                        String[] string_subject = attachedFiles.split(",");
                        // Only the first entry decides the format for all entries. For
                        // "/x/ctp/a.pdf,/x/ctp/b.jpg", the names are a.pdf and b.jpg, and the full
                        // path list keeps the stored paths. filetoupload instead maps each name to
                        // the download directory plus that name.
                        if (string_subject[0].contains("ctp")) { //attachments stored as full paths
                            for (int i = 0; i < string_subject.length; i++) {
                                int j = string_subject[i].lastIndexOf('/');
                                // An entry with no '/' is skipped entirely and appears in none of
                                // the three collections.
                                if (j >= 0) {
                                    //adding att
                                    attachmentNameList.add(string_subject[i].substring(j + 1));
                                    attachmentFullPathList.add(string_subject[i]);

                                    //drafts are kept in a separate folder
                                    if(status!=null && status.equalsIgnoreCase("Created")){
                                        // directory is overwritten on each pass, so the adapter
                                        // receives the value set by the last entry.
                                        directory=JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES+"Drafts/";
                                        filetoupload.put(string_subject[i].substring(j + 1), JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES+"Drafts/"+ string_subject[i].substring(j + 1));
                                    }else{
                                        directory=JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES;
                                        filetoupload.put(string_subject[i].substring(j + 1), JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES + string_subject[i].substring(j + 1));
                                    }
                                }
                            }

                        } else { //file folder structure is different
                            // Entries here are bare file names. Every double quote is removed, so
                            // "\"a.pdf\"" becomes a.pdf, and the full path is built from the
                            // directory plus that name.
                            for (int i = 0; i < string_subject.length; i++) {
                                String name;
                                if (string_subject[i].contains("\""))
                                    name = string_subject[i].replaceAll("\"", "");
                                else
                                    name = string_subject[i];
                                attachmentNameList.add(name);
                                if(status != null && status.equalsIgnoreCase("Created")){
                                    directory= JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES+"Drafts/";
                                    attachmentFullPathList.add(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES+"Drafts/"+ name);
                                    filetoupload.put(name, JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES+"Drafts/"+ name);
                                }else{
                                    directory=JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES;
                                    attachmentFullPathList.add(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES + name);
                                    filetoupload.put(name, JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES + name);

                                }
                            }
                        }

                        //arrange recycler view
                        if (attachmentNameList.size() > 0) {
                            attachmentLay.setVisibility(View.VISIBLE);
                            mHorizontalList.setVisibility(View.VISIBLE);
                            attachmentTitle.setText(attachmentNameList.size() + " " + "Attachments");
                            HorizontalImageViewAdapter adapter = new HorizontalImageViewAdapter(MainDashBord.currentActivity,this,attachmentFullPathList,"View",filetoupload, directory,attachmentNameList);
                            mHorizontalList.setVisibility(View.VISIBLE);
                            mHorizontalList.setAdapter(adapter);
                        } else {
                            attachmentLay.setVisibility(View.GONE);
                            mHorizontalList.setVisibility(View.GONE);
                        }
                    } //end of attachments
                } //end of while()

                // After the loop the cursor is closed here. The finally block checks isClosed so
                // it does not close the cursor a second time, and it still closes the cursor when
                // an exception leaves the loop early.
                cursor.close();
            } //end of cursor
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    //return value from createNotesdailog
    @Override
    public void returnValue(String val) {
        notesID = prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", "tablet_notes_id");
        if (val.equalsIgnoreCase("refresh")) {
            fetchAllDetailsFromDB(notesID);
        }
    }

    /**
     * Required by FetchValue, and it has no effect on this screen.
     */
    @Override
    public void returnValueFromDialog(String value, String from) {

    }

    /**
     * Required by FetchValue, and it has no effect on this screen.
     */
    @Override
    public void changeValOfPos(String val, int pos) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button_back:
                // Removes only this fragment in a new transaction. It does not pop the back stack.
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                break;

            case R.id.attachment_title:
                // Collapses or expands the thumbnail row and switches the arrow icon on the title
                // to match.
                if (mHorizontalList.getVisibility() == View.VISIBLE) {
                    mHorizontalList.setVisibility(View.GONE);
                    attachmentTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.doen_arrow, 0);
                } else {
                    attachmentTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.up_arrow, 0);
                    mHorizontalList.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.button_edit:
                 // Clears the notification-drawer flag before editing, and the share case below
                 // does the same.
                 prefUtils.insert_boolean_Value_In_SPF(AppConstant.NOTIFICATION_PREF, AppConstant.FROM_NOTIFICATION_DRAWER, false);
                editNotes();
                break;

            case R.id.button_share:
                 prefUtils.insert_boolean_Value_In_SPF(AppConstant.NOTIFICATION_PREF, AppConstant.FROM_NOTIFICATION_DRAWER, false);
                shareNotes();
                break;
        }
    }

    /**
     * Sets the static CLOSE_NOTES_DIARLOG marker to "notes_edit" before opening CreateNotes. It
     * then adds that screen over this one with request code 2 and a back stack entry. Any
     * exception is printed, and the screen is not opened.
     */
    private void editNotes() {
        try {
            AppConstant.CLOSE_NOTES_DIARLOG = "notes_edit";
            CreateNotes frag_notes = CreateNotes.newInstance(getTargetFragment());
            frag_notes.setTargetFragment(this,2);
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, frag_notes).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
