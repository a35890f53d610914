/*
 * Fragment screen where a teacher or student writes a note (title, description, subject and
 * attachments) and then either saves it as a draft through PostNotesParser or hands it to
 * NotesShareWith for sharing. initView reads a preference to choose between a new note and editing
 * a stored one; in edit mode fetchNotesDetailsFromDB fills the fields and attachments from the
 * local database row. Attachment state is kept in static collections here plus the Singleton's
 * selection lists. After each attachment result or sketch, creatingUploadAttachmentList rebuilds
 * filetoupload, titleArrayList and totalTitleList from Singleton's AllSelectedFiles.
 * changeAttachmentCount trims them when an adapter reports a removal.
 */
package com.garronor.extramarks.ctp.notes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.Asynctask.PostNotesParser;
import com.garronor.extramarks.ctp.adapters.HorizonatlViewAdapter;
import com.garronor.extramarks.ctp.adapters.HorizontalImageViewAdapter;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.DiscardDialog;
import com.garronor.extramarks.ctp.dialogs.SelectionDialogs;
import com.garronor.extramarks.ctp.dialogs.StudentSubjectList;
import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.FileUtil;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.AttchmentFiles;
import com.garronor.extramarks.homework.CreateHomework;
import com.garronor.extramarks.homework.CreateSketchNotes;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class used for creating new note by Teacher and Student.
 */
public class CreateNotes extends Fragment implements FetchValue, HorizonatlViewAdapter.ChangeAttachmentCount {

    /**
     * Maps each upload file name to the local path it is read from. New attachments get a name
     * with a "_t_" timestamp; stored attachments keep their stored name. Its values go to the size
     * check, and the map itself goes to both PostNotesParser and NotesShareWith. It is static, so
     * all instances share it, and initView replaces it with a new empty map.
     */
    public static HashMap<String, String> filetoupload;
    /**
     * Local paths of the attachments, filled alongside titleArrayList. In edit mode it feeds
     * HorizontalImageViewAdapter and the attachment count label, and it is copied into the
     * Singleton selection.
     */
    public static ArrayList<String> full_Path_List;

    /**
     * Upload names shown by the attachment adapters, in selection order. changeAttachmentCount
     * removes entries by index, so positions here must match the adapter's positions.
     */
    public static ArrayList<String> titleArrayList;
    /**
     * Attachment titles passed to PostNotesParser. Unlike titleArrayList, it also keeps,
     * unchanged, any selected path that has no '/' after its first character.
     */
    public static ArrayList<String> totalTitleList;

    /**
     * Static, like the collections above, so it refers to the attachment block of whichever
     * instance ran initView last.
     */
    public static RelativeLayout attachment_lay;
    Context _mContext;

    TextView subject_text, attachmentTitle;
    ImageView select_subject, attachButton, sketchButton, shareButton, saveButton;

    DBhelper helper;

    EditText topicText, discriptionText;

    View view, viewAttach;
    RecyclerView mAttachmentList;


    private SharedPrefUtil prefUtils;

    String classId, sectionId, subjectId, date;

    Fragment targetFragment;
    HorizonatlViewAdapter horizontalAttachmentAdapter;
    /**
     * Set by newInstance and kept statically so the instance created there can forward it to
     * NotesShareWith and PostNotesParser.
     */
    static Fragment landingScreenFrag;
    /**
     * This list and the next are only ever created empty here, so a draft save shares the note
     * with no group and no individual.
     */
    private ArrayList<ClassSectionGroupMetadat> classGroupShareList = new ArrayList<ClassSectionGroupMetadat>();
    private ArrayList<FetchAllTeacherOfSchoolMetaData> individualShareList = new ArrayList<FetchAllTeacherOfSchoolMetaData>();

    /**
     * Copied into JsonConstants.SAVE_SHARE_NOTES just before a draft upload starts.
     */
    int SAVE_NOTES = 1;
    String className = "", sectionName = "", subjectName = "";
    String sharePublicly = "";
    /**
     * Mode read from preferences: "EDIT" or "UPDATE" in any letter case loads an existing note;
     * any other value starts a new one.
     */
    String notesFor = "";
    /**
     * Sent to PostNotesParser. In edit mode it holds the stored SHARED_STATUS, which the share
     * button sets to "Shared" for EDIT notes; otherwise it is empty.
     */
    String notesPreviousStatus = "";
    /**
     * Local id of the note being edited. It stays empty for a new note and is passed to
     * NotesShareWith as notes_tablet_id.
     */
    String notesID = "";

    /**
     * This method is invoked when Fragment Will be create
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Drops any earlier view so every call inflates a fresh layout, and initView binds all
        // widgets to that new layout.
        if (view != null) {
            view = null;
        }
        view = inflater.inflate(R.layout.create_new_notes, container, false);
        initView();
        // The host activity must be an ActionBarActivity that also implements
        // CreateHomework.HideShowToolBarView; any other host makes these casts throw
        // ClassCastException.
        ActionBarActivity bar = ((ActionBarActivity) getActivity());
        bar.getSupportActionBar().hide();
        CreateHomework.HideShowToolBarView hideview = (CreateHomework.HideShowToolBarView) getActivity();
        hideview.hideFilterView();
        return view;
    }

    /**
     * This method is used to Initialize all variable and View to its object
     */
    private void initView() {
        // The shared collections are recreated before the mode branch below, because
        // fetchNotesDetailsFromDB puts stored attachments into them.
        totalTitleList = new ArrayList<>();
        prefUtils = new SharedPrefUtil(getActivity());
        helper = DBhelper.getInstance();
        targetFragment = this.getTargetFragment();
        titleArrayList = new ArrayList<String>();
        _mContext = getActivity();
        filetoupload = new HashMap<String, String>();
        full_Path_List = new ArrayList<String>();

        classGroupShareList = new ArrayList<ClassSectionGroupMetadat>();
        individualShareList = new ArrayList<FetchAllTeacherOfSchoolMetaData>();
        attachButton = (ImageView) view.findViewById(R.id.attach_button);
        select_subject = (ImageView) view.findViewById(R.id.select_subject);
        ImageView closeButton = (ImageView) view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(onClick);
        shareButton = (ImageView) view.findViewById(R.id.share_button);
        shareButton.setOnClickListener(onClick);
        subject_text = (TextView) view.findViewById(R.id.subject_text);
        attachment_lay = (RelativeLayout) view.findViewById(R.id.attachment_lay);

        mAttachmentList = (RecyclerView) view.findViewById(R.id.horizontalList);
        attachmentTitle = (TextView) view.findViewById(R.id.attachment_title);
        attachmentTitle.setOnClickListener(onClick);
        viewAttach = view.findViewById(R.id.v_attach1);
        select_subject.setOnClickListener(onClick);
        saveButton = (ImageView) view.findViewById(R.id.save_button);
        subject_text.setOnClickListener(onClick);
        topicText = (EditText) view.findViewById(R.id.topic_text);
        discriptionText = (EditText) view.findViewById(R.id.input_text);

        sketchButton = (ImageView) view.findViewById(R.id.sketch_note_button);
        sketchButton.setOnClickListener(onClick);
        attachButton.setOnClickListener(onClick);
        saveButton.setOnClickListener(onClick);


        viewAttach.setVisibility(View.GONE);
        // Clearing the Singleton selection first means the picker and sketch flows start from this
        // note's files only. In edit mode, fetchNotesDetailsFromDB adds the stored files back
        // right after.
        Singleton.getInstance().AllSelectedFiles.clear();
        Singleton.getInstance().AllSelectedSaveFileName.clear();
        totalTitleList = new ArrayList<>();
        // The adapter is built here but not attached to the RecyclerView. Only edit mode,
        // onActivityResult or changeValOfPos set an adapter on the list.
        horizontalAttachmentAdapter = new HorizonatlViewAdapter(this, titleArrayList, MainDashBord.currentActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAttachmentList.setLayoutManager(layoutManager);
        mAttachmentList.setHasFixedSize(true);

        /**
         * Add a text watcher On Title Text filed for notes
         */
        topicText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Icons follow the trimmed title, so a title of only spaces shows inactive icons.
                // The save and share checks do not trim, though, so such a title still passes them
                // if it is three or more characters long.
                if (arg0.toString().trim().length() > 0) {
                    saveButton.setImageResource(R.drawable.ic_save_notes);
                    shareButton.setImageResource(R.drawable.ic_share_active_notes);
                    attachButton.setImageResource(R.drawable.ic_attach_notes);
                } else {
                    attachButton.setImageResource(R.drawable.ic_attach_inactive);
                    saveButton.setImageResource(R.drawable.ic_save_inactive);
                    shareButton.setImageResource(R.drawable.ic_share_inactive);
                }

            }
        });
        try {
            // The branch below chooses edit mode. Row data then comes from the database instead of
            // the class and subject selection preferences.
            notesFor = prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", "TEACHER_NOTES_CREATE_OR_UPDATE");
            if (notesFor.equalsIgnoreCase("EDIT") || notesFor.equalsIgnoreCase("UPDATE")) {
                notesID = prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", "tablet_notes_id");
                date = prefUtils.fetch_Single_Value_From_SPF(
                        AppConstant.CLASS_SECTION_SELECTION_DETAILS,
                        AppConstant.SELECTED_DATE);
                totalTitleList.clear();
                // Must run before setText below, because it overwrites subjectName, subjectId,
                // className and sectionName from the stored row.
                fetchNotesDetailsFromDB(notesID);
                subject_text.setText(subjectName);
                // The subject stays locked while editing, so an existing note keeps the subject
                // stored with it.
                select_subject.setEnabled(false);
                subject_text.setEnabled(false);

            } else {
                // A new note takes its class, section, subject and date from the current selection
                // preferences, and the subject can still be changed through openSlection.
                getPrefrence();
                select_subject.setEnabled(true);
                subject_text.setEnabled(true);
            }
            Log.e("class subject", className + "--" + sectionName + "--" + subjectName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Generate New Instance of this fragment
     */
    static CreateNotes newInstance(Fragment targetFrag) {
        // Static assignment, so the last call decides the landing fragment for every instance
        // created afterwards.
        landingScreenFrag = targetFrag;
        return new CreateNotes();
    }

    /**
     * Reads the selected class, section, subject and date from SharedPref
     */
    private void getPrefrence() {
        // Every value comes from the CLASS_SECTION_SELECTION_DETAILS preference group, which holds
        // the class, section and subject the user selected earlier.
        classId = prefUtils.fetch_Single_Value_From_SPF(
                AppConstant.CLASS_SECTION_SELECTION_DETAILS,
                AppConstant.SELECTED_CLASS_ID);
        sectionId = prefUtils
                .fetch_Single_Value_From_SPF(
                        AppConstant.CLASS_SECTION_SELECTION_DETAILS,
                        AppConstant.SELECTED_SECTION_ID);
        subjectId = prefUtils
                .fetch_Single_Value_From_SPF(
                        AppConstant.CLASS_SECTION_SELECTION_DETAILS,
                        AppConstant.SELECTED_SUBJECT_ID);
        className = prefUtils.fetch_Single_Value_From_SPF(
                AppConstant.CLASS_SECTION_SELECTION_DETAILS,
                AppConstant.SELECTED_CLASS_NAME);
        sectionName = prefUtils.fetch_Single_Value_From_SPF(
                AppConstant.CLASS_SECTION_SELECTION_DETAILS,
                AppConstant.SELECTED_SECTION_NAME);
        subjectName = prefUtils
                .fetch_Single_Value_From_SPF(
                        AppConstant.CLASS_SECTION_SELECTION_DETAILS,
                        AppConstant.SELECTED_SUBJECT_NAME);
        date = prefUtils.fetch_Single_Value_From_SPF(
                AppConstant.CLASS_SECTION_SELECTION_DETAILS,
                AppConstant.SELECTED_DATE);
        subject_text.setText(subjectName);
    }

    /**
     * Creates a bitmap filled with the given color
     *
     * @param width  =width
     * @param height =height
     * @param color  =color
     * @return the filled bitmap
     */
    public static Bitmap createImage(int width, int height, int color) {
        // Fills the whole width by height area with one color; for example, 2, 2 and a red value
        // give a 2x2 all-red ARGB_8888 bitmap. Width or height of zero or less makes
        // Bitmap.createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0F, 0F, (float) width, (float) height, paint);
        return bitmap;
    }

    /**
     * This is OnClickListener For all Button of this fragment
     */

    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each branch reports back to this fragment under its own request code: 1 for subject
            // selection, 2 for discard and the attachment picker, 3 for the sketch screen and 4
            // for sharing.
            switch (v.getId()) {
                case R.id.close_button:

                    // Discard confirmation tagged "notes_create" with this fragment as target; the
                    // fragment itself does not close here.
                    DiscardDialog dialogDiscard = new DiscardDialog();
                    Bundle b = new Bundle();
                    b.putString("for", "notes_create");
                    b.putString("title", AppConstant.NOTES_DESCARD_MESSAGE);
                    dialogDiscard.setArguments(b);
                    dialogDiscard.setTargetFragment(CreateNotes.this, 2);
                    dialogDiscard.show(getActivity().getSupportFragmentManager(),
                            "discrad");
                    break;


                case R.id.sketch_note_button:
                    closeKeyboard();
                    Bundle bn = new Bundle();
                    // An empty screenshot argument opens the sketch screen on a blank canvas
                    // source.
                    bn.putString("screenshot", "");
                    CreateSketchNotes SN2 = new CreateSketchNotes();
                    SN2.setArguments(bn);
                    SN2.setTargetFragment(CreateNotes.this, 3);
                    // add rather than replace keeps this fragment's view under the sketch screen,
                    // and the back stack entry returns to it with the typed text intact.
                    FragmentTransaction ftt2 = (getActivity())
                            .getSupportFragmentManager().beginTransaction()
                            .addToBackStack(null)
                            .add(R.id.container, SN2);
                    ftt2.commit();
                    break;

                case R.id.attach_button:
                    closeKeyboard();
                    // Called on the fragment, so the result comes back to this fragment's
                    // onActivityResult, which reacts only to result code 3.
                    startActivityForResult(new Intent(
                            getActivity(), AttchmentFiles.class), 2);
                    break;

                case R.id.select_subject:
                    openSlection();
                    break;

                case R.id.subject_text:
                    openSlection();
                    break;

                case R.id.attachment_title:
                    // Toggles the attachment list and swaps the arrow drawable to match: down when
                    // collapsed, up when expanded.
                    if (mAttachmentList.getVisibility() == View.VISIBLE) {
                        mAttachmentList.setVisibility(View.GONE);
                        attachmentTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.doen_arrow, 0);
                    } else {
                        attachmentTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
                        mAttachmentList.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.save_button:
                    closeKeyboard();
                    saveNotesIntoDraft();
                    break;
                case R.id.share_button:
                    closeKeyboard();
                    // Recorded before the title checks run, so a later draft save of the same EDIT
                    // note reads "Shared" as its previous status.
                    if (notesFor.equalsIgnoreCase("EDIT")) {
                        prefUtils.insert_Single_Value_In_SPF("NOTES_DETAIL", "SHARED_STATUS", "Shared");
                    }
                    String titleText = topicText.getText().toString();

                    // Title rules, same as saveNotesIntoDraft: an empty title shows
                    // notes_title_message, one or two characters shows the three-character error,
                    // and three or more continue.
                    if (titleText.length() > 0) {
                        if (titleText.length() > 2) {
                            // The check is made on the local paths in filetoupload, so it measures
                            // the files as they currently sit on the device.
                            if (FileUtil.isSizeOfAttachmentBundleAllowed(filetoupload.values())) {

                                Bundle bundle = new Bundle();
                                bundle.putString("notes_title", titleText);
                                bundle.putStringArrayList("attachment_title", totalTitleList);
                                bundle.putString("discription", discriptionText.getText().toString().trim().length() > 0 ? discriptionText.getText().toString().trim() : "");
                                Log.d("subjectId", subjectId + "-----------subject id");
                                // A second put under the attachment_title key replaces the
                                // totalTitleList put above, so NotesShareWith receives
                                // titleArrayList.
                                bundle.putStringArrayList("attachment_title", titleArrayList);
                                bundle.putString("selected_subject_id", subjectId);
                                bundle.putString("selected_subject_name", subjectName);
                                bundle.putString("share_from", "");
                                bundle.putString("notes_tablet_id", notesID);
                                // The share screen gets the upload map plus both the landing
                                // fragment and this fragment's own target. It is then targeted
                                // back here with request code 4.
                                Fragment shareFrag = NotesShareWith.newInstance(filetoupload, landingScreenFrag, getTargetFragment());
                                shareFrag.setArguments(bundle);
                                shareFrag.setTargetFragment(CreateNotes.this, 4);
                                FragmentTransaction ftt = (getActivity())
                                        .getSupportFragmentManager().beginTransaction()
                                        .addToBackStack(null).add(R.id.container, shareFrag);
                                ftt.commit();
                            } else {
                                // The limit in the message depends on AppConstant.USER_TYPE: the
                                // student limit when it equals "Student" in any case, otherwise
                                // the teacher limit.
                                Toast.makeText(_mContext, getResources().getString(R.string.total_files_size_limit_exceeds,
                                        (AppConstant.USER_TYPE.equalsIgnoreCase("Student") ? AppConstant.STU_MAX_FILE_SIZE_LIMIT_IN_MB : AppConstant.TEACH_MAX_FILE_SIZE_LIMIT_IN_MB)), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            ((Activity) _mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(_mContext
                                            , getResources().getString(R.string.title_field_three_character_validation_error), Toast.LENGTH_LONG)
                                            .show();
                                }
                            });

                        }
                    } else {
                        Toast.makeText(
                                _mContext,
                                getResources().getString(
                                        R.string.notes_title_message),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * This Method invoked for navigation on selection screen
     */
    private void openSlection() {

        // Only "TEACHER" in any case opens SelectionDialogs with from "Notes"; every other user
        // type gets StudentSubjectList. Both receive the current subject text as "Selected" and
        // use request code 1.
        if (AppConstant.USER_TYPE.equalsIgnoreCase("TEACHER")) {
            SelectionDialogs d = new SelectionDialogs();
            Bundle b = new Bundle();
            b.putString("from", "Notes");
            b.putString("Selected", subject_text.getText().toString().trim());
            d.setArguments(b);
            d.setTargetFragment(this, 1);
            d.show(getActivity().getSupportFragmentManager(),
                    "show");

        } else {
            StudentSubjectList dialog = new StudentSubjectList();
            Bundle b = new Bundle();
            b.putString("Selected", subject_text.getText().toString().trim());
            dialog.setArguments(b);
            dialog.setTargetFragment(this, 1);
            dialog.show(getActivity().getSupportFragmentManager(), "show");
        }
    }

    /**
     * This Method is used to saveNotes as Draft
     */

    private void saveNotesIntoDraft() {
        try {
            // Editing carries the stored shared status into the upload; a new note sends an empty
            // status.
            if (notesFor.equalsIgnoreCase("EDIT") || notesFor.equalsIgnoreCase("UPDATE")) {
                notesPreviousStatus = prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", "SHARED_STATUS");
            } else {
                notesPreviousStatus = "";
            }

            // Global flag, set before the upload starts, that marks this upload as a save rather
            // than a share.
            JsonConstants.SAVE_SHARE_NOTES = SAVE_NOTES;
            // "0" is sent as the public-share value for every draft save.
            sharePublicly = "0";
            String titleText = topicText.getText().toString();
            if (titleText.length() > 0) {
                if (titleText.length() > 2) {
                    Log.e("fil to be download", "attachment size===" + filetoupload.size());
                    if (FileUtil.isSizeOfAttachmentBundleAllowed(filetoupload.values())) {
                        Log.e("size", "title size" + totalTitleList.size());
                        // Besides the note text, the upload gets the upload map, totalTitleList as
                        // titles, the two empty share lists, this fragment's target and the static
                        // landing fragment.
                        PostNotesParser uploadNotes = new PostNotesParser(this,
                                filetoupload, _mContext, titleText, className,
                                sectionName, subjectName, subjectId,
                                totalTitleList,
                                discriptionText.getText().toString(),
                                classGroupShareList, // group or class share
                                individualShareList, // individual share
                                sharePublicly,
                                targetFragment, notesPreviousStatus, landingScreenFrag, null);
                        // The single empty-string argument is the only input passed to execute;
                        // everything else goes through the constructor.
                        uploadNotes.execute("");

                    } else {
                        // Same choice as the share branch: the student limit for "Student" users,
                        // the teacher limit for everyone else, shown through
                        // MainDashBord.currentActivity.
                        if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
                            Toast.makeText(MainDashBord.currentActivity, getResources().getString(R.string.total_files_size_limit_exceeds,
                                    (AppConstant.STU_MAX_FILE_SIZE_LIMIT_IN_MB)), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MainDashBord.currentActivity, getResources().getString(R.string.total_files_size_limit_exceeds,
                                    (AppConstant.TEACH_MAX_FILE_SIZE_LIMIT_IN_MB)), Toast.LENGTH_LONG).show();

                        }

                    }
                } else {

                    Toast.makeText(_mContext, getResources().getString(R.string.title_field_three_character_validation_error), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(_mContext, getResources().getString(R.string.notes_title_message), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * This Method is used to Close Keyboard
     */
    private void closeKeyboard() {
        InputMethodManager input = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no keyboard to hide.
        View focused = getActivity().getCurrentFocus();
        if (focused != null) {
            input.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * Keeps the soft keyboard hidden when the fragment resumes
     */
    @Override
    public void onResume() {

        getActivity()
                .getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onResume();
    }

    /**
     * This method invoked for creating attachment file name to save file on local Device
     *
     * @param from This is for home work Or Notes handling
     */
    private void creatingUploadAttachmentList(String from) {
        // Rebuilds all four attachment collections from scratch out of Singleton's
        // AllSelectedFiles. Any earlier upload names are therefore dropped, and every file gets a
        // new timestamped name on each call.
        try {
            String newFileName = "";
            filetoupload.clear();
            titleArrayList.clear();
            full_Path_List.clear();
            totalTitleList.clear();
            if (Singleton.getInstance().AllSelectedFiles.size() > 0) {
                Log.e("size_attachment", "size====" + Singleton.getInstance().AllSelectedFiles.toString());
                for (int k = 0; k < Singleton.getInstance().AllSelectedFiles
                        .size(); k++) {
                    String filePath = Singleton.getInstance().AllSelectedFiles.get(k);

                    // Paths containing a comma are skipped with a toast, because stored
                    // attachments are read back by splitting on ',' in fetchNotesDetailsFromDB.
                    if (!filePath.contains(",")) {
                        String extension = "";
                        try {
                            // The extension is the text after the last dot, taken only when that
                            // dot is past index 0. "/sdcard/pic.jpg" gives "jpg", while a path
                            // without a dot gives "" and a name ending in "." after the timestamp.
                            int i = filePath.lastIndexOf('.');
                            if (i > 0) {
                                extension = filePath.substring(i + 1);
                            }
                            int j = filePath.lastIndexOf('/');
                            // Only paths with a '/' after the first character are renamed and
                            // queued for upload. Others go only to totalTitleList, as written.
                            if (j > 0) {

                                String fileNamee = filePath.substring(j + 1);
                                if (fileNamee != null && fileNamee.length() > 0) {
                                    // Strips an earlier timestamp so names do not grow on each
                                    // rebuild. "pic_t_123.jpg" becomes "pic" and "pic.jpg" becomes
                                    // "pic"; either way the result is "pic_t_<now>.jpg".
                                    if(fileNamee.contains("_t_")){
                                        fileNamee=fileNamee.split("_t_")[0];
                                    }else{
                                        fileNamee=fileNamee.split("\\.")[0];
                                    }
                                    newFileName = fileNamee + "_t_" + System.currentTimeMillis() + "." + extension;
                                }
                                if (filetoupload == null)
                                    filetoupload = new HashMap<String, String>();
                                // Key is the new upload name and value the original local path,
                                // which is the file that is actually read.
                                filetoupload.put(newFileName, filePath);
                                titleArrayList.add(newFileName);
                                if (full_Path_List == null)
                                    full_Path_List = new ArrayList<String>();
                                // The recorded path is where the file will sit under the notes
                                // download directory with its new name, not where it was picked
                                // from.
                                full_Path_List.add(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES + newFileName);
                                totalTitleList.add(newFileName);
                                // Sketch results also record the new name in
                                // AllSelectedSaveFileName, which this method never clears.
                                if(from.equalsIgnoreCase("sketch_notes")) {
                                    Singleton.getInstance().AllSelectedSaveFileName.add(newFileName);
                                }

                            } else {
                                // Such a path keeps its full text as a title and gets no upload
                                // entry, so it is not counted by the size check.
                                totalTitleList.add(filePath);
                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        Toast.makeText(MainDashBord.currentActivity, getResources().getString(R.string.homework_invalid_filename), Toast.LENGTH_SHORT).show();

                    }


                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void fetchNotesDetailsFromDB(String notesID) {
        // Fresh lists are used here, so adapters built earlier on the old titleArrayList no longer
        // see changes made through this field.
        titleArrayList = new ArrayList<String>();
        full_Path_List = new ArrayList<String>();
        try {
            String directory = "";
            SharedPrefUtil prefUtil = new SharedPrefUtil(MainDashBord.currentActivity);
            String isSearch = prefUtil.fetch_Single_Value_From_SPF("NOTES_DETAIL", "IS_SEARCH_ENABLE");
            String searchTableName;
            // "true" (any case) in IS_SEARCH_ENABLE reads the note from the search table, so
            // editing works on a note opened from search results.
            if (isSearch.equalsIgnoreCase("true")) {
                searchTableName = "Teacher_Notes_Search";
            } else {
                searchTableName = "Teacher_Notes";
            }
            DBhelper helper = DBhelper.getInstance();
            // single quotes are doubled so the id cannot break out of the SQL literal
            String query = "Select * From " + searchTableName + " where tablet_notes_id='" + String.valueOf(notesID).replace("'", "''") + "'";
            Cursor cursor = helper.fetchData(query);
            try {
            Log.d("NOtES SCREEN: fetchAllDetailsFromDB cursor count", "" + cursor.getCount());
            String attachedFiles = "";
            // Each row overwrites the same fields and widgets, so with several rows for one id the
            // last row's values remain.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String notesContent = cursor.getString(cursor.getColumnIndex("notes_text"));
                    String status = cursor.getString(cursor.getColumnIndex("status"));
                    classId = cursor.getString(cursor.getColumnIndex("class_id"));
                    className = cursor.getString(cursor.getColumnIndex("class_name"));
                    sectionId = cursor.getString(cursor.getColumnIndex("section_id"));
                    sectionName = cursor.getString(cursor.getColumnIndex("section_name"));
                    subjectId = cursor.getString(cursor.getColumnIndex("subject_id"));
                    subjectName = cursor.getString(cursor.getColumnIndex("subject_name"));

                    discriptionText.setText(notesContent);
                    topicText.setText(cursor.getString(cursor.getColumnIndex("notes_title")));

                    attachedFiles = cursor.getString(cursor.getColumnIndex("attachments"));
                    System.out.println("Attached file name is:::::" + attachedFiles);
                    // An empty or null attachments column hides the attachment block and leaves
                    // the Singleton selection empty.
                    if (attachedFiles != null && attachedFiles.trim().length() > 0) {
                        String[] attach_Files = attachedFiles.split(",");
                        // Only the first entry is tested. If it contains "ctp", every entry is
                        // treated as a path and reduced to the text after its last '/':
                        // "x/ctp/a.jpg,x/ctp/b.png" gives titles "a.jpg" and "b.png". Entries with
                        // no '/' are skipped entirely.
                        if (attach_Files[0].contains("ctp")) {
                            for (int i = 0; i < attach_Files.length; i++) {
                                int j = attach_Files[i].lastIndexOf('/');
                                if (j >= 0) {
                                    System.out.println("Name is:::::::::" + attach_Files[i].substring(j + 1));
                                    titleArrayList.add(attach_Files[i].substring(j + 1));
                                    // A status of "Created" in any case maps files to the Drafts
                                    // subfolder of the notes directory; any other status uses the
                                    // notes directory itself.
                                    if (status != null && status.equalsIgnoreCase("Created")) {
                                        directory = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES + "Drafts/";
                                        filetoupload.put(attach_Files[i].substring(j + 1), JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES + "Drafts/" + attach_Files[i].substring(j + 1));
                                        full_Path_List.add(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES + "Drafts/" + attach_Files[i].substring(j + 1));
                                    } else {
                                        directory = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES;
                                        filetoupload.put(attach_Files[i].substring(j + 1), JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES + attach_Files[i].substring(j + 1));
                                        full_Path_List.add(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES + attach_Files[i].substring(j + 1));
                                    }
                                }
                            }

                        } else {
                            // Otherwise each entry is taken as a bare file name with double quotes
                            // removed, so "\"a.jpg\"" becomes the title a.jpg.
                            for (int i = 0; i < attach_Files.length; i++) {
                                String name;
                                if (attach_Files[i].contains("\"")) {
                                    name = attach_Files[i].replaceAll("\"", "");
                                } else {
                                    name = attach_Files[i];
                                }
                                System.out.println("Name is:::::::::" + name);
                                titleArrayList.add(name);
                                // The full path list keeps the raw entry, quotes included, while
                                // the title and upload map use the cleaned name.
                                full_Path_List.add(attach_Files[i]);

                                if (status != null && status.equalsIgnoreCase("Created")) {
                                    directory = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES + "Drafts/";
                                    filetoupload.put(name, JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES + "Drafts/" + name);

                                } else {
                                    directory = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES;
                                    filetoupload.put(name, JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES + name);
                                }

                            }
                        }
                        // The count label uses full_Path_List, which in the "ctp" branch leaves
                        // out entries that had no '/'.
                        attachment_lay.setVisibility(View.VISIBLE);
                        mAttachmentList.setVisibility(View.VISIBLE);
                        viewAttach.setVisibility(View.VISIBLE);
                        attachmentTitle.setText("Attachments (" + full_Path_List.size() + ")");

                        // directory holds the folder chosen for the last entry processed; the
                        // adapter gets it together with the path list, upload map and titles.
                        HorizontalImageViewAdapter adapter = new HorizontalImageViewAdapter(MainDashBord.currentActivity, this, full_Path_List, "Edit", filetoupload, directory, titleArrayList);
                        mAttachmentList.setAdapter(adapter);
                        // Stored attachments join the Singleton selection, so a later picker
                        // result or sketch rebuilds the lists with them included.
                        Singleton.getInstance().AllSelectedFiles.addAll(full_Path_List);
                        Singleton.getInstance().AllSelectedSaveFileName.addAll(titleArrayList);
                        Log.d("alreadey", "already have attachment==" + Singleton.getInstance().AllSelectedFiles.toString());

                    } else {
                        viewAttach.setVisibility(View.GONE);
                        attachment_lay.setVisibility(View.GONE);
                    }


                }

            }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method used for getting result from another fragment
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("result code", "" + resultCode);
        // Only result code 3 is handled, for any request code. An empty selection hides the block
        // and disables the title toggle.
        if (resultCode == 3) {
            if (Singleton.getInstance().AllSelectedFiles.size() > 0) {
                attachmentTitle.setClickable(true);
                attachmentTitle.setEnabled(true);
                mAttachmentList.setVisibility(View.VISIBLE);
                attachment_lay.setVisibility(View.VISIBLE);
                viewAttach.setVisibility(View.VISIBLE);
                // The label counts every entry in AllSelectedFiles, including paths that
                // creatingUploadAttachmentList skips because they contain a comma.
                attachmentTitle.setText("Attachments ("
                        + Singleton.getInstance().AllSelectedFiles.size() + ")");

                // The empty "from" value means new names are not added to AllSelectedSaveFileName,
                // unlike the sketch path.
                creatingUploadAttachmentList("");
                attachButton.setImageResource(R.drawable.ic_attach_notes);
                // A new adapter is needed because creatingUploadAttachmentList refilled
                // titleArrayList in place.
                horizontalAttachmentAdapter = new HorizonatlViewAdapter(this, titleArrayList, MainDashBord.currentActivity);
                mAttachmentList.setAdapter(horizontalAttachmentAdapter);

            } else {
                attachButton.setImageResource(R.drawable.ic_attach_inactive);
                attachment_lay.setVisibility(View.GONE);
                viewAttach.setVisibility(View.GONE);
                mAttachmentList.setVisibility(View.GONE);
                attachmentTitle.setClickable(false);
                attachmentTitle.setEnabled(false);
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This  interface implemented when selected value will come from another fragment
     */
    @Override
    public void returnValue(String val) {
        // Expects "name:id"; "Maths:12" gives subjectName "Maths" and subjectId "12". A value
        // without ':' makes value[1] throw ArrayIndexOutOfBoundsException.
        String[] value = val.split(":");
        subject_text.setText(value[0]);
        subjectName = value[0];
        subjectId = value[1];
        Log.e("subject id", subjectId);
    }

    @Override
    public void returnValueFromDialog(String value, String from) {

    }

    /**
     * @param val value of attched
     * @param pos positon of attched file
     */
    @Override
    public void changeValOfPos(String val, int pos) {
        if (val.length() > 0) {
            // val is expected as "path---name": the part before "---" is the file path added to
            // the selection, and the part after is recorded in AllSelectedFileName.
            Bitmap loadedBM = BitmapFactory.decodeFile(val.split("---")[0]);
            BitmapDrawable D = new BitmapDrawable(getResources(), loadedBM);
            Singleton.getInstance().AllSelectedFiles.add(val.split("---")[0]);
            Singleton.getInstance().AllSelectedFileName.add(val.split("---")[1]);
            attachmentTitle.setClickable(true);
            attachmentTitle.setEnabled(true);
            mAttachmentList.setVisibility(View.VISIBLE);
            attachment_lay.setVisibility(View.VISIBLE);
            viewAttach.setVisibility(View.VISIBLE);
            attachmentTitle.setText("Attachments ("
                    + Singleton.getInstance().AllSelectedFiles.size() + ")");
            attachButton.setImageResource(R.drawable.ic_attach_active);
            // Passing "sketch_notes" also records every rebuilt upload name in
            // AllSelectedSaveFileName.
            creatingUploadAttachmentList("sketch_notes");
            horizontalAttachmentAdapter = new HorizonatlViewAdapter(this, titleArrayList, MainDashBord.currentActivity);
            mAttachmentList.setAdapter(horizontalAttachmentAdapter);

        }
    }

    /**
     * Encodes the bitmap as a Base64 PNG string
     *
     * @param bitmap bitmap data
     * @return Base64 encoded PNG data
     */
    public static String BitMapToString(Bitmap bitmap) {
        Log.d("BitMapToString", "BitMapToString");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT adds line
        // breaks to the encoded text.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        String temp = Base64
                .encodeToString(baos.toByteArray(), Base64.DEFAULT);
        return temp;
    }

    /**
     * This method used to Change attachments count
     *
     * @param count att value
     * @param pos   position
     */
    @Override
    public void changeAttachmentCount(int count, int pos) {
        try {
            // count is the number of attachments left after the removal. At zero, the block hides
            // and the title toggle is disabled.
            if (count > 0) {
                attachmentTitle.setClickable(true);
                attachmentTitle.setEnabled(true);
                mAttachmentList.setVisibility(View.VISIBLE);
                attachment_lay.setVisibility(View.VISIBLE);
                viewAttach.setVisibility(View.VISIBLE);
                attachmentTitle.setText("Attachments (" + count + ")");
                attachButton.setImageResource(R.drawable.ic_attach_notes);
                // The map key is read from titleArrayList before the entry at pos is removed;
                // reversing the two lines would remove the wrong key or go out of range.
                filetoupload.remove(titleArrayList.get(pos));
                titleArrayList.remove(pos);
            } else {
                filetoupload.remove(titleArrayList.get(pos));
                titleArrayList.remove(pos);
                attachButton.setImageResource(R.drawable.ic_attach_inactive);
                attachmentTitle.setClickable(false);
                attachmentTitle.setEnabled(false);
                mAttachmentList.setVisibility(View.GONE);
                attachment_lay.setVisibility(View.GONE);
                viewAttach.setVisibility(View.GONE);
                attachmentTitle.setText("Attachments");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
