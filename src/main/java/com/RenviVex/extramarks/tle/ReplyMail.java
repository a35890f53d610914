/*
 * Composes a reply to a received message inside the dashboard activity. newInstance stores the
 * original message in static fields, and initializeViews uses them to fill a "Re:" subject, a
 * quoted copy of the old message and the header toolbar. Attachments picked from the gallery,
 * camera or file chooser come back through onActivityResult, which resolves each one to a file
 * path and appends it to the two attachment lists. The activity's send icon then starts SendReply,
 * which builds the request on the UI thread, posts it with the attachment paths in the background
 * and reports the outcome through showAlert or a toast. Because the message fields are static,
 * newInstance must run before the fragment's view is created.
 */
package com.RenviVex.extramarks.tle;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RenviVex.Adapter.Adapter_Select_To;
import com.RenviVex.Adapter.AttachmentFileAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Model.SendTo_User;
import com.RenviVex.utils.FilePath;
import com.RenviVex.utils.FilePermission;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import dmax.dialog.SpotsDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class ReplyMail extends Fragment {
    public ArrayList<HashMap<String, String>> student_array = new ArrayList<HashMap<String, String>>();

    View view;
    /**
     * Full paths of the chosen attachments, filled by onActivityResult and uploaded by SendReply;
     * an entry is added only together with its name in file_name1, so both lists keep the same
     * order and length.
     */
    public static ArrayList<String> attachment_name1;

    /**
     * Display names, the last path segment of each entry in attachment_name1, which the attachment
     * RecyclerView shows; static, so one list is shared by every instance of this fragment.
     */
    public static ArrayList<String> file_name1 = new ArrayList<String>();

    EditText edtSubject, edtwriteMessage;
    TextView txtSubjectOld, txtToOld, txtTimeOld, txtfromold, txtOldBody;

    TextView Emailsendto;
    /**
     * Set by newInstance and read by SendReply, which sends the username of its first entry.
     */
    static ArrayList<SendTo_User> userList = new ArrayList<SendTo_User>();
    /**
     * Fields of the original message, shared by all instances; each newInstance call overwrites
     * them, so a later call changes what an existing reply screen will quote and send.
     */
    static String to_name, sender_name, sender_body, message_id, msg_sender_id, messageDate, sender_title;

    ListView lv;
    Dialog dialog;
    LinearLayout edtEmailsendto;
    TextView menuvalue;
    Button btn_slider;
    LinearLayout linearLayout;
    private RelativeLayout relativePopupGallary;
    private LinearLayout layoutCamera, layoutgallary, layoutFile;
    /**
     * Values for the quoted header that SendReply appends to the reply, all filled in
     * initializeViews.
     */
    String FinalFrom, FinalSubject, FinalBody, FianlTO, FinalSend;
    RecyclerView recycler_sender;
    /**
     * Request codes that tell onActivityResult which picker returned: 100 for gallery images, 111
     * for any file, and 1 for the camera.
     */
    int PICKFILE_REQUEST_CODE = 100, PICKFILE_REQUEST_CODEAll = 111;
    private int REQUEST_CAMERA = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // view must be set before initializeViews, because every findViewById there goes through
        // it.
        view = inflater.inflate(R.layout.reply_mail, container, false);
        initializeViews();

        return view;
    }

    /**
     * Passes the message through static fields instead of an arguments Bundle, so the returned
     * fragment carries no state of its own; sender_name and sender_body must be non-null, since
     * initializeViews calls contains on both.
     */
    public static ReplyMail newInstance(ArrayList<SendTo_User> names, String toName, String SenderName,
                                        String SenderBody, String MessageId, String MessageSenderID,
                                        String Message_Date, String sender_Title) {

        to_name = toName;
        sender_name = SenderName;
        sender_body = SenderBody;
        message_id = MessageId;
        msg_sender_id = MessageSenderID;
        userList = names;

        messageDate = Message_Date;
        sender_title = sender_Title;

        return new ReplyMail();
    }

    private void initializeViews() {

        // The header title is a static view on the hosting activity, shared with its other
        // screens.
        DashBoardActivity.menuvalue.setText("Reply");
        // attachment_name1 gets a fresh list while file_name1 is cleared in place; either way each
        // new reply screen starts with no attachments.
        attachment_name1 = new ArrayList<String>();
        file_name1.clear();
        Emailsendto = (TextView) view.findViewById(R.id.Emailsendto);
        edtEmailsendto = (LinearLayout) view.findViewById(R.id.edtEmailsendto);
        edtSubject = (EditText) view.findViewById(R.id.edtSubject);

        //For Send Reply Image
        recycler_sender = (RecyclerView) view.findViewById(R.id.recycler_reply);
        LinearLayoutManager layoutManager = new LinearLayoutManager(DashBoardActivity._mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_sender.setLayoutManager(layoutManager);

        edtwriteMessage = (EditText) view.findViewById(R.id.edtwriteMessage);
        txtOldBody = (TextView) view.findViewById(R.id.txtbodyOLD);

        // Logs the recipient list that newInstance stored.
        System.out.println("...serialized data.." + userList);

        Emailsendto.setText(to_name);

        edtwriteMessage.setSelected(true);

        // "%20" is turned back into spaces before use: "Exam%20Dates" becomes "Re: Exam Dates";
        // replaceAll takes a regex, but "%20" has no special characters, so it matches literally.
        if (sender_name.contains("%20")) {
            String snderName = sender_name.replaceAll("%20", " ");
            edtSubject.setText("Re: " + snderName);

        } else {
            edtSubject.setText("Re: " + sender_name);

        }

        // Html.fromHtml renders the old body's markup on screen, while FinalBody keeps the raw
        // HTML so SendReply can embed it unchanged in the quote.
        if (sender_body.contains("%20")) {
            String SndBody = sender_body.replaceAll("%20", " ");
            txtOldBody.setText(Html.fromHtml(SndBody));
            FinalBody = SndBody;

        } else {
            txtOldBody.setText(Html.fromHtml(sender_body));
            FinalBody = sender_body;

        }

        // Shows the attach and send icons on the shared toolbar and hides notification and search,
        // so those icons now act on this fragment's listeners set below.
        DashBoardActivity.imgAttachFile.setVisibility(View.VISIBLE);

        DashBoardActivity.imgSendMail.setVisibility(View.VISIBLE);
        DashBoardActivity.imgSendMail.setEnabled(true);
        DashBoardActivity.imgNotificationBell.setVisibility(View.GONE);
        DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);
        DashBoardActivity.imgSearch.setVisibility(View.GONE);

        txtSubjectOld = (TextView) view.findViewById(R.id.txtSubjectOld);
        txtToOld = (TextView) view.findViewById(R.id.txtToOld);
        txtTimeOld = (TextView) view.findViewById(R.id.txtTimeOld);
        txtfromold = (TextView) view.findViewById(R.id.txtfromold);

        // The original subject is also taken from sender_name, decoded the same way as the "Re:"
        // line.
        if (sender_name.contains("%20")) {
            String snderName = sender_name.replaceAll("%20", " ");

            txtSubjectOld.setText("" + snderName);
            FinalSubject = snderName;

        } else {
            txtSubjectOld.setText("" + sender_name);
            FinalSubject = sender_name;

        }
        txtToOld.setText(to_name);
        FianlTO = to_name;

        // Date.toString yields "EEE MMM dd HH:mm:ss zzz yyyy", so chars 0-3 are the weekday, 4-10
        // month and day, 11-16 hours and minutes, and the last two the year digits prefixed with
        // "20"; taking the year from the end keeps it right whatever the zone name's length.
        if (messageDate != null) {
            try {
                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = dateFormatter.parse(messageDate);
                FinalSend = date.toString().substring(0, 3) + "," + date.toString().substring(4, 10) + ", 20" + date.toString().substring(date.toString().length() - 2) + ", " + date.toString().substring(11, 16);
                txtTimeOld.setText(FinalSend);

            } catch (Exception c) {
                // A date that does not parse is shown and quoted as the raw string; when
                // messageDate is null, FinalSend and the time view are left unset.
                FinalSend = messageDate;
                txtTimeOld.setText("" + messageDate);
            }

        }

        // Replaces the To line and FianlTO set above with the stored login user type, so the
        // quote's "To" field uses this value and not to_name.
        txtToOld.setText(SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext));
        FianlTO = SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext);

        try {
            relativePopupGallary = (RelativeLayout) view.findViewById(R.id.relativePopupGallary);

            // A press on the popup's background slides it down and hides it; returning false lets
            // the touch carry on to other handlers.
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
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        layoutCamera = (LinearLayout) view.findViewById(R.id.layoutCamera);
        layoutgallary = (LinearLayout) view.findViewById(R.id.layoutgallary);
        layoutFile = (LinearLayout) view.findViewById(R.id.layoutFile);

        try {
            // Hides the popup as soon as the gallery row is pressed; returning false keeps the
            // event going, so the click listener below still runs.
            layoutgallary.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Animation slide_down = AnimationUtils.loadAnimation(DashBoardActivity._mContext,
                                    R.anim.slide_down);
                            relativePopupGallary.startAnimation(slide_down);
                            relativePopupGallary.setVisibility(View.GONE);

                            break;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // selectImage shows the popup again before the picker opens, and the slide-down right
        // after hides it; the picked image returns under PICKFILE_REQUEST_CODE.
        layoutgallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // ACTION_IMAGE_CAPTURE is sent without an output URI, so the result carries only a
        // thumbnail Bitmap in the "data" extra, which the REQUEST_CAMERA branch reads.
        layoutCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    Animation slide_down = AnimationUtils.loadAnimation(DashBoardActivity._mContext,
                            R.anim.slide_down);
                    relativePopupGallary.startAnimation(slide_down);
                    relativePopupGallary.setVisibility(View.GONE);

                    Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(camera_intent, REQUEST_CAMERA);

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            }

        });
        layoutFile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    selectImage();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");

                    startActivityForResult(Intent.createChooser(intent, "Choose a file"), PICKFILE_REQUEST_CODEAll);

                    Animation slide_down = AnimationUtils.loadAnimation(DashBoardActivity._mContext,
                            R.anim.slide_down);
                    relativePopupGallary.startAnimation(slide_down);
                    relativePopupGallary.setVisibility(View.GONE);

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            }

        });

        // Checks storage permission through FilePermission, opens the picker popup and hides the
        // keyboard so it does not cover the popup.
        DashBoardActivity.imgAttachFile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FilePermission.checkPermission(DashBoardActivity._mContext);
                selectImage();

                try {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Each click builds a new SendReply, since an AsyncTask instance can be executed only
        // once.
        DashBoardActivity.imgSendMail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new SendReply().execute();

            }
        });
    }

    /**
     * Makes the picker popup visible with a slide-up animation; any failure is only printed.
     */
    private void selectImage() {
        try {
            relativePopupGallary.setVisibility(View.VISIBLE);

            Animation slide_up = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.slide_up);
            relativePopupGallary.startAnimation(slide_up);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-button alert for the server's reply message. When the button is pressed after "Sent
     * Successfully" or "Information Fetched Successfully", the fragment also removes itself; any
     * other text only closes the dialog.
     */
    private void showAlert(final String string) {
        final Dialog dialog = new Dialog(DashBoardActivity._mContext, R.style.custom_dialog_theme);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialog_login);

        LinearLayout linearbg = (LinearLayout) dialog.findViewById(R.id.alertbgcolor);

        linearbg.setBackgroundColor(getResources().getColor(R.color.white));
        final Button yesoperation = (Button) dialog.findViewById(R.id.yesbutton);

        final TextView messagevalue = (TextView) dialog.findViewById(R.id.value);
        messagevalue.setTextColor(Color.BLACK);
        messagevalue.setText(string);
        dialog.setCancelable(false);

        // Widens the dialog window to the full screen width with content-based height.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        lp.gravity = Gravity.CENTER;

        dialog.show();

        yesoperation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (string.contains("Sent Successfully") || string.contains("Information Fetched Successfully")) {
                    Emailsendto.setText("");
                    // Removes this fragment, which ends the reply screen once the send has
                    // succeeded.
                    getFragmentManager().beginTransaction().remove(ReplyMail.this).commit();

                }

            }
        });
        dialog.show();

    }

    /**
     * Three independent checks, one per request code; every branch appends to both attachment
     * lists and then rebinds the list with a new adapter over all names so far.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int theRequest, int theResult, Intent theData) {

        super.onActivityResult(theRequest, theResult, theData);

        // The gallery and file branches need RESULT_OK; the camera branch relies only on theData
        // being non-null.
        if (theRequest == PICKFILE_REQUEST_CODE && theResult == getActivity().RESULT_OK) {

            System.out.print("===" + theRequest + "====" + theResult + "====" + theData);
            if (theData != null) {
                try {
                    Uri selectedImageUri = theData.getData();
                    if (selectedImageUri != null) {

                        // A document ID has the form "type:id", for example "image:42", and the
                        // part after the colon, "42", is looked up as the MediaStore _ID to read
                        // its DATA path.
                        if (DocumentsContract.isDocumentUri(DashBoardActivity._mContext, selectedImageUri)) {
                            String wholeID = DocumentsContract.getDocumentId(selectedImageUri);

                            // Split at colon, use second item in the array
                            String id = wholeID.split(":")[1];

                            String column = MediaStore.Images.Media.DATA;
                            String selection = MediaStore.Images.Media._ID + "=?";
                            Cursor cursor = getActivity().getContentResolver().query(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    new String[]{column}, selection, new String[]{id}, null);

                            // Starts as "" rather than null, so when no row matches, an empty path
                            // and an empty name are still appended.
                            String filePath = "";

                            int columnIndex = cursor.getColumnIndex(column);
                            if (cursor.moveToFirst()) {
                                filePath = cursor.getString(columnIndex);
                            }
                            cursor.close();

                            if (filePath != null) {

                                attachment_name1.add(filePath);
                                File f = new File(filePath);
                                String fileName = f.getName();
                                file_name1.add(fileName);
                            }

                        } else {
                            // Other URIs, such as plain content URIs, are resolved through
                            // getImagePath and its FilePath fallback.
                            String filePath = getImagePath(selectedImageUri);

                            if (filePath != null) {

                                attachment_name1.add(filePath);
                                File f = new File(filePath);
                                String fileName = f.getName();
                                file_name1.add(fileName);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.d("attachment_name", attachment_name1.toString());
            // The adapter is rebuilt over the whole file_name1 list, so the view shows every
            // attachment added so far.
            if (file_name1.size()>0) {
                AttachmentFileAdapter attachmentFileAdapter = new AttachmentFileAdapter(file_name1, "Attach", DashBoardActivity._mContext);
                recycler_sender.setAdapter(attachmentFileAdapter);
            }

        }

        // insertImage saves the thumbnail into MediaStore and returns its content URI string,
        // which then goes through the same lookup as a gallery pick; a failure at any step is
        // caught and nothing is appended.
        if (theRequest == REQUEST_CAMERA) {
            if (theData != null) {

                try {
                    Bitmap bitmap = (Bitmap) theData.getExtras().get("data");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    String path = MediaStore.Images.Media.insertImage(DashBoardActivity._mContext.getContentResolver(), bitmap, "Title", null);

                    Uri selectedImageUri = Uri.parse(path);
                    if (selectedImageUri != null) {

                        if (DocumentsContract.isDocumentUri(DashBoardActivity._mContext, selectedImageUri)) {
                            String wholeID = DocumentsContract.getDocumentId(selectedImageUri);

                            // Split at colon, use second item in the array
                            String id = wholeID.split(":")[1];

                            String column = MediaStore.Images.Media.DATA;
                            String selection = MediaStore.Images.Media._ID + "=?";
                            Cursor cursor = getActivity().getContentResolver().query(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    new String[]{column}, selection, new String[]{id}, null);

                            String filePath = "";

                            int columnIndex = cursor.getColumnIndex(column);
                            if (cursor.moveToFirst()) {
                                filePath = cursor.getString(columnIndex);
                            }
                            cursor.close();

                            if (filePath != null) {

                                attachment_name1.add(filePath);
                                File f = new File(filePath);
                                String fileName = f.getName();
                                file_name1.add(fileName);
                            }
                        } else {
                            String filePath = getImagePath(selectedImageUri);
                            if (filePath != null) {
                                attachment_name1.add(filePath);

                                File f = new File(filePath);
                                String fileName = f.getName();
                                file_name1.add(fileName);

                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.print(e);
                }
            }
            Log.d("attachment_name", attachment_name1.toString());
            if (file_name1.size()>0) {
                AttachmentFileAdapter attachmentFileAdapter = new AttachmentFileAdapter(file_name1, "Attach", DashBoardActivity._mContext);
                recycler_sender.setAdapter(attachmentFileAdapter);
            }
            }
        if (theRequest == PICKFILE_REQUEST_CODEAll && theResult == getActivity().RESULT_OK) {
            // FilePath.getPath turns the chosen URI into a file path; a null path adds nothing,
            // but the list is still refreshed.
            String FilePath2 = FilePath.getPath(DashBoardActivity._mContext, theData.getData()); // get actual path of file
            try {
                Log.w("Intent", theData.getData().toString());
            } catch (Exception e) {
                Log.w("Error", e.toString());
            }
            try {

                if (FilePath2 != null) {
                    attachment_name1.add(FilePath2);
                    File f = new File(FilePath2);
                    String fileName = f.getName();
                    file_name1.add(fileName);

                }
                if (file_name1.size()>0) {
                    AttachmentFileAdapter attachmentFileAdapter = new AttachmentFileAdapter(file_name1, "Attach", DashBoardActivity._mContext);
                    recycler_sender.setAdapter(attachmentFileAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Wraps the TextView's text in a SpannableString and converts it to HTML markup, so typed line
     * breaks and styling reach the server as tags instead of bare characters.
     */
    public static String htmlToString(TextView tv) {
        SpannableString sp = new SpannableString(tv.getText());

        return Html.toHtml(sp).toString();

    }


    /**
     * Two lookups. The first reads column 0 of the URI's own row and keeps the text after the last
     * colon as an image _ID. The second maps that _ID to the DATA file path. When either query
     * finds no matching row, the path is resolved through FilePath instead.
     */
    public String getImagePath(Uri uri) {

        String path = null;
        String document_id = null;
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                document_id = cursor.getString(0);
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        if (document_id != null) {
            // Keeps the text after the last colon, so "image:42" becomes "42"; with no colon,
            // lastIndexOf gives -1 and the whole string is kept.
            document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            cursor = getActivity().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // getColumnIndex returns -1 when DATA is absent, which leaves path null so the
                    // FilePath fallback below runs.
                    if (columnIndex >= 0) path = cursor.getString(columnIndex);
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        }

        if (path == null) {
            path = FilePath.getPath(DashBoardActivity._mContext, uri);
        }
        return path;
    }

    /**
     * Sends the reply. onPreExecute reads the views and shared fields on the UI thread,
     * doInBackground posts only the prepared values, and onPostExecute reads the response from
     * jobj.
     */
    private class SendReply extends AsyncTask<String, Void, String> {
        JSONObject jobj;
        String Request, toid = "";

        SpotsDialog pDialog;
        String message = "", subject_name = "", ToTypes = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Loading dialog shown while the request runs; onPostExecute dismisses it.
                pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList<String> toid_array = new ArrayList<String>();
            ArrayList<String> toname_array = new ArrayList<String>();

            try {
                toid_array = Adapter_Select_To.listSelected_ToId;
                toname_array = Adapter_Select_To.listSelected_ToName;

                // The reply goes to the original sender's id; if userList is empty, get(0) throws,
                // the exception is caught, and ToTypes stays "".
                toid = msg_sender_id;
                ToTypes = userList.get(0).getUsername();

            } catch (Exception e) {
                e.printStackTrace();
            }
            String OldMessagebody = "";
            String contentBody = "";

            try {
                // Quote block: a separator line, then From, Send, To and Subject lines built from
                // the Final* fields set in initializeViews, followed by the original body's raw
                // HTML.
                OldMessagebody = "<html><head>" +
                        "\t<title></title></head><body>\n" +
                        "<p>-------------------</p>\n" +
                        "<p>From :" + to_name + "</p>" +
                        "<p>Send :" + FinalSend + "</p>" +
                        "<p>To :" + FianlTO + "</p>" +
                        "<p>Subject :" + FinalSubject + "</p>" +
                        FinalBody +
                        "</body></html>";

                // The newly typed text is converted to HTML so it can sit alongside the HTML quote
                // in one message body.
                contentBody = htmlToString(edtwriteMessage);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Final body is the new text, a newline, then the quoted original.
            message = contentBody.toString() + "\n" + OldMessagebody;
            subject_name = edtSubject.getText().toString().trim();
            Request = "https://erp.school.example/schoolerp/erpapi/index/composemessage/";
            System.out.println("======" + Request);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The loading dialog is dismissed before any result is shown, whatever the outcome.
            pDialog.dismiss();
            try {
                // Only responseCode "200" shows the server's message; any other code shows
                // nothing, a null jobj shows the error toast, and a missing "responseCode" key
                // throws into the catch, which shows the same toast.
                if (jobj != null) {
                    if (jobj.getString("responseCode").equals("200")) {
                        showAlert(jobj.optString("responseMessage"));
                    }
                } else {
                    MDToast.makeText(DashBoardActivity._mContext, "something went wrong !", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                MDToast mdToast = MDToast.makeText(DashBoardActivity._mContext, "something went wrong !", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                mdToast.show();

            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                UrlConstants urlConstant = new UrlConstants();
                // Ten form fields in fixed positions: 0 recipient id, 1 subject, 2 body, 3 user
                // id, 4 ToTypes, 5 "false", 6 school id, 7 "message", and 8 and 9 left empty.
                String[] FormData = new String[10];
                FormData[0] = toid;
                FormData[1] = subject_name;
                FormData[2] = message;
                FormData[3] = SaveSharedPreference.getUserID(DashBoardActivity._mContext);
                FormData[4] = ToTypes;
                FormData[5] = "false";
                FormData[6] = SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext);
                FormData[7] = "message";
                FormData[8] = "";
                FormData[9] = "";
                // Files are uploaded from the paths in attachment_name1. Any exception leaves
                // jobj null, and onPostExecute then shows an error toast.
                jobj = urlConstant.postReplyJSONWithImages(Request, attachment_name1, FormData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result always returns as null; the response travels through the jobj field
            // instead, which onPostExecute reads.
            return null;
        }
    }
}
