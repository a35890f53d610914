/*
 * Runs a compose-message screen. It fills recipient, subject, body and attachments from one entry
 * of a static message list, lets the user attach images or files, and then either sends the
 * message or saves it as a draft by posting to a server from a background task. newInstance must
 * run before the fragment is shown, because it stores the message list, the selected index and the
 * user list in static fields, and initializeViews and GetCompose read them. The recipient ID and
 * name lists and the attachment lists are static too, so RecepientDialog, the adapters and this
 * class all work on the same objects. initializeViews wires the send, save-draft and attach icons
 * on DashBoardActivity, and a back key on the attach icon or either text field closes the screen
 * or asks whether to save or discard. GetCompose collects the field values on the UI thread, posts
 * them with the attachment paths, and on response code 200 shows the server message and resets the
 * shared lists.
 */
package com.RenviVex.extramarks.tle;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.RenviVex.Adapter.AttachmentFileAdapter;
import com.RenviVex.Adapter.CommunicationFrag1;
import com.RenviVex.Adapter.RecepientDialog;
import com.RenviVex.Adapter.ReciepientListViewAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Model.Communication_array;
import com.RenviVex.Model.SendTo_User;
import com.RenviVex.utils.FilePath;
import com.RenviVex.utils.FilePermission;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onResume hides CommunicationFrag1's layout and onPause shows it again, so that layout is hidden
 * only while this fragment is in the foreground. onDetach hides the compose icons on
 * DashBoardActivity and shows the search icon again.
 */
public class SendMail extends Fragment {
    private static final int PERMISSION_RQ = 84;
    View view;
    /**
     * Static, so it can be reached without an instance. Its text is the receiver check in the send
     * handler: zero length shows "Please select a Receiver".
     */
    public static TextView Emailsendto;
    EditText edtEmailMessagebody, edtEmailSubject;
    /**
     * Lists attachment display names through an AttachmentFileAdapter. A new adapter is set on it
     * after each successful pick and when a draft with attachments is opened.
     */
    public static RecyclerView recycler_sender;
    Dialog dialog,saveDialog;
    Button btn_slider;
    /**
     * Set to the endpoint in GetCompose.onPreExecute, then used in doInBackground for the post and
     * in onPostExecute for the log text.
     */
    String Request = "";
    public static ScrollView ScrollView;
    /**
     * Request code for the image-only picker. onActivityResult tells it apart from
     * PICKFILE_REQUEST_CODEAll (111), the any-file picker.
     */
    int PICKFILE_REQUEST_CODE = 100;
    /**
     * Set by newInstance and passed to RecepientDialog.newInstance when the recipient row is
     * tapped.
     */
    static ArrayList<SendTo_User> userList = new ArrayList<>();
    private static final int CAMERA_RQ = 6969;
    private static final String TAG = "TAG";
    int PICKFILE_REQUEST_CODEAll = 111;
    private Uri outputFileUri;
    /**
     * Holds the server response from doInBackground so that onPostExecute can read it.
     * onPostExecute treats null as failure and shows a toast.
     */
    JSONObject jobj;
    /**
     * When non-null and non-empty, the entry at pos prefills the form and supplies a message id
     * for the post. A null or empty list is treated as a new message.
     */
    public static ArrayList<Communication_array> communication_arr = new ArrayList<Communication_array>();
    /**
     * attachment_name holds full paths that are uploaded and stays null until initializeViews
     * creates it. file_name holds display names, and it also receives the draft's existing
     * attachments, so the two lists can differ in length.
     */
    public static ArrayList<String> attachment_name, file_name = new ArrayList<>();
    public static String toID = "";
    /**
     * Comma-joined strings built in GetCompose.onPreExecute. toid comes from ArrRecepientID, and
     * both ToTypes and Types come from ArrRecepientName.
     */
    String toid, ToTypes = "", Types = "";
    /**
     * Selected recipients shared with the recipient dialog. Tapping the recipient row clears them,
     * and a successful post or the alert's OK button replaces them with new empty lists.
     */
    public static ArrayList<String> ArrRecepientID = new ArrayList<>(), ArrRecepientName = new ArrayList<>();
    /**
     * Index into communication_arr, set by newInstance. It must be a valid index whenever that
     * list is non-empty, because get(pos) is called without a range check.
     */
    static int pos = -1;
    LinearLayout edtEmailsendto;
    ListView lv;
    LayoutInflater layoutInflater;
    RelativeLayout relativePopupGallary;
    public ArrayList<HashMap<String, String>> student_array = new ArrayList<>();
    /**
     * Server-side names of the draft's existing attachments. GetCompose joins them into
     * listString, which is sent as the last parameter.
     */
    public static ArrayList<String> attachPathName = new ArrayList<String>();
    String student_profile;
    LinearLayout layoutgallary, layoutCamera, layoutFile, linearLayout;
    /**
     * workDone becomes 1 after any GetCompose result, and from then on the back-key handlers do
     * nothing. draftSaved is 1 after save or discard and 0 for a send; onDetach and onPostExecute
     * refresh the Communication list only when it is 1. attachmentCount is the number of prefilled
     * draft attachments.
     */
    public int workDone=0,draftSaved=0,attachmentCount = 0;

    TextView menuvalue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view must be assigned before initializeViews, because every findViewById there goes
        // through it.
        view = inflater.inflate(R.layout.send_mail, container, false);
        initializeViews();
        return view;
    }
    private void initializeViews() {
        try {

            // Sets the dashboard title text to "Compose" while this screen is built.
            DashBoardActivity.menuvalue.setText("Compose");

            // A new path list is created for each created view, so paths picked on an earlier view
            // are dropped. file_name is cleared instead, keeping the same list object.
            attachment_name = new ArrayList<>();
            Emailsendto = view.findViewById(R.id.Emailsendto);
            file_name.clear();
            recycler_sender = view.findViewById(R.id.recycler_sender);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DashBoardActivity._mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler_sender.setLayoutManager(linearLayoutManager);
            edtEmailsendto = view.findViewById(R.id.edtEmailsendto);
            edtEmailSubject = view.findViewById(R.id.edtEmailSubject);
            edtEmailMessagebody = view.findViewById(R.id.edtEmailsendmailbody);
            // Prefill runs only when a message list was passed in. Each field is set only when its
            // stored value is non-empty, so the layout defaults remain otherwise.
            if (communication_arr != null && communication_arr.size() > 0) {
                if (!communication_arr.get(pos).getMessage_body().equals("")) {
                    // Html.fromHtml turns the stored HTML body into styled text. A body of
                    // "<b>Hi</b>", for example, shows as bold "Hi".
                    edtEmailMessagebody.setText(Html.fromHtml(communication_arr.get(pos).getMessage_body()));
                }
                if (!communication_arr.get(pos).getMessage_subject().equals("")) {
                    edtEmailSubject.setText(communication_arr.get(pos).getMessage_subject());
                }
                if (!communication_arr.get(pos).getMsg_sender().equals("")) {
                    // The "<No recipient>" marker is shown as an empty field, so the send check
                    // treats the message as having no receiver.
                    if(communication_arr.get(pos).getMsg_sender().equals("<No recipient>")){
                        Emailsendto.setText("");
                    }else {
                        Emailsendto.setText(communication_arr.get(pos).getMsg_sender());
                    }
                }
                // Existing attachment names are appended to file_name and shown in the list.
                // attachmentCount records how many came from the draft.
                if (communication_arr.get(pos).getAttachments().size() > 0) {
                    file_name.addAll(communication_arr.get(pos).getAttachments());
                    if(file_name.size()>0) {
                        attachmentCount = file_name.size();
                        AttachmentFileAdapter adapter = new AttachmentFileAdapter(file_name, "Attach", DashBoardActivity._mContext);
                        recycler_sender.setAdapter(adapter);
                    }
                }
                try{
                if (communication_arr != null) {
                        // attachPathName is cleared and refilled from the draft's attachment
                        // names, so a value from an earlier compose screen does not carry into
                        // this one.
                        attachPathName.clear();
                        if(communication_arr.size()>0){
                            attachPathName.addAll(communication_arr.get(pos).getattachmentsnames());}}
                }catch (Exception e){e.printStackTrace();}

            }
            ScrollView = view.findViewById(R.id.ScrollView);
            // The attach, send and save-draft icons are shown, and the bell, notification count
            // and search icon are hidden while composing. onDetach and the close paths hide the
            // compose icons again.
            DashBoardActivity.imgAttachFile.setVisibility(View.VISIBLE);
            DashBoardActivity.imgSendMail.setVisibility(View.VISIBLE);
            DashBoardActivity.imgSaveDraft.setVisibility(View.VISIBLE);
            DashBoardActivity.imgNotificationBell.setVisibility(View.GONE);
            DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);
            DashBoardActivity.imgSearch.setVisibility(View.GONE);

            try {
                relativePopupGallary =  view.findViewById(R.id.relativePopupGallary);
                // Touching the popup's backdrop slides it down and hides it. Returning false lets
                // the touch continue to other handlers.
                relativePopupGallary.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {

                                Animation hide = AnimationUtils.loadAnimation(DashBoardActivity._mContext,R.anim.slide_down);
                                relativePopupGallary.startAnimation(hide);
                                relativePopupGallary.setVisibility(View.GONE);
                                break;
                            }
                        }
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            layoutgallary = view.findViewById(R.id.layoutgallary);
            layoutCamera =view. findViewById(R.id.layoutCamera);
            layoutFile =  view.findViewById(R.id.layoutFile);
            try {
                // A touch-down on the gallery row also hides the popup. Because false is returned,
                // the click listener below still fires.
                layoutgallary.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {

                                Animation hide = AnimationUtils.loadAnimation(DashBoardActivity._mContext,R.anim.slide_down);
                                relativePopupGallary.startAnimation(hide);
                                relativePopupGallary.setVisibility(View.GONE);
                                break;
                            }
                        }
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            layoutgallary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // selectImage shows the popup with a slide-up, and the same handler hides
                        // it again after starting the picker, so the popup ends up hidden.
                        selectImage();
                        Intent chooseFile;
                        chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                        chooseFile.setType("image/*");
                        // The chosen image comes back through onActivityResult with request code
                        // 100.
                        startActivityForResult(chooseFile, PICKFILE_REQUEST_CODE);

                        Animation hide = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.slide_down);
                        relativePopupGallary.startAnimation(hide);
                        relativePopupGallary.setVisibility(View.GONE);


                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            layoutCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        Animation hide = AnimationUtils.loadAnimation(DashBoardActivity._mContext,R.anim.slide_down);
                        relativePopupGallary.startAnimation(hide);
                        relativePopupGallary.setVisibility(View.GONE);

                        // Opens CameraPage with startActivity, not startActivityForResult, so this
                        // fragment's onActivityResult is not called for the camera.
                        Intent intent = new Intent(DashBoardActivity._mContext, CameraPage.class);
                        startActivity(intent);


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

                        // Accepts any MIME type but only openable content, wrapped in a system
                        // chooser. The result arrives with request code 111.
                        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
                        chooseFile.setType("*/*");
                        startActivityForResult(Intent.createChooser(chooseFile, "Choose a file"), PICKFILE_REQUEST_CODEAll);

                        Animation hide = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.slide_down);
                        relativePopupGallary.startAnimation(hide);
                        relativePopupGallary.setVisibility(View.GONE);

                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            edtEmailsendto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any fragment already tagged "dialog" is removed in the same transaction
                    // before the new dialog is shown, so two recipient dialogs do not stack.
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    // The selection lists here and in ReciepientListViewAdapter are cleared before
                    // the dialog opens, so the dialog starts from the draft's recipients only.
                    if (ArrRecepientID != null) {
                        ArrRecepientID.clear();
                    }
                    if (ArrRecepientName != null) {
                        ArrRecepientName.clear();
                    }
                    if (ReciepientListViewAdapter.selectedUserId != null) {
                        ReciepientListViewAdapter.selectedUserId.clear();
                    }
                    if (ReciepientListViewAdapter.selectedSendTo != null) {
                        ReciepientListViewAdapter.selectedSendTo.clear();
                    }
                    RecepientDialog mFragment = new RecepientDialog();
                    RecepientDialog.newInstance(userList);
                    mFragment.show(ft, "dialog");
                    // Puts the draft's recipients back after clearing. Sender ids "12,15" become
                    // ["12","15"], and names are split the same way unless the value is "<No
                    // recipient>".
                    if (communication_arr != null && communication_arr.size() > 0) {
                        if (communication_arr.get(pos).getMsg_sender_id() != null) {
                            if (!communication_arr.get(pos).getMsg_sender_id().equals("")) {
                                Collections.addAll(ArrRecepientID, communication_arr.get(pos).getMsg_sender_id().split(","));
                            }
                        }
                        if (communication_arr.get(pos).getMsg_sender() != null) {
                            if (!communication_arr.get(pos).getMsg_sender().equals("")) {

                                if (!communication_arr.get(pos).getMsg_sender().equals("<No recipient>")) {
                                    Collections.addAll(ArrRecepientName, communication_arr.get(pos).getMsg_sender().split(","));

                                }
                            }
                        }
                    }
                }
            });
            // Shows the attach popup, runs the file permission check, and hides the soft keyboard
            // that may cover the popup.
            DashBoardActivity.imgAttachFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectImage();
                    FilePermission.checkPermission(DashBoardActivity._mContext);
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }catch (Exception e){e.printStackTrace();}
                }
            });
            DashBoardActivity.imgSendMail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The checks run in order: receiver, then subject, then body. The first empty
                    // one shows an alert, and the post starts only when all three have text.
                    if (Emailsendto.getText().toString().length() <= 0) {
                        showAlert("Please select a Receiver");
                    } else if (edtEmailSubject.getText().toString().length() <= 0) {
                        showAlert("Please fill Subject");
                    } else if (edtEmailMessagebody.getText().toString().length() <= 0) {
                        showAlert("Please fill Message");
                    } else {
                        // draftSaved is 0 for a send, so onPostExecute and onDetach skip the
                        // Communication refresh in this path.
                        draftSaved=0;
                        GetCompose getCompose = new GetCompose("message");
                        getCompose.execute();
                    }
                }
            });
            DashBoardActivity.imgSaveDraft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // draftSaved is set before the check. The draft is posted only if at least
                        // one of receiver, subject or body has text; with all three empty nothing
                        // is sent.
                        draftSaved=1;
                        if (Emailsendto.getText().toString().length() > 0 ||edtEmailSubject.getText().toString().length() > 0||edtEmailMessagebody.getText().toString().length() > 0) {
                            GetCompose getCompose = new GetCompose("draft");
                            getCompose.execute();
                        }
                }
            });

            // Back key handling on the attach icon. It acts only on ACTION_DOWN and only while
            // workDone is 0. With all fields empty it removes this fragment, pops the back stack
            // and hides the icons; otherwise it asks to save or discard. Returning false leaves
            // the key event unconsumed.
            DashBoardActivity.imgAttachFile.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        if(workDone==0) {
                            if (Emailsendto.getText().toString().length() <= 0 && edtEmailSubject.getText().toString().length() <= 0 && edtEmailMessagebody.getText().toString().length() <= 0) {
                                try {
                                    getFragmentManager().beginTransaction().remove(SendMail.this).commit();
                                    try {
                                        getFragmentManager().popBackStackImmediate();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    DashBoardActivity.imgSaveDraft.setVisibility(View.GONE);
                                    DashBoardActivity.imgAttachFile.setVisibility(View.GONE);
                                    DashBoardActivity.imgSendMail.setVisibility(View.GONE);
                                } catch (Exception e) {e.printStackTrace();}
                            } else {
                                SaveOrDiscard();
                            }
                        }
                    }
                    return false;
                }
            });
            // Same back-key rule as the attach icon, applied while the subject field has focus.
            edtEmailSubject.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        if(workDone==0) {
                            if (Emailsendto.getText().toString().length() <= 0 && edtEmailSubject.getText().toString().length() <= 0 && edtEmailMessagebody.getText().toString().length() <= 0) {
                                try {
                                    getFragmentManager().beginTransaction().remove(SendMail.this).commit();
                                    try {
                                        getFragmentManager().popBackStackImmediate();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    DashBoardActivity.imgSaveDraft.setVisibility(View.GONE);
                                    DashBoardActivity.imgAttachFile.setVisibility(View.GONE);
                                    DashBoardActivity.imgSendMail.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                SaveOrDiscard();
                            }
                        }
                    }
                    return false;
                }
            });
            // Same back-key rule again, applied while the message body has focus.
            edtEmailMessagebody.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)) {

                        if(workDone==0) {
                            if (Emailsendto.getText().toString().length() <= 0 && edtEmailSubject.getText().toString().length() <= 0 && edtEmailMessagebody.getText().toString().length() <= 0) {
                                try {
                                    getFragmentManager().beginTransaction().remove(SendMail.this).commit();
                                    try {
                                        getFragmentManager().popBackStackImmediate();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    DashBoardActivity.imgSaveDraft.setVisibility(View.GONE);
                                    DashBoardActivity.imgAttachFile.setVisibility(View.GONE);
                                    DashBoardActivity.imgSendMail.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                SaveOrDiscard();
                            }
                        }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stores its arguments in static fields before creating the fragment, so every SendMail
     * instance sees the values from the latest call.
     */
    public static SendMail newInstance(ArrayList<SendTo_User> mUsrList, ArrayList<Communication_array> communication_array, int position) {
        communication_arr = communication_array;
        pos = position;
        userList = mUsrList;
        SendMail f = new SendMail();
        return f;
    }
    /**
     * Shows a one-button custom dialog with the given text. Its OK button resets the recipient
     * lists and closes the compose screen only when the text contains "Success" (case-sensitive):
     * "Mail sent Successfully" closes it, while "Mail sent" leaves the form open.
     */
    private void showAlert(final String text) {
        try {
            dialog = new Dialog(DashBoardActivity._mContext, R.style.custom_dialog_theme);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.alertdialog_login);

            LinearLayout linearbg = (LinearLayout) dialog.findViewById(R.id.alertbgcolor);
            // A white background is set on the dialog's layout, and the message text is set to
            // black.
            linearbg.setBackgroundColor(getResources().getColor(R.color.white));
            Button yesoperation = (Button) dialog.findViewById(R.id.yesbutton);
            TextView messagevalue = (TextView) dialog.findViewById(R.id.value);

            messagevalue.setTextColor(Color.BLACK);
            messagevalue.setText(text);
            dialog.setCancelable(false);
            // The dialog window is stretched to full width with wrap-content height.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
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
                        ArrRecepientName.clear();
                        ArrRecepientID.clear();
                        // New list objects are assigned after clearing, so code still holding the
                        // old references sees an empty list while this class moves on to fresh
                        // ones.
                        ArrRecepientID = new ArrayList<String>();
                        ArrRecepientName = new ArrayList<String>();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (text.contains("Success")) {
                        // The fragment is removed and the back stack is popped in that order. The
                        // pop runs in its own try, so a failure there does not stop the icons from
                        // being hidden.
                        getFragmentManager().beginTransaction().remove(SendMail.this).commit();
                        try {
                            getFragmentManager().popBackStackImmediate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        DashBoardActivity.imgSaveDraft.setVisibility(View.GONE);
                        DashBoardActivity.imgAttachFile.setVisibility(View.GONE);
                        DashBoardActivity.imgSendMail.setVisibility(View.GONE);
                    }
                }
            });
            dialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks whether to keep the unsent content. Save posts it as a draft and closes only the
     * dialog; the screen then follows the result alert. Discard hides the compose icons, refreshes
     * the Communication fragment if it is the one in R.id.main, removes this fragment and pops the
     * back stack.
     */
    public void SaveOrDiscard() {
        try {
            saveDialog = new Dialog(DashBoardActivity._mContext, R.style.custom_dialog_theme);
            saveDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Sets the window animation style directly on the attributes before the content view
            // is set.
            saveDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            saveDialog.setContentView(R.layout.dialog_message);
            final Button Discard = (Button) saveDialog.findViewById(R.id.btn_discard);
            final Button Save = (Button) saveDialog.findViewById(R.id.btn_save_draft);
            WindowManager.LayoutParams lp = saveDialog.getWindow().getAttributes();
            Window window = saveDialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            lp.gravity = Gravity.CENTER;
            saveDialog.show();

            Save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // draftSaved is set to 1 so that onPostExecute refreshes the Communication
                        // list after the draft is stored.
                        draftSaved=1;
                        GetCompose getCompose = new GetCompose("draft");
                        getCompose.execute();
                        saveDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            Discard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveDialog.dismiss();
                    draftSaved=1;
                    try {
                        DashBoardActivity.imgSaveDraft.setVisibility(View.GONE);
                        DashBoardActivity.imgAttachFile.setVisibility(View.GONE);
                        DashBoardActivity.imgSendMail.setVisibility(View.GONE);
                        // The list fragment is refreshed before this fragment is removed, so the
                        // list is reloaded when it comes back into view.
                        FragmentManager communicationFragment = getFragmentManager();
                        if(communicationFragment!=null) {
                            Fragment currentFragment = communicationFragment.findFragmentById(R.id.main);
                            if (currentFragment instanceof Communication) {
                                ((Communication) currentFragment).onFragmentResume();
                            }
                        }
                        getFragmentManager().beginTransaction().remove(SendMail.this).commit();

                        try {
                            getFragmentManager().popBackStackImmediate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same save-or-discard dialog as SaveOrDiscard, plus a delayed runnable that runs the discard
     * steps after 4000 ms.
     */
    public void SaveOrDiscardWithTimeout() {
        try {
            saveDialog = new Dialog(DashBoardActivity._mContext, R.style.custom_dialog_theme);
            saveDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            saveDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            saveDialog.setContentView(R.layout.dialog_message);
            final Button Discard = (Button) saveDialog.findViewById(R.id.btn_discard);
            final Button Save = (Button) saveDialog.findViewById(R.id.btn_save_draft);
            WindowManager.LayoutParams lp = saveDialog.getWindow().getAttributes();
            Window window = saveDialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            lp.gravity = Gravity.CENTER;
            saveDialog.show();

            // Discards automatically when no choice is made within four seconds
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveDialog.dismiss();
                    // The timed path sets draftSaved to 1 and refreshes Communication, the same as
                    // a manual Discard.
                    draftSaved=1;
                    try {
                        DashBoardActivity.imgSaveDraft.setVisibility(View.GONE);
                        DashBoardActivity.imgAttachFile.setVisibility(View.GONE);
                        DashBoardActivity.imgSendMail.setVisibility(View.GONE);
                       FragmentManager communicationFragment = getFragmentManager();
                        if(communicationFragment!=null) {
                            Fragment currentFragment = communicationFragment.findFragmentById(R.id.main);
                            if (currentFragment instanceof Communication) {
                                ((Communication) currentFragment).onFragmentResume();
                            }
                        }

                        getFragmentManager().beginTransaction().remove(SendMail.this).commit();

                        try {
                            getFragmentManager().popBackStackImmediate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 4000);
            Save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Same draft save as in SaveOrDiscard: draftSaved is 1 and the compose
                        // type is "draft".
                        draftSaved=1;
                        GetCompose getCompose = new GetCompose("draft");
                        getCompose.execute();
                        saveDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            Discard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveDialog.dismiss();
                    draftSaved=1;
                    try {
                        DashBoardActivity.imgSaveDraft.setVisibility(View.GONE);
                        DashBoardActivity.imgAttachFile.setVisibility(View.GONE);
                        DashBoardActivity.imgSendMail.setVisibility(View.GONE);
                        FragmentManager communicationFragment = getFragmentManager();
                        if(communicationFragment!=null) {
                            Fragment currentFragment = communicationFragment.findFragmentById(R.id.main);
                            if (currentFragment instanceof Communication) {
                                ((Communication) currentFragment).onFragmentResume();
                            }
                        }
                        getFragmentManager().beginTransaction().remove(SendMail.this).commit();

                        try {
                            getFragmentManager().popBackStackImmediate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the attach popup with a slide-up animation. The gallery, camera and file rows inside
     * it then start their pickers.
     */
    private void selectImage() {
        try {
            relativePopupGallary.setVisibility(View.VISIBLE);
            Animation show = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.slide_up);
            relativePopupGallary.startAnimation(show);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDetach() {
        // The dashboard icons are reset on detach, whatever path removed the fragment.
        super.onDetach();
        try {
            DashBoardActivity.imgSearch.setVisibility(View.VISIBLE);
            DashBoardActivity.imgAttachFile.setVisibility(View.GONE);
            DashBoardActivity.imgSendMail.setVisibility(View.GONE);
            DashBoardActivity.imgSaveDraft.setVisibility(View.GONE);
           try{
               // Only the save and discard paths set draftSaved to 1, so only they reload
               // Communication here; a plain send leaves it alone.
               if(draftSaved==1) {
                   FragmentManager communicationFragment = getFragmentManager();
                   if(communicationFragment!=null) {
                       Fragment currentFragment = communicationFragment.findFragmentById(R.id.main);
                       if (currentFragment instanceof Communication) {
                           ((Communication) currentFragment).onFragmentResume();
                       }
                   }
               }
           }catch (Exception e){
               e.printStackTrace();
           }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICKFILE_REQUEST_CODE) {
            File f;
            if (resultCode == getActivity().RESULT_OK) {
                // Debug print of the request code, result code and URI, printed only when the
                // intent carries a URI.
                if (data != null && data.getData() != null) System.out.print("===" + requestCode + "====" + resultCode + "====" + data.getData() + "==" + data.getData().getPath());

                if (data != null) {
                    try {
                        Uri selectedImageUri = data.getData();
                        if (selectedImageUri != null) {
                            String selectedImagePath = "";
                            // For a document URI the id after the last colon is taken as the
                            // MediaStore image _ID. "image:42" gives "42"; an id with no colon
                            // gives lastIndexOf -1, so substring(0) keeps the whole id.
                            if (DocumentsContract.isDocumentUri(DashBoardActivity._mContext, selectedImageUri)) {
                                String wholeID = DocumentsContract.getDocumentId(selectedImageUri);
                                // Use the part after the colon
                                String id = wholeID.substring(wholeID.lastIndexOf(":") + 1);
                                String[] column = {MediaStore.Images.Media.DATA};
                                // where id is equal to
                                String sel = MediaStore.Images.Media._ID + "=?";
                                Cursor cursor = getActivity().
                                        getContentResolver().
                                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                column, sel, new String[]{id}, null);
                                // Reads the DATA column of the matching image row. If no row
                                // matches, moveToFirst is false and the path stays "".
                                int columnIndex = cursor.getColumnIndex(column[0]);
                                if (cursor.moveToFirst()) {
                                    selectedImagePath = cursor.getString(columnIndex);
                                }
                                cursor.close();
                                // The path and its file name are appended to both lists together,
                                // keeping the new entries in step.
                                if (selectedImagePath != null) {
                                    attachment_name.add(selectedImagePath);
                                    f = new File(selectedImagePath);
                                    file_name.add(f.getName());
                                }
                            } else {
                                // A URI that is not a document URI goes through getImagePath,
                                // which falls back to FilePath.getPath when the MediaStore lookup
                                // gives no path.
                                selectedImagePath = getImagePath(selectedImageUri);
                                if (selectedImagePath != null) {
                                    attachment_name.add(selectedImagePath);
                                    f = new File(selectedImagePath);
                                    file_name.add(f.getName());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.d("attachment_name", attachment_name.toString());
                try {
                    // A new adapter is set over file_name after each pick, so the list shows the
                    // draft's attachments followed by the new ones.
                    if (file_name.size() > 0) {
                        AttachmentFileAdapter adapter = new AttachmentFileAdapter(file_name, "Attach", DashBoardActivity._mContext);
                        recycler_sender.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (requestCode == PICKFILE_REQUEST_CODEAll) {
            if (resultCode == getActivity().RESULT_OK) {
                String picture_path = "";
                // FilePath.getPath resolves the chosen URI to a filesystem path. A null result
                // adds nothing, but the adapter is still refreshed if file_name is non-empty.
                picture_path = FilePath.getPath(DashBoardActivity._mContext, data.getData());
                try {
                    Log.w("Intent", data.getData().toString());
                } catch (Exception e) {
                    Log.w("Error", e.toString());
                }

                try {
                    if (picture_path != null) {
                        attachment_name.add(picture_path);
                        File f = new File(picture_path);
                        file_name.add(f.getName());
                    }
                    if (file_name.size() > 0) {
                        AttachmentFileAdapter adapter = new AttachmentFileAdapter(file_name, "Attach", DashBoardActivity._mContext);
                        recycler_sender.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission's grant result is checked. A denial shows a long toast and
        // nothing else changes.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(DashBoardActivity._mContext, "Videos will be saved in a cache directory instead of an external storage directory since permission was denied.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Two-step lookup. It queries the URI itself, takes column 0 of the first row as a document id
     * and strips everything up to the last colon, then reads DATA from the MediaStore image with
     * that _ID. Any exception leaves path null, and FilePath.getPath is used instead.
     */
    public String getImagePath(Uri uri){
        String path = null;
        Cursor cursor = null;
        try {
            Uri uribuild = uri;
            cursor = getActivity().getContentResolver().query(uribuild, null, null, null, null);
            cursor.moveToFirst();
            String document_id = cursor.getString(0);
            document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            cursor.close();
            cursor = getActivity().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
        }catch (Exception e){e.printStackTrace();}
        finally {
            // Closes the cursor if an exception skipped the close calls in the try block.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        if (path == null) {
            path = FilePath.getPath(DashBoardActivity._mContext, uri);
        }
        return path;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Clears the shared recipient lists when the fragment is destroyed, so a later compose
            // screen does not start with these selections.
            if(ArrRecepientName.size()>0) {
                ArrRecepientName.clear();
            }
            if(ArrRecepientID.size()>0) {
                ArrRecepientID.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Shows CommunicationFrag1's layout again while this fragment is paused; onResume hides
        // it.
        CommunicationFrag1.layoutCommunicationFrag1.setVisibility(View.VISIBLE);
    }

    /**
     * The content scheme reads the DATA column from the first row, or gives null if there is none.
     * The file scheme returns the URI path. Any other scheme returns null.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String path = null;
        String[] proj = {MediaStore.MediaColumns.DATA};
        if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            Cursor cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                path = cursor.getString(column_index);
            }
            cursor.close();
            return path;
        } else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommunicationFrag1.layoutCommunicationFrag1.setVisibility(View.GONE);
    }
    /**
     * Posts the compose form. type is "message" for send and "draft" for save and is sent as the
     * eighth parameter. The work is split by thread: onPreExecute reads views, doInBackground does
     * the network call, and onPostExecute updates the UI.
     */
    private class GetCompose extends AsyncTask {

        public GetCompose(String type_of_compose) {
            type = type_of_compose;
        }

        private AlertDialog alertDialog;
        String type = "";
        String listString = "";
        String message = "";
        String subject_name = "";
        String[] data = {};

        /**
         * Runs on the UI thread. The view reads and string building happen here because
         * doInBackground must not touch views.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ArrayList<String> listToIds = new ArrayList<String>();
            ArrayList<String> listToTypes = new ArrayList<String>();
            ArrayList<String> listuserType = new ArrayList<String>();
            try {
                // The draft's recipients are used only when both selection lists are empty, so
                // recipients picked in the dialog take priority over the stored ones.
                if (communication_arr != null && communication_arr.size() > 0 && ArrRecepientID.isEmpty() && ArrRecepientName.isEmpty()) {
                    if (communication_arr.get(pos).getMsg_sender_id() != null) {
                        if (!communication_arr.get(pos).getMsg_sender_id().equals("")) {
                            Collections.addAll(ArrRecepientID, communication_arr.get(pos).getMsg_sender_id().split(","));
                        }
                    }
                    if (communication_arr.get(pos).getMsg_sender() != null) {
                        if (!communication_arr.get(pos).getMsg_sender().equals("")) {

                            if (!communication_arr.get(pos).getMsg_sender().equals("<No recipient>")) {
                                Collections.addAll(ArrRecepientName, communication_arr.get(pos).getMsg_sender().split(","));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // These locals are aliases of the shared lists, not copies. Both the names and the
                // types strings are built from ArrRecepientName.
                listToIds = ArrRecepientID;
                listToTypes = ArrRecepientName;
                listuserType = ArrRecepientName;
                try {
                if (attachPathName != null && attachPathName.size() > 0) {
                    // Joins by removing brackets and all spaces: ["a.pdf", "b.jpg"] prints as
                    // "[a.pdf, b.jpg]" and becomes "a.pdf,b.jpg". Spaces inside a name are removed
                    // as well, so "my file.pdf" becomes "myfile.pdf".
                    listString = attachPathName.toString().replace("[", "").replace("]", "").replace(" ", "");
                    }
                    }catch (Exception e){e.printStackTrace();}
                // ["12","15"] becomes "12,15", and an empty list becomes "".
                toid = listToIds.toString().replace("[", "").replace("]", "").replace(" ", "");
                ToTypes = listToTypes.toString().replace("[", "").replace("]", "").replace(" ", "");
                Types = listuserType.toString().replace("[", "").replace("]", "").replace(" ", "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Subject and body are trimmed, so leading and trailing whitespace is not sent.
            message = edtEmailMessagebody.getText().toString().trim();

            subject_name = edtEmailSubject.getText().toString().trim();

            // Endpoint that both the send and the draft post go to. The type parameter tells them
            // apart.
            Request = "https://erp.portal.example/erpapi/index/composemessage/";
            System.out.println("======" + Request);

            try {
                // A SpotsDialog progress indicator stays on screen until onPostExecute dismisses
                // it.
                alertDialog = new SpotsDialog(DashBoardActivity._mContext,R.style.Custom123);
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            UrlConstants urlConstant = new UrlConstants();
            if (SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext).equals("Parent")) {
                if (communication_arr != null) {
                    if (communication_arr.size() > 0) {
                        // If the entry at pos has a non-empty message id, it is sent as the draft
                        // id together with listString, so the server can identify the existing
                        // draft.
                        if (communication_arr.get(pos).getMessage_id() != null) {
                            if (!communication_arr.get(pos).getMessage_id().equals("")) {

                                 data = new String[]{toid, subject_name, message, SaveSharedPreference.getFATHERID(DashBoardActivity._mContext), Types, "false",
                                         SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext),type,communication_arr.get(pos).getMessage_id(),listString};
                            }

                        }
                    }
                    else {
                        // An empty message list sends "" for both the draft id and the attachment
                        // names.
                        data = new String[]{toid, subject_name, message, SaveSharedPreference.getFATHERID(DashBoardActivity._mContext), Types, "false",
                                SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext),type,"",""};
                    }
                }
                else {
                    // A null message list sends "" as the draft id but still sends listString.
                    data = new String[]{toid, subject_name, message, SaveSharedPreference.getFATHERID(DashBoardActivity._mContext), Types, "false",
                            SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext),type,"",listString};
                }

            }
            else {
                if (communication_arr != null) {
                    if (communication_arr.size() > 0) {
                        if (communication_arr.get(pos).getMessage_id() != null) {
                            if (!communication_arr.get(pos).getMessage_id().equals("")) {

                                data = new String[]{toid, subject_name, message, SaveSharedPreference.getUserID(DashBoardActivity._mContext), Types, "false",
                                        SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext),type,communication_arr.get(pos).getMessage_id(),listString};
                            }

                        }
                    }
                    else {
                        data = new String[]{toid, subject_name, message, SaveSharedPreference.getUserID(DashBoardActivity._mContext), Types, "false",
                                SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext),type,"",""};
                    }
                }
                else {
                    data = new String[]{toid, subject_name, message, SaveSharedPreference.getUserID(DashBoardActivity._mContext), Types, "false",
                            SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext),type,"",listString};
                }
            }
           // Posts the parameter array with the files at the paths in attachment_name. The result
           // is kept in jobj for onPostExecute.
           jobj = urlConstant.postReplyJSONWithImages(Request, attachment_name, data);

            return jobj;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the UI thread. It dismisses the progress dialog, refreshes Communication for
            // drafts, optionally writes a log file, and then handles the response.
            super.onPostExecute(o);
            try {
                alertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if(draftSaved==1) {
                    FragmentManager communicationFragment = getFragmentManager();
                    if(communicationFragment!=null) {
                        Fragment currentFragment = communicationFragment.findFragmentById(R.id.main);
                        if (currentFragment instanceof Communication) {
                            ((Communication) currentFragment).onFragmentResume();
                        }
                    }
                }
                // A log file "ComposeMails.txt" is written only when the saved log preference is
                // "yes" and the API level is at least KITKAT. It holds the field labels, the
                // parameters as a JSON array, the URL and the response. A null jobj makes
                // jobj.toString() throw, which the surrounding catch absorbs.
                if(SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {
                    String line = System.getProperty("line.separator");
                    System.out.println("line 1"+line+"line2");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "ComposeMails.txt",
                                type+"Mails++ (post type api )" + line + "user_name: "  + "\nsubject: "  + "\nmessage:"  + "\nlogin_id:"  + "\nsent_to:"  + "\nstudent_check: "+ line+
                                        "messagetype: "  + line+"draftid: "  + line+"draftattach: "+line+line+
                                        "parameters passed" +
                                       new JSONArray(data).toString() + line + "  "
                                        + Request + line + line + "Response" + line + jobj.toString());



                    }
                }

            }catch (Exception e){e.printStackTrace();}
            try {

                // workDone is set before the response is checked, so the back-key handlers stop
                // acting even when the post failed.
                workDone=1;
                // On responseCode "200" the server's responseMessage goes to showAlert, which
                // closes the screen if the text contains "Success". Attachment and recipient lists
                // are then cleared and replaced.
                if (jobj != null && jobj.getString("responseCode").equals("200")) {
                    showAlert(jobj.getString("responseMessage"));
                    try {
                        attachment_name.clear();
                        attachPathName.clear();
                        ArrRecepientName.clear();
                        ArrRecepientID.clear();
                        ArrRecepientID = new ArrayList<>();
                        ArrRecepientName = new ArrayList<>();
                        attachment_name = new ArrayList<>();
                        attachPathName = new ArrayList<>();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (jobj == null) {
                    Toast.makeText(DashBoardActivity._mContext, "something went wrong !", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{
                // optString returns "" for a missing key, so only a non-null response with code
                // "200" clears attachPathName here.
                if (jobj != null && "200".equals(jobj.optString("responseCode"))) {
                    attachPathName.clear();
                }
            }catch (Exception e){e.printStackTrace();}

        }
    }
}
