/*
 * Stores a note from the notes editor in the local Teacher_Notes table on a background thread,
 * hands its attachments to the FTP upload helper, and then closes editor screens on the UI thread.
 * The global JsonConstants.SAVE_SHARE_NOTES picks the mode: 1 saves the note unshared, 2 saves and
 * shares it. Each save builds a JSON object, either from the form fields or from the stored row.
 * An edit turns it into an UPDATE statement; a new note becomes a GetNotesMetadata row to insert.
 * Share targets come from the class/group list or the person list. shareTypeAndShareWithForTeacher
 * joins them into strings, and addSharingListToJSONObject adds them as JSON arrays.
 */
package com.garronor.extramarks.ctp.Asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
import com.garronor.extramarks.ctp.metadata.GetNotesMetadata;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.notes.LandingPageNotes;
import com.garronor.extramarks.ctp.notes.StudentNotesLandingPage;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.FileUtil;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.garronor.extramarks.homework.FetchValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostNotesParser extends AsyncTask<String, String, String> {

    JSONObject responseJSONobject = null;
    private ProgressDialog dialog;
    private boolean isflag = false;
    ArrayList<GetNotesMetadata> arraylistGetNotesmetadata = new ArrayList<>();
    private Context ctx;
    /**
     * Form values for the note. The edit paths replace titleValue and notes_text with
     * quote-doubled copies, and generateJSONObjectForTeacherFromDB overwrites all five with the
     * stored row's values.
     */
    String titleValue, notes_text, className, sectionName, subjectName;
    /**
     * Attachment names, joined with commas wherever they are written out. The "details" share path
     * clears the list and refills it with the stored names.
     */
    ArrayList<String> arraylistattachment;
    /**
     * "1" marks a public share. shareTypeAndShareWithForTeacher checks it before either recipient
     * list.
     */
    String checkSharePublicOrClass;
    /**
     * If the first entry has a non-blank group id, the whole list is read as groups; otherwise
     * every entry is read as a class-section pair.
     */
    private ArrayList<ClassSectionGroupMetadat> classGroupDetailList;
    /**
     * The first entry's user type decides whether every entry counts as a teacher or as a student.
     */
    private ArrayList<FetchAllTeacherOfSchoolMetaData> individualOrTeacherPersonList;
    /**
     * targetFragment must implement FetchValue for the created-and-saved path.
     * landingScreenFragment must implement MainDashBord.RefreshList. parentFragment is removed
     * only when it is non-null.
     */
    Fragment targetFragment, landingScreenFragment, parentFragment;
    private SharedPrefUtil prefUtils;
    DBhelper db_helper;

    /**
     * "EDIT" updates the row whose tablet_notes_id is stored in preferences; any other value
     * inserts a new row.
     */
    private String updateORCtearesTeacher = "";
    /**
     * classId and sectionId come from the selected class in preferences. sharedStatus comes from
     * the caller and is compared with "created" in onPostExecute.
     */
    private String classId = "", sectionId = "", subjectId = "", date = "", sharedStatus = "";
    String auther;
    /**
     * Both mode values are compared with the global JsonConstants.SAVE_SHARE_NOTES. With any other
     * value, nothing is saved or uploaded and the result stays "".
     */
    int SHARE_NOTES = 2;
    int SAVE_NOTES = 1;
    /**
     * Taken from the context, so the context must be a FragmentActivity.
     */
    private FragmentManager fragmentManager;
    private Fragment fragment;
    /**
     * Maps each attachment name to a file path for FileUtil's upload call.
     */
    private Map<String, String> filetoupload = null;

    /**
     * Only reads values here; no saving starts until execute runs doInBackground.
     */
    public PostNotesParser(Fragment frag, Map<String, String> filetoupload, Context context, String titleValue, String className, String sectionName, String subjectName, String subject_Id,
                           ArrayList<String> titleArrayList, String notes_textValue,
                           ArrayList<ClassSectionGroupMetadat> classGroupList, ArrayList<FetchAllTeacherOfSchoolMetaData> indivitualList,
                           String checkSharePublicOrCls, Fragment frg, String notes_shared_status, Fragment fragLanding, Fragment fragmentParent) {

        System.out.println("constructor run");
        ctx = context;
        this.titleValue = titleValue;
        this.notes_text = notes_textValue;
        this.className = className;
        this.sectionName = sectionName;
        this.subjectName = subjectName;
        this.arraylistattachment = titleArrayList;
        this.checkSharePublicOrClass = checkSharePublicOrCls;
        this.classGroupDetailList = classGroupList;
        this.individualOrTeacherPersonList = indivitualList;
        this.targetFragment = frg;
        this.filetoupload = new HashMap<>();

        // The caller's map is stored without a copy. A null map throws at doInBackground's size
        // log, which ends in a null result.
        this.filetoupload = filetoupload;


        this.landingScreenFragment = fragLanding;
        this.parentFragment = fragmentParent;
        this.sharedStatus = notes_shared_status;

        db_helper = DBhelper.getInstance();


        this.fragment = frag;

        this.prefUtils = new SharedPrefUtil(ctx);

        // Class and section come from the stored selection, while the subject id comes from the
        // caller.
        classId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
        sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
        subjectId = subject_Id;

        Log.e("values===post", "class id=" + classId + ",subject id=" + subjectId + "section id==" + sectionId);
        // Read once here for both save methods. generatelocaldbForTeacher reads the same key again
        // itself.
        updateORCtearesTeacher = prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", "TEACHER_NOTES_CREATE_OR_UPDATE");
        Log.d("POST NOTES PARSER: Update or New", updateORCtearesTeacher);
        // Besides FragmentActivity, onPostExecute also casts this context to ActionBarActivity and
        // to CreateHomework.HideShowToolBarView.
        fragmentManager = ((FragmentActivity) this.ctx).getSupportFragmentManager();


    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    /**
     * params[0] is read only in share mode, where "details" rebuilds the note from the stored row.
     * Both save methods return "" on success (null from a failed edit update), and any exception
     * is caught, leaving result null.
     */
    @Override
    protected String doInBackground(String... params) {

        String result = "";

        try {

            System.out.println("background run");

            System.out.println("");

            LogFileWriter logWriter = LogFileWriter.getInstance();
            // arraylistattachment is sized only when logging is on, so a null list fails here only
            // in that case.
            if (logWriter != null && AppConstant.IS_WRITE_LOG) {
                logWriter.writeFile("PostNotesParser --doinbackground attacment file is" + arraylistattachment.size()
                        + "Name of the file is at time : ", new Date().toString(), "FTPFile.txt");
            }


            Log.d("file size need to be upload===", filetoupload.toString() + "---size" + filetoupload.size());

            // Records "Notes" as the file type under the FTP directory preference before the
            // upload call.
            prefUtils.insert_Single_Value_In_SPF(AppConstant.FTP_DIRECTORY_PREF, AppConstant.FILE_TYPE_NAME, "Notes");

            // The upload runs after the save method returns, even if that method returned null.
            // The result still carries the null, so onPostExecute leaves the screens open.
            if (JsonConstants.SAVE_SHARE_NOTES == SAVE_NOTES) {
                result = saveTeacherNotesPost();

                FileUtil.moveFileToTempAndUplaodToFTPServer(false, ctx, filetoupload, AppConstant.FILE_TYPE.Notes, JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES, true);


            } else if (JsonConstants.SAVE_SHARE_NOTES == SHARE_NOTES) {

                System.out.println("save and share for teacher");

                // Share mode needs at least one parameter; with none, the index error is caught
                // below and the result becomes null.
                result = saveAndSharedTeacherNotesPost(params[0]);
                FileUtil.moveFileToTempAndUplaodToFTPServer(true, ctx, filetoupload, AppConstant.FILE_TYPE.Notes, JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES, false);
            }


        } catch (Exception e) {
            e.printStackTrace();
            result = null;

        }
        return result;

    }


    /**
     * Runs on the UI thread. The branch depends on whether the note was only created before
     * (sharedStatus) and on the mode. Example: status "Shared", mode 1, IS_SEARCH_ENABLE "true"
     * hides the filter view, shows the action bar, removes only the editor fragment and skips the
     * list refresh.
     */
    @Override
    protected void onPostExecute(String result) {

        // A failed save leaves every screen open so the entered note is kept.
        if (result == null) {
            super.onPostExecute(result);
            return;
        }
        // Cast before any branch; a context that lacks this interface throws here, outside the try
        // block.
        CreateHomework.HideShowToolBarView hideview = (CreateHomework.HideShowToolBarView) ctx;
        if (AppConstant.USER_TYPE != null && AppConstant.USER_TYPE.equalsIgnoreCase("TEACHER")) {
            new LandingPageNotes();

        } else {
            new StudentNotesLandingPage();

        }
        // Runs queued transactions first, so the removals below act on the fragments actually
        // attached.
        fragmentManager.executePendingTransactions();
        try {
            // A null sharedStatus throws inside the try block, which skips every later screen
            // change.
            if (sharedStatus.equalsIgnoreCase("created")) {
                if (JsonConstants.SAVE_SHARE_NOTES == SAVE_NOTES) {

                    ((ActionBarActivity) (ctx)).getSupportActionBar().show();
                    hideview.hideFilterView();

                    ((FetchValue) targetFragment).returnValue("refresh");

                    FragmentTransaction transaction = this.fragmentManager.beginTransaction().remove(fragment);
                    transaction.commit();

                } else if (JsonConstants.SAVE_SHARE_NOTES == SHARE_NOTES) {

                    // Boolean.valueOf gives false for a missing or non-"true" value, so a missing
                    // preference shows the filter view and the action bar.
                    if (Boolean.valueOf(prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", "IS_SEARCH_ENABLE"))) {
                        hideview.hideFilterView();
                        ((ActionBarActivity) (ctx)).getSupportActionBar().hide();

                    } else {
                        hideview.showfilterView();
                        ((ActionBarActivity) (ctx)).getSupportActionBar().show();
                    }

                    // A share from a just-created note closes the editor, its target and its
                    // parent, then refreshes the landing list with empty filter values.
                    FragmentTransaction transaction = this.fragmentManager.beginTransaction().remove(fragment);
                    transaction.commit();
                    FragmentTransaction transaction1 = this.fragmentManager.beginTransaction().remove(targetFragment);
                    transaction1.commit();
                    if (parentFragment != null) {
                        fragmentManager.beginTransaction().remove(parentFragment).commit();
                    }if (landingScreenFragment != null) {
                        ((MainDashBord.RefreshList) landingScreenFragment).refreshListData("", "", "", "", "");
                    }
                }
            } else {


                // Apart from the editor fragment, a share from an existing note removes only the
                // target and parent; a plain save removes no other fragment.
                if (JsonConstants.SAVE_SHARE_NOTES == SHARE_NOTES) {

                    if (Boolean.valueOf(prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", "IS_SEARCH_ENABLE"))) {
                        hideview.hideFilterView();
                        ((ActionBarActivity) (ctx)).getSupportActionBar().hide();

                    } else {
                        hideview.showfilterView();
                        ((ActionBarActivity) (ctx)).getSupportActionBar().show();
                    }

                    FragmentTransaction transaction = this.fragmentManager.beginTransaction().remove(targetFragment);
                    transaction.commit();
                    if (parentFragment != null) {
                        fragmentManager.beginTransaction().remove(parentFragment).commit();
                    }
                } else {
                    hideview.hideFilterView();
                    ((ActionBarActivity) (ctx)).getSupportActionBar().show();
                }
                // Removed in both modes of this branch.
                FragmentTransaction transaction1 = this.fragmentManager.beginTransaction().remove(fragment);
                transaction1.commit();
                // The landing list is refreshed only while search is off, so an active search
                // result list is not reset.
                if ((!Boolean.valueOf(prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", "IS_SEARCH_ENABLE"))))
                    if (landingScreenFragment != null) {
                        ((MainDashBord.RefreshList) landingScreenFragment).refreshListData("", "", "", "", "");
                    }
            }
        } catch (Exception e) {

            // A failed cast or a missing fragment stops the remaining steps but does not stop the
            // task.
            e.printStackTrace();

        }
        super.onPostExecute(result);

    }


    /**
     * Saves without sharing. The JSON is built with share_status "0", which marks the note
     * "Created" on insert. Returns "" on success. Returns null only if the edit's UPDATE throws; a
     * failure on the insert path is caught below and still returns "".
     */
    public String saveTeacherNotesPost() {

        String status = "";
        JSONObject mJsonObject = new JSONObject();

        try {

            // saving notes created by teacher
            mJsonObject = generateTeachersharecreadentialfromUI("0");


            // For an edit, only title, text, attachments, date, time, status and the sync flag
            // change. Class, subject and share columns keep their stored values.
            if (updateORCtearesTeacher.equalsIgnoreCase("EDIT")) {

                String autoIncrementID = prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", "tablet_notes_id");


                String attachment_String = "";
                if (arraylistattachment != null) {
                    // Joins names with commas and no trailing comma; ["a.pdf", "b.png"] gives
                    // "a.pdf,b.png", and an empty or null list gives "".
                    for (int i = 0; i < arraylistattachment.size(); i++) {

                        if (i < arraylistattachment.size() - 1) {
                            attachment_String += arraylistattachment.get(i) + ",";
                        } else {
                            attachment_String += arraylistattachment.get(i);
                        }
                    }
                }

                Log.e("attachment to be update", "update attachment====" + attachment_String);


                try {
                    String dateTime = DeviceCurrentDate.deviceCurrentTime24HrsFormat();
                    // Each single quote is doubled so the value fits inside the quoted SQL
                    // literal; "it's" becomes "it''s". A null title or text throws here, which
                    // sets status to null.
                    titleValue = titleValue.replaceAll("'", "''");
                    notes_text = notes_text.replaceAll("'", "''");
                    attachment_String = attachment_String.replaceAll("'", "''");
                    // deviceCurrentTime24HrsFormat must contain a space: the part before it is
                    // stored as the date and the part after it as the time. notes_sync '0' marks
                    // the row as not yet synced.
                    String updatingQuery =
                            "UPDATE Teacher_Notes SET " +
                                    "notes_title='" + titleValue + "',notes_text='" + notes_text + "',attachments='" +
                                    attachment_String + "',notes_date_created='" + dateTime.split(" ")[0] + "',notes_time_created='" +
                                    dateTime.split(" ")[1] + "',status='Created'" +
                                    ",notes_sync='0' " +
                                    "Where tablet_notes_id='" + escapeSqlLiteral(autoIncrementID) + "'";


                    System.out.println("Query is save::" + updatingQuery);

                    db_helper.executeSQLQuery(updatingQuery);
                } catch (Exception e) {
                    e.printStackTrace();
                    status = null;
                }


            } else {

                ArrayList<GetNotesMetadata> dataList = new ArrayList<GetNotesMetadata>();
                GetNotesMetadata metadata;

                System.out.println("Json object for teacher is:::::" + mJsonObject);

                // A new note is stored with sync status "0". generatelocaldbForTeacher fills
                // tablet_notes_id only in edit mode, so here it is "".
                metadata = generatelocaldbForTeacher(mJsonObject, "0");

                dataList.add(metadata);

                db_helper.insertIntoTeacherNotes_Table(dataList, "Teacher_Notes", false);


            }
        } catch (Exception e) {
            e.printStackTrace();

        }


        return status;
    }


    /**
     * Saves and shares. "details" rebuilds the note from its stored row; any other value builds it
     * from the form with share_status "1". A null check value throws out of this method into
     * doInBackground's catch block.
     */
    public String saveAndSharedTeacherNotesPost(String check) {

        String status = "";
        JSONObject mJsonObject = new JSONObject();

        if (check.equalsIgnoreCase("details")) {
            mJsonObject = generateJSONObjectForTeacherFromDB();

        } else {
            // share notes created by teacher
            mJsonObject = generateTeachersharecreadentialfromUI("1");

        }


        // Decides delete_or_not, and only for edits. It stays false when the stored status is
        // "Shared" or the share is public. For a teacher it becomes true when a class entry
        // matches className and sectionName. For other users it is true. The USER_TYPE and
        // SHARED_STATUS values are not null-checked here, so a null throws out of this method.
        boolean deleteAlreadyExistsNotes = false;
        if (updateORCtearesTeacher.equalsIgnoreCase("EDIT")) {

            if (prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", "SHARED_STATUS").equalsIgnoreCase("Shared") || checkSharePublicOrClass.equalsIgnoreCase("1")) {
                deleteAlreadyExistsNotes = false;
            } else if (AppConstant.USER_TYPE.equalsIgnoreCase("Teacher")) {

                if (classGroupDetailList != null && !classGroupDetailList.isEmpty()) {
                    for (int i = 0; i < classGroupDetailList.size(); i++) {
                        ClassSectionGroupMetadat metadata = classGroupDetailList.get(i);
                        // An entry with a blank class id marks a group list: it resets the flag to
                        // false and stops the scan, even after an earlier match. Example: entries
                        // 6-A and 7-B with class 7 and section B give true.
                        if (metadata.getClass_id() == null || metadata.getClass_id().trim().length() <= 0) {
                            deleteAlreadyExistsNotes = false;
                            break;
                        } else {
                            String clsName = metadata.getClass_name();
                            String sctnName = metadata.getSection_name();
                            if (clsName.equalsIgnoreCase(className) && sctnName.equalsIgnoreCase(sectionName))
                                deleteAlreadyExistsNotes = true;
                        }

                    }

                }

            } else {
                deleteAlreadyExistsNotes = true;
            }

            String attachment_String = "";
            String shareType = "";
            String shareWith = "";
            String shareWithName = "";
            int i = 0;


            if (arraylistattachment != null) {
                for (i = 0; i < arraylistattachment.size(); i++) {
                    if (i < arraylistattachment.size() - 1) {
                        attachment_String += arraylistattachment.get(i) + ",";
                    } else {
                        attachment_String += arraylistattachment.get(i);
                    }
                }
            }


            // When not null, the array has three elements (type, ids, names); it is null only if
            // the share method threw.
            String shareInfo[] = shareTypeAndShareWithForTeacher();

            if (shareInfo != null && shareInfo.length > 1) {
                shareType = shareInfo[0];
                shareWith = shareInfo[1];
                shareWithName = shareInfo[2];
            }

            String autoIncrementID = prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", "tablet_notes_id");


            try {
                String deleteOrNot = "0";
                if (deleteAlreadyExistsNotes) {
                    deleteOrNot = "1";
                }
                String dateTime = DeviceCurrentDate.deviceCurrentTime24HrsFormat();
                titleValue = titleValue.replaceAll("'", "''");
                // An empty text has no quotes to double, so skipping it changes nothing.
                if (!notes_text.equalsIgnoreCase("")) {
                    notes_text = notes_text.replaceAll("'", "''");
                }
                attachment_String = attachment_String.replaceAll("'", "''");
                shareWithName = shareWithName.replaceAll("'", "''");
                // The new status comes from the stored SHARED_STATUS preference, not from the
                // mode. Share type and ids are escaped here, and the name was quote-doubled just
                // above.
                String updating_Query =
                        "UPDATE Teacher_Notes SET notes_title='" + titleValue + "'," +
                                "notes_text" + "='" + notes_text + "'," +
                                "attachments" + "='" + attachment_String + "'," +
                                "shared_type" + "='" + escapeSqlLiteral(shareType) + "'," +
                                "shared_id" + "='" + escapeSqlLiteral(shareWith) + "'," +
                                "notes_date_created" + "='" + dateTime.split(" ")[0] + "'," +
                                "notes_time_created" + "='" + dateTime.split(" ")[1] + "'," +
                                "shared_name" + "='" + shareWithName + "'," +
                                "status" + "='" + escapeSqlLiteral(prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", "SHARED_STATUS")) + "'," +
                                "notes_sync" + "='0'," +
                                "delete_or_not" + "='" + deleteOrNot + "' " +
                                "Where " + "tablet_notes_id" + "='" + escapeSqlLiteral(autoIncrementID) + "'";
                System.out.println("Query is:::::::" + updating_Query);

                db_helper.executeSQLQuery(updating_Query);
            } catch (Exception e) {
                e.printStackTrace();
                status = null;
            }


        } else {

            // A new note is inserted with share_status "1" from either source, so
            // generatelocaldbForTeacher stores it as "Shared".
            ArrayList<GetNotesMetadata> dataList = new ArrayList<GetNotesMetadata>();
            GetNotesMetadata metaData = generatelocaldbForTeacher(mJsonObject, "0");
            dataList.add(metaData);

            db_helper.insertIntoTeacherNotes_Table(dataList, "Teacher_Notes", false);
        }
        return status;

    }

    /**
     * Reads the note row by the tablet_notes_id in preferences and copies its class, subject,
     * title, text and author into a share JSON with status "Active". It also overwrites the form
     * fields so the later UPDATE writes the stored values. If the row is missing, the first getter
     * throws inside the try block and the method returns an empty JSON object.
     */
    private JSONObject generateJSONObjectForTeacherFromDB() {

        JSONObject mJsonObject = new JSONObject();


        DBhelper mDBHelper = DBhelper.getInstance();

        SharedPrefUtil prefUtil = new SharedPrefUtil(ctx);

        String teacherID = mDBHelper.readTeacherId();
        // fetch tablet notes id

        String notesAutoID = prefUtil.fetch_Single_Value_From_SPF("NOTES_DETAIL", "tablet_notes_id");


        String sql = "Select * from Teacher_Notes WHERE " + "tablet_notes_id" + "='" + escapeSqlLiteral(notesAutoID) + "'";

        GetNotesMetadata getNotesMetadata = mDBHelper.readTeacherNotesToUploadOnServer(sql);


        try {


            mJsonObject.put("class_id", getNotesMetadata.getClass_id());
            className = getNotesMetadata.getClass_name();
            sectionName = getNotesMetadata.getSection_name();
            subjectName = getNotesMetadata.getSubject_name();
            mJsonObject.put("section_id", getNotesMetadata.getSection_id());
            mJsonObject.put("subject_id", getNotesMetadata.getSubject_id());
            if (AppConstant.USER_TYPE != null && AppConstant.USER_TYPE
                    .equalsIgnoreCase("Teacher"))
                mJsonObject.put("teacher_id", teacherID);
            else
                mJsonObject.put("student_id", prefUtils.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Student_id"));

            titleValue = getNotesMetadata.getNotes_title();
            notes_text = getNotesMetadata.getNotes_text();


            mJsonObject.put("title", getNotesMetadata.getNotes_title());
            mJsonObject.put("notes_text", getNotesMetadata.getNotes_text());
            mJsonObject.put("author", getNotesMetadata.getNotes_author());
            mJsonObject.put("share_status", "1");
            mJsonObject.put("status", "Active");
            mJsonObject.put("public", checkSharePublicOrClass);

            // Share targets still come from the lists passed to the constructor, not from the
            // stored row.
            mJsonObject = addSharingListToJSONObject(mJsonObject);


            StringBuffer mJsonArrayAttachment = new StringBuffer();
            ArrayList<String> arrayListAttachment = null;


            // Stored attachments are one comma-separated string; a null or empty value leaves the
            // attachment list, the upload map and the "attachments" key empty.
            if (getNotesMetadata.getAttachments() != null && getNotesMetadata.getAttachments().length() > 0) {

                String attachment[] = getNotesMetadata.getAttachments().split(",");
                arrayListAttachment = new ArrayList<>();
                for (int i = 0; i < attachment.length; i++)
                    arrayListAttachment.add(attachment[i]);

            }

            if (arrayListAttachment != null) {


                // The caller's upload map is replaced only when the row has attachments.
                filetoupload = new HashMap<>();
                if (arraylistattachment == null)
                    arraylistattachment = new ArrayList<>();
                else
                    arraylistattachment.clear();
                for (int i = 0; i < arrayListAttachment.size(); i++) {
                    String fileName = arrayListAttachment.get(i);
                    // Keeps the text after the last slash. "/sdcard/x/a.pdf,b.png" gives
                    // "a.pdf,b.png" and maps a.pdf to the notes download directory plus
                    // "Drafts/a.pdf". A slash only at index 0 leaves the name whole.
                    int j = fileName.lastIndexOf('/');
                    if (j > 0) {
                        String name = fileName.substring(j + 1);
                        if (i == arrayListAttachment.size() - 1)
                            mJsonArrayAttachment.append(name);
                        else
                            mJsonArrayAttachment.append(name + ",");

                        arraylistattachment.add(name);
                        filetoupload.put(name, JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES + "Drafts/" + name);

                    } else {
                        if (i == arrayListAttachment.size() - 1)
                            mJsonArrayAttachment.append(fileName);
                        else
                            mJsonArrayAttachment.append(fileName + ",");

                        arraylistattachment.add(fileName);
                        filetoupload.put(fileName, JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES + "Drafts/" + fileName);
                    }

                }
            }
            mJsonObject.put("attachments", mJsonArrayAttachment.toString());


        } catch (Exception e) {
            e.printStackTrace();
        }


        return mJsonObject;
    }


    /**
     * Builds the note JSON from the form fields. The id key is teacher_id or student_id depending
     * on the user type, and status is ACTIVE only for share flag "1". Only JSONException is caught
     * here, so other failures reach the caller.
     */
    public JSONObject generateTeachersharecreadentialfromUI(String sharedOrNot) {

        JSONObject mJsonObject = new JSONObject();


        try {

            if (AppConstant.USER_TYPE != null && AppConstant.USER_TYPE.equalsIgnoreCase("TEACHER")) {

                String teacher_ID = db_helper.readTeacherId();
                mJsonObject.put("teacher_id", teacher_ID);

            } else {
                System.out.println("ID is::::::::::;subjectid==" + subjectId);
                mJsonObject.put("student_id", prefUtils.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Student_id"));
            }


            mJsonObject.put("class_id", classId);
            mJsonObject.put("section_id", sectionId);

            mJsonObject.put("subject_id", subjectId);
            mJsonObject.put("title", titleValue);
            mJsonObject.put("notes_text", notes_text);
            mJsonObject.put("author", prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.FNAME));
            mJsonObject.put("share_status", sharedOrNot);

            if (sharedOrNot.equalsIgnoreCase("1")) {
                mJsonObject.put("status", "ACTIVE");
            } else {
                mJsonObject.put("status", "INACTIVE");
            }
            mJsonObject.put("public", checkSharePublicOrClass);
            JSONArray mAddLinkJsonArray = new JSONArray();
            mJsonObject = addSharingListToJSONObject(mJsonObject);

            StringBuffer mJsonArrayAttachment = new StringBuffer();
            if (arraylistattachment != null && arraylistattachment.size() > 0) {
                for (int i = 0; i < arraylistattachment.size(); i++) {
                    if (i == arraylistattachment.size() - 1) {
                        mJsonArrayAttachment.append(arraylistattachment.get(i));
                    } else {
                        mJsonArrayAttachment.append(arraylistattachment.get(i) + ",");
                    }
                }
            }
            mJsonObject.put("attachments", mJsonArrayAttachment.toString());


            // notes_link is always written as an empty array.
            mJsonObject.put("notes_link", mAddLinkJsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJsonObject;

    }


    /**
     * Copies the JSON values into a table row. Class, section and subject names come from the
     * fields, not the JSON. For a non-teacher, the teacher id column holds the student id. Date
     * and time are read from the device clock when the row is built, and delete flag "1" is set
     * here for every row.
     */
    public GetNotesMetadata generatelocaldbForTeacher(JSONObject credentialsjsonObject, String syncStatus) {

        GetNotesMetadata mNotesTableInfo = new GetNotesMetadata();
        try {

            mNotesTableInfo.setNotes_id("");
            mNotesTableInfo.setClass_id(String.valueOf(credentialsjsonObject.optString("class_id")));
            mNotesTableInfo.setClass_name(className);
            mNotesTableInfo.setSection_id(String.valueOf(credentialsjsonObject.optString("section_id")));
            mNotesTableInfo.setSection_name(sectionName);
            mNotesTableInfo.setSubject_id(String.valueOf(credentialsjsonObject.optString("subject_id")));
            mNotesTableInfo.setSubject_name(subjectName);

            String tab_id = "";

            // Only an edit reuses the stored row key; a new note gets "".
            if (prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", "TEACHER_NOTES_CREATE_OR_UPDATE").equalsIgnoreCase("EDIT"))
                tab_id = prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", "tablet_notes_id");
            mNotesTableInfo.setTablet_notes_id(tab_id);
            if (AppConstant.USER_TYPE != null && AppConstant.USER_TYPE
                    .equalsIgnoreCase("Teacher"))
                mNotesTableInfo.setTeacher_id(credentialsjsonObject.optString("teacher_id"));
            else
                mNotesTableInfo.setTeacher_id(credentialsjsonObject.optString("student_id"));


            mNotesTableInfo.setNotes_title(credentialsjsonObject.optString("title"));
            mNotesTableInfo.setNotes_author(credentialsjsonObject.optString("author"));
            if (credentialsjsonObject.optString("share_status").equalsIgnoreCase("1"))
                mNotesTableInfo.setNotes_shared("Shared");
            else
                mNotesTableInfo.setNotes_shared("Created");

            String dateTime = DeviceCurrentDate.deviceCurrentTime24HrsFormat();

            mNotesTableInfo.setNotes_date_created(dateTime.split(" ")[0]);
            mNotesTableInfo.setNotes_time_created(dateTime.split(" ")[1]);

            mNotesTableInfo.setNotes_sync_server(syncStatus);
            mNotesTableInfo.setDeleteOrNot("1");

            String sharedType = "";
            String sharedWith = "";
            String sharedWithName = "";

            String shareInfo[] = shareTypeAndShareWithForTeacher();
            // When not null, the array always has three elements, so reading index 2 is within
            // range.
            if (shareInfo != null && shareInfo.length > 0) {
                sharedType = shareInfo[0];
                sharedWith = shareInfo[1];
                sharedWithName = shareInfo[2];
            }

            mNotesTableInfo.setAttachments(credentialsjsonObject.optString("attachments"));

            mNotesTableInfo.setSharedType(sharedType);
            mNotesTableInfo.setSharedWithID(sharedWith);

            System.out.println("Shared with name is::::" + sharedWithName);


            mNotesTableInfo.setSharedWithName(sharedWithName);

            mNotesTableInfo.setNotes_text(credentialsjsonObject.optString("notes_text"));


        } catch (Exception e) {
            e.printStackTrace();
        }

        return mNotesTableInfo;

    }

    /**
     * Returns {type, comma-joined ids, comma-joined names}. Public takes priority, then the
     * class/group list, then the person list; with none, all three are "". Example: classes 6-A
     * (ids 10, 3) and 7-B (ids 11, 4) give {"class", "10-3,11-4", "6-A,7-B"}. Any exception, such
     * as a null public flag or null first group id, returns null.
     */
    public String[] shareTypeAndShareWithForTeacher() {
        String data[] = null;
        try {
            String sharedType = "";
            String sharedWith = "";
            String sharedWithName = "";

            // A public share gets no ids, only "Public" as type and name.
            if (checkSharePublicOrClass.equalsIgnoreCase("1")) {
                sharedType = "Public";
                sharedWithName = "Public";
            } else if (classGroupDetailList != null && classGroupDetailList.size() > 0) {
                if (classGroupDetailList.get(0).getGroup_id().trim().length() > 0) {
                    sharedType = "group";
                    for (int i = 0; i < classGroupDetailList.size(); i++) {
                        ClassSectionGroupMetadat metadata = classGroupDetailList.get(i);
                        if (i < classGroupDetailList.size() - 1) {
                            sharedWith += metadata.getGroup_id() + ",";
                            sharedWithName += metadata.getGroup_name() + ",";
                        } else {
                            sharedWith += metadata.getGroup_id();
                            sharedWithName += metadata.getGroup_name();
                        }

                    }

                } else {
                    sharedType = "class";

                    for (int i = 0; i < classGroupDetailList.size(); i++) {
                        ClassSectionGroupMetadat metadata = classGroupDetailList.get(i);
                        if (i < classGroupDetailList.size() - 1) {
                            sharedWith += metadata.getClass_id() + "-" + metadata.getSection_id() + ",";
                            sharedWithName += metadata.getClass_name() + "-" + metadata.getSection_name() + ",";
                        } else {
                            sharedWith += metadata.getClass_id() + "-" + metadata.getSection_id();
                            sharedWithName += metadata.getClass_name() + "-" + metadata.getSection_name();
                        }

                    }
                }
            } else if (individualOrTeacherPersonList != null && individualOrTeacherPersonList.size() > 0) {

                // Only the first person's type is checked, and "Teachers" and "Student" are the
                // two labels written.
                if (individualOrTeacherPersonList.get(0).getUserType().trim().equalsIgnoreCase("Teacher")) {
                    sharedType = "Teachers";
                } else {
                    sharedType = "Student";
                }

                for (int i = 0; i < individualOrTeacherPersonList.size(); i++) {
                    FetchAllTeacherOfSchoolMetaData metadata = individualOrTeacherPersonList.get(i);
                    if (i < individualOrTeacherPersonList.size() - 1) {
                        sharedWith += metadata.getTeacherID() + ",";
                        sharedWithName += metadata.getTeacherName() + ",";
                    } else {
                        sharedWith += metadata.getTeacherID();
                        sharedWithName += metadata.getTeacherName();
                    }
                }


            }

            data = new String[3];
            data[0] = sharedType;
            data[1] = sharedWith;
            data[2] = sharedWithName;


        } catch (Exception e) {
            e.printStackTrace();

        }
        return data;
    }


    /**
     * Adds the four share arrays to the given object itself and returns that same object. All four
     * keys are set, empty when a list is empty or null. Unlike shareTypeAndShareWithForTeacher,
     * the public flag is not checked, so non-empty lists are written even for a public note.
     */
    public JSONObject addSharingListToJSONObject(JSONObject jObject) {

        JSONObject object = new JSONObject();
        try {

            object = jObject;


            JSONArray mSharedGroupIDJsonArray = new JSONArray();
            JSONArray mSharedClassSectionJsonArray = new JSONArray();
            JSONArray mSharedTeachersJsonArray = new JSONArray();
            JSONArray mSharedIndividualsJsonArray = new JSONArray();


            if (classGroupDetailList != null && classGroupDetailList.size() > 0) {
                // Group ids go in as plain values; class entries become {class_id, section_id}
                // objects.
                if (classGroupDetailList.get(0).getGroup_id().trim().length() > 0) {
                    for (int i = 0; i < classGroupDetailList.size(); i++) {
                        mSharedGroupIDJsonArray.put(classGroupDetailList.get(i).getGroup_id());
                    }

                } else {
                    for (int i = 0; i < classGroupDetailList.size(); i++) {
                        JSONObject mSharedClassSectionJObj = new JSONObject();
                        mSharedClassSectionJObj.put("class_id", classGroupDetailList.get(i).getClass_id());
                        mSharedClassSectionJObj.put("section_id", classGroupDetailList.get(i).getSection_id());
                        mSharedClassSectionJsonArray.put(mSharedClassSectionJObj);
                    }
                }
            }
            if (individualOrTeacherPersonList != null && individualOrTeacherPersonList.size() > 0) {
                // Each person id comes from getTeacherID, which is read for students too.
                if (individualOrTeacherPersonList.get(0).getUserType().equalsIgnoreCase("Teacher")) {
                    for (int i = 0; i < individualOrTeacherPersonList.size(); i++) {
                        mSharedTeachersJsonArray.put(individualOrTeacherPersonList.get(i).getTeacherID());
                    }
                } else {
                    for (int i = 0; i < individualOrTeacherPersonList.size(); i++) {
                        mSharedIndividualsJsonArray.put(individualOrTeacherPersonList.get(i).getTeacherID());
                    }
                }
            }

            object.put("group_id", mSharedGroupIDJsonArray);
            object.put("class_section", mSharedClassSectionJsonArray);
            object.put("shared_teacher_ids", mSharedTeachersJsonArray);
            object.put("shared_students_ids", mSharedIndividualsJsonArray);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Looks up a subject name by id. If several rows match, the last one is returned; with no
     * match it returns "". The cursor is closed in the finally block on every path.
     */
    public String fetch_Subject_Name_For_Student(String id) {
        String subject_Name = "";
        Cursor cur = null;
        try {


            String sql = "Select " + "subject_name" + " FROM " + "subject_info" + " WHERE " + "subject_id" + "='" + escapeSqlLiteral(id) + "'";
            System.out.println("Query is:::student" + sql);
            cur = db_helper.fetchData(sql);
            // A null cursor throws at this log line; the exception is caught and "" is returned.
            System.out.println("Cursor count is is:::student" + cur.getCount());

            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    subject_Name = cur.getString(cur.getColumnIndex("subject_name"));

                    System.out.println("Cursor Value is is:::student" + cur.getCount());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return subject_Name;
    }

    /**
     * Doubles every single quote so the value fits inside a quoted SQL literal, so "it's" becomes
     * "it''s". Null stays null, and string concatenation then writes it as the text null.
     */
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }


}
