/*
 * A reply screen lets a student answer a homework that is quoted from the fragment arguments,
 * attach gallery images, and post the reply. newInstance stores the HomeworkData, onCreateView
 * reads it back, and initializeViews fills the quote and wires the toolbar icons, which are static
 * widgets owned by DashBoardActivity. Picking an image returns through onActivityResult, which
 * resolves the Uri to a file path and appends it to the static attachment_name and file_name
 * lists. The send icon runs GetCompose, which posts the message and those paths off the main
 * thread and, on response code "200", calls showAlert to move on to DetailedHomeworkPage.
 * onDestroy puts the toolbar icons back.
 */
package com.RenviVex.extramarks.tle;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.RenviVex.Adapter.AttachmentFileAdapter;
import com.RenviVex.Adapter.ProfileuserAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.CallBackMethods.MyTagHandler;
import com.RenviVex.Model.HomeworkData;
import com.RenviVex.utils.CommonUtils;
import com.RenviVex.utils.FilePermission;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public class HomeworkReply extends Fragment {
    private Uri outputFileUri;
    View view;
    LinearLayout linearLayout, layoutgallary, layoutCamera, edtEmailsendto;
    TextView old_txt_to_name;
    TextView txtsummary_body1, Emailsendto;
    TextView old_tvi_assignememt_date, menuvalue;
    TextView old_tvi_submission_date;
    TextView old_txt_From_teacherName, old_txt_From_name;
    EditText edtEmailMessagebody;
    ImageView profile_teacher;
    public static ScrollView ScrollView;
    private EditText edt_to, etd_reply_Subject;
    Button btn_slider;
    /**
     * Set in onPreExecute, then read by doInBackground for the post and by onPostExecute for the
     * log file.
     */
    String Request = "";
    /**
     * Shows the names of the attached files and is refilled by onActivityResult after each
     * successful pick.
     */
    public static RecyclerView recycler_sender;
    RelativeLayout relativePopupGallary;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute after it, which
     * stays null when the post gives no response.
     */
    JSONObject jobj;
    /**
     * Absolute paths of the images to upload, in pick order. initializeViews creates a new list,
     * onActivityResult appends to it, and GetCompose passes it to postHomeworkReply.
     */
    public static ArrayList<String> attachment_name;
    /**
     * Display names that match attachment_name entry for entry. Every successful pick adds to both
     * lists, and initializeViews clears this one while it recreates the other, so the two stay in
     * step.
     */
    public static ArrayList<String> file_name = new ArrayList<>();
    HomeworkData homeworkDatalist;
    String student_profile;
    ListView lv;
    /**
     * Held as a field so the button listener in showAlert can dismiss the same dialog it belongs
     * to.
     */
    Dialog dialog;
    public static String toID = "";
    String toid;
    /**
     * The gallery intent is started with this code, and onActivityResult handles only results that
     * carry it.
     */
    int PICKFILE_REQUEST_CODE = 100;
    String ToTypes = "", Types = "";
    public ArrayList<HashMap<String, String>> student_array = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.homework_reply, container, false);
        // The Bundle must hold the "homework" key written by newInstance. It is read before
        // initializeViews because that method dereferences homeworkDatalist outside any try.
        homeworkDatalist = (HomeworkData) getArguments().getSerializable("homework");
        initializeViews();
        return view;
    }

    /**
     * Sets the dashboard toolbar for this screen, wires the attach and send actions, and fills the
     * quoted homework from homeworkDatalist, which onCreateView reads from the arguments first.
     * The statements after the outer try run unguarded.
     */
    private void initializeViews() {
        try {
            // The screen title and icons live in DashBoardActivity's toolbar, so this fragment
            // changes them on entry and onDestroy reverses them.
            DashBoardActivity.menuvalue.setText("Submit Homework");
            DashBoardActivity.menuvalue.setTextSize(18);
            // A new list for each created view keeps paths from an earlier reply out of this
            // upload. file_name is cleared just below so the two lists start empty together.
            attachment_name = new ArrayList<String>();
            DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);
            DashBoardActivity.imgNotificationBell.setVisibility(View.GONE);
            file_name.clear();
            recycler_sender = (RecyclerView) view.findViewById(R.id.recycler_sender);
            // A vertical linear layout lists the attached file names one under another.
            LinearLayoutManager layoutManager = new LinearLayoutManager(DashBoardActivity._mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler_sender.setLayoutManager(layoutManager);
            edtEmailsendto = (LinearLayout) view.findViewById(R.id.edtEmailsendto);
            edtEmailMessagebody = (EditText) view.findViewById(R.id.edtEmailMessagebody);
            old_txt_From_teacherName = (TextView) view.findViewById(R.id.old_txt_From_teacherName);
            ScrollView = (ScrollView) view.findViewById(R.id.ScrollView);
            DashBoardActivity.imgAttachFile.setVisibility(View.VISIBLE);
            DashBoardActivity.imgSendMail.setVisibility(View.VISIBLE);
            DashBoardActivity.imgSendMail.setEnabled(true);
            DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);
            //Gallery and Camera
            try {
                relativePopupGallary = (RelativeLayout) view.findViewById(R.id.relativePopupGallary);
                // Any touch down on the popup area slides the popup out and hides it. Returning
                // false leaves the event to other handlers.
                relativePopupGallary.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                Animation slide_down = AnimationUtils.loadAnimation(DashBoardActivity._mContext,
                                        R.anim.slide_down);
                                relativePopupGallary.startAnimation(slide_down);
                                relativePopupGallary.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            layoutgallary = (LinearLayout) view.findViewById(R.id.layoutgallary);
            layoutCamera = (LinearLayout) view.findViewById(R.id.layoutCamera);
            try {
                layoutgallary.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        try {
                            selectImage();
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(intent, PICKFILE_REQUEST_CODE);
                            Animation slide_down = AnimationUtils.loadAnimation(DashBoardActivity._mContext,
                                    R.anim.slide_down);
                            relativePopupGallary.startAnimation(slide_down);
                            relativePopupGallary.setVisibility(View.GONE);
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                layoutCamera.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        try {

                            Animation slide_down = AnimationUtils.loadAnimation(DashBoardActivity._mContext,
                                    R.anim.slide_down);
                            relativePopupGallary.startAnimation(slide_down);
                            relativePopupGallary.setVisibility(View.GONE);
                            // The camera screen is started without a request code, so its result
                            // does not pass through onActivityResult here.
                            Intent gotocamera = new Intent(DashBoardActivity._mContext, Camerahomework.class);
                            startActivity(gotocamera);
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The attach icon only slides the gallery and camera popup up. The actual choice
                // happens in the two listeners above.
                DashBoardActivity.imgAttachFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        FilePermission.checkPermission(DashBoardActivity._mContext);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                DashBoardActivity.imgSendMail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The message is checked after trimming, as onPreExecute sends it trimmed.
                        // Missing fields are reported with a plain alert whose button only closes
                        // it, so the typed reply stays on screen.
                        if (etd_reply_Subject.getText().toString().length() <= 0) {
                            CommonUtils.showAlert("Please fill Subject", DashBoardActivity._mContext);
                        } else if (edtEmailMessagebody.getText().toString().trim().length() <= 0) {
                            CommonUtils.showAlert("Please fill Message", DashBoardActivity._mContext);
                        } else {

                            // Network work runs in GetCompose off the main thread, and its
                            // progress dialog covers the screen until the response arrives.
                            new GetCompose().execute();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        old_tvi_assignememt_date = (TextView) view.findViewById(R.id.old_tvi_assignememt_date1);
        old_tvi_submission_date = (TextView) view.findViewById(R.id.old_tvi_submission_date1);
        old_txt_to_name = (TextView) view.findViewById(R.id.old_txt_to_name1);
        profile_teacher = (ImageView) view.findViewById(R.id.profile_teacher1);
        txtsummary_body1 = (TextView) view.findViewById(R.id.txtsummary_body1);
        edt_to = (EditText) view.findViewById(R.id.edt_to);
        etd_reply_Subject = (EditText) view.findViewById(R.id.etd_reply_Subject);
        // The To field shows the teacher's name, while GetCompose later takes the teacher id
        // itself from homeworkDatalist.
        edt_to.setText(homeworkDatalist.getTeacher_name());
        // For a homework titled "Algebra" the subject becomes "Re : Algebra".
        etd_reply_Subject.setText("Re : " + homeworkDatalist.getTitle());

        // The assignment date is shown with no null check, so a null date becomes the text "null".
        // Submission date and summary are only set when present.
        old_tvi_assignememt_date.setText("" + homeworkDatalist.getAssignment_date());
        if (homeworkDatalist.getSubmission_date() != null) {
            old_tvi_submission_date.setText("" + homeworkDatalist.getSubmission_date());
        }
        if (homeworkDatalist.getSummary() != null) {
            // The summary is stored as HTML, so it is rendered as styled text. MyTagHandler
            // receives the tags the built-in parser passes to a handler.
            txtsummary_body1.setText(Html.fromHtml("" + homeworkDatalist.getSummary(), null, new MyTagHandler()));
        }
        old_txt_From_teacherName.setText("" + homeworkDatalist.getTeacher_name());
        try {
            // Uses the student name of the profile chosen in ProfileuserAdapter when there is one,
            // else the name saved in preferences.
            if (ProfileuserAdapter.StudentName != null && !ProfileuserAdapter.StudentName.equals("")) {
                old_txt_to_name.setText("TO: " + ProfileuserAdapter.StudentName);
            } else {
                old_txt_to_name.setText("TO: " + SaveSharedPreference.getSTUDENTNAME(DashBoardActivity._mContext) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // When the image URL is empty or null the ImageView keeps its layout default.
            // Otherwise dummyuser shows while loading and on error.
            if (homeworkDatalist.getTeacher_image() != null && !homeworkDatalist.getTeacher_image().equals("")) {
                Picasso.with(DashBoardActivity._mContext).load(homeworkDatalist.getTeacher_image()).placeholder(R.drawable.dummyuser).error(R.drawable.dummyuser)
                        .into(profile_teacher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the homework in the fragment's arguments, so each reply screen quotes its own homework,
     * also after the fragment is restored.
     */
    public static HomeworkReply newInstance(HomeworkData homeworkData) {
        HomeworkReply frag = new HomeworkReply();
        Bundle b = new Bundle();
        // The key must match the one read in onCreateView.
        b.putSerializable("homework", homeworkData);
        frag.setArguments(b);
        return frag;
    }

    /**
     * A raw AsyncTask. Its onPreExecute and onPostExecute run on the main thread around
     * doInBackground, which does the post.
     */
    private class GetCompose extends AsyncTask {
        SpotsDialog pDialog;
        String message = "", subject_name = "";
        String[] data = {};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the post starts and dismissed first thing in onPostExecute.
            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
            pDialog.show();
            try {

                toid = homeworkDatalist.getTeacherId();
                ToTypes = "teacher";

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Read here on the main thread, since doInBackground must not touch views. The trim
            // matches the check in the send listener.
            message = edtEmailMessagebody.getText().toString().trim();
            Request = "https://erp.academy.example/schoolerp/erpapi/homework/studentsubmit";
            System.out.println("======" + Request + " , message===" + message + " , subjectName===" + subject_name);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            UrlConstants urlConstant = new UrlConstants();
            // Both branches build six values in the same order and differ only in the student ids
            // at positions 3 and 4. A selected profile in ProfileuserAdapter supplies them when
            // both its ids are non-empty, otherwise the stored first user id and user id are used.
            if (ProfileuserAdapter.StudentID != null && !ProfileuserAdapter.StudentID.equals("") && ProfileuserAdapter.Student_user_Id != null && !ProfileuserAdapter.Student_user_Id.equals("")) {
                data = new String[]{homeworkDatalist.getHomeworkId(), SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext),
                        SaveSharedPreference.getSessionId(DashBoardActivity._mContext), ProfileuserAdapter.StudentID,
                        ProfileuserAdapter.Student_user_Id, message};
                jobj = urlConstant.postHomeworkReply(Request, attachment_name, data);
            } else {
                data = new String[]{homeworkDatalist.getHomeworkId(), SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext),
                        SaveSharedPreference.getSessionId(DashBoardActivity._mContext), SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext),
                        SaveSharedPreference.getUserID(DashBoardActivity._mContext), message};
                jobj = urlConstant.postHomeworkReply(Request, attachment_name, data);
            }
            return jobj;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Dismissed before any check, so the spinner closes on failure too.
            pDialog.dismiss();
            try {
                if (jobj != null) {
                    try {
                        // When the saved log preference is "yes", the parameters, request and raw
                        // response are written to HomeworkReply.txt through LogWrite.
                        if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {
                            String newLine = System.getProperty("line.separator");
                            System.out.println("line 1" + newLine + "line2");
                            LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "HomeworkReply.txt", "HomeworkReply (post type api )" + newLine + "Parameters" + Arrays.toString(data)
                                    + newLine + newLine + "  " + Request + newLine + newLine + "Response" + newLine + jobj.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only the string "200" counts as success. A null response or any other code
                // leaves the reply screen open with no message. A missing key throws
                // JSONException, which the outer catch absorbs.
                if (jobj != null && jobj.getString("responseCode").equals("200")) {
                    showAlert(jobj.getString("responseMessage"));
                    // After a successful post the send and attach icons are hidden, and the reply
                    // control on DetailedHomeworkPage is restyled to read "View".
                    DashBoardActivity.imgAttachFile.setVisibility(View.GONE);
                    DashBoardActivity.imgSendMail.setVisibility(View.GONE);
                    DashBoardActivity.imgCalendarBell.setVisibility(View.VISIBLE);
                    DetailedHomeworkPage.tviReply.setText("View");
                    DetailedHomeworkPage.tviReply.setShadowLayer(4, 4, 4, DashBoardActivity._mContext.getResources().getColor(R.color.graywhite));
                    DetailedHomeworkPage.tviReply.setBackgroundResource(R.drawable.button_view_background);
                    DetailedHomeworkPage.tviReply.setTextSize(22);
                    DetailedHomeworkPage.tviReply.setPadding(5, 5, 5, 5);
                    DetailedHomeworkPage.tviReply.setTextColor(Color.WHITE);
                    DetailedHomeworkPage.tviReply.setTypeface(DetailedHomeworkPage.tviReply.getTypeface(), Typeface.BOLD);
                    DetailedHomeworkPage.tviReply.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a modal message that cannot be cancelled. Its button always removes this fragment,
     * pops the back stack twice and opens DetailedHomeworkPage for the same homework. Validation
     * prompts do not use this path, so they leave the reply screen open.
     */
    private void showAlert(String string) {
        try {
            dialog = new Dialog(DashBoardActivity._mContext, R.style.custom_dialog_theme);
            // A transparent window background lets the layout's own shape show, and the white fill
            // is set on the inner layout below.
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.alertdialog_login);
            try {
                LinearLayout linearbg = (LinearLayout) dialog.findViewById(R.id.alertbgcolor);
                linearbg.setBackgroundColor(getResources().getColor(R.color.white));

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            Button yesoperation = (Button) dialog.findViewById(R.id.yesbutton);
            TextView messagevalue = (TextView) dialog.findViewById(R.id.value);
            messagevalue.setTextColor(Color.BLACK);
            messagevalue.setText(string);
            // Not cancelable, so neither back nor an outside tap can close it. Only the button
            // leads away from the screen.
            dialog.setCancelable(false);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            lp.gravity = Gravity.CENTER;
            dialog.show();
            yesoperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    try {
                        // Removal and each pop sit in their own try, so one failing step does not
                        // stop the others or the navigation to the detail page.
                        getFragmentManager().beginTransaction().remove(HomeworkReply.this).commit();
                        try {
                            getFragmentManager().popBackStackImmediate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            getFragmentManager().popBackStackImmediate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // The detail page is rebuilt from the homework id alone, so it loads
                            // the reply state again.
                            DetailedHomeworkPage detailedHomeworkPage = DetailedHomeworkPage
                                    .newInstance(homeworkDatalist.getHomeworkId());
                            // The activity's support manager places the page in R.id.main and adds
                            // it to the back stack, so back leaves the detail page.
                            FragmentManager manager = ((FragmentActivity) DashBoardActivity._mContext)
                                    .getSupportFragmentManager();
                            manager.beginTransaction().replace(R.id.main, detailedHomeworkPage).addToBackStack(null)
                                    .commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void selectImage() {
        try {
            // Made visible before the slide_up animation starts so the animation plays on a shown
            // view. Hiding is done by the slide_down paths in initializeViews.
            relativePopupGallary.setVisibility(View.VISIBLE);
            Animation slide_up = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.slide_up);
            relativePopupGallary.startAnimation(slide_up);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int REQUEST_CAMERA = 1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors initializeViews: the calendar bell returns and the attach and send icons are
        // hidden, since those toolbar widgets outlive this fragment.
        DashBoardActivity.imgCalendarBell.setVisibility(View.VISIBLE);
        DashBoardActivity.imgAttachFile.setVisibility(View.GONE);
        DashBoardActivity.imgSendMail.setVisibility(View.GONE);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery pick is handled. The camera flow in Camerahomework starts no request
        // here.
        if (requestCode == PICKFILE_REQUEST_CODE) {
            if (resultCode == getActivity().RESULT_OK) {
                if (data != null && data.getData() != null) {
                    System.out.print("===" + requestCode + "====" + resultCode + "====" + data.getData() + "==" + data.getData().getPath());
                }
                if (data != null) {
                    try {
                        Uri selectedImageUri = data.getData();
                        if (selectedImageUri != null) {
                            // A document Uri carries an id such as "image:42". The part after the
                            // colon, "42", is looked up by _ID in external images to read the DATA
                            // path. An id with no colon throws at the split, and the catch below
                            // drops the pick.
                            if (DocumentsContract.isDocumentUri(DashBoardActivity._mContext, selectedImageUri)) {
                                String wholeID = DocumentsContract.getDocumentId(selectedImageUri);
                                String id = wholeID.split(":")[1];
                                String[] column = {MediaStore.Images.Media.DATA};
                                String sel = MediaStore.Images.Media._ID + "=?";

                                Cursor cursor = getActivity().
                                        getContentResolver().
                                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                column, sel, new String[]{id}, null);
                                String filePath = null;
                                int columnIndex = cursor.getColumnIndex(column[0]);
                                if (cursor.moveToFirst()) {
                                    filePath = cursor.getString(columnIndex);
                                }
                                cursor.close();
                                // No matching row leaves filePath null, so nothing is added to
                                // either list.
                                if (filePath != null) {
                                    attachment_name.add(filePath);
                                    File f = new File(filePath);
                                    file_name.add(f.getName());
                                }
                            } else {
                                // Uris that are not document Uris are resolved by getImagePath
                                // with two content queries.
                                String filePath = getImagePath(selectedImageUri);
                                if (filePath != null) {
                                    attachment_name.add(filePath);
                                    File f = new File(filePath);
                                    file_name.add(f.getName());
                                }


                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);
                        DashBoardActivity.imgNotificationBell.setVisibility(View.GONE);
                    }
                }
                Log.d("attachment_name", attachment_name.toString());
                // The adapter is rebuilt from the whole file_name list in "Attach" mode, so
                // earlier picks stay listed with the new one.
                if (file_name.size() > 0) {
                    AttachmentFileAdapter adapter = new AttachmentFileAdapter(file_name, "Attach", DashBoardActivity._mContext);
                    recycler_sender.setAdapter(adapter);
                    DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);
                    DashBoardActivity.imgNotificationBell.setVisibility(View.GONE);
                }
            }
        }

    }

    // Resolves a content Uri to the image's file path through the media store.
    public String getImagePath(Uri uri) {
        // The first query reads column 0 of the given Uri as a document id. The finally closes the
        // cursor even when the read throws.
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        String document_id;
        try {
            cursor.moveToFirst();
            document_id = cursor.getString(0);
        } finally {
            cursor.close();
        }
        // Keeps the text after the last colon, so "image:42" gives "42". With no colon,
        // lastIndexOf returns -1 and the whole string is kept.
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);

        // The second query looks up that id in external images and reads its DATA column. An empty
        // result makes getString throw, and onActivityResult's catch then drops the pick.
        cursor = getActivity().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        String path;
        try {
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }

        return path;
    }
}
