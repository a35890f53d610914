/*
 * Shows the parents' names, addresses, phone numbers and emails from values stored in
 * SaveSharedPreference. A floating button switches the four phone and email fields between
 * read-only and editable. When edits are saved, it checks them and sends them in a background GET
 * request, then writes the server's reply back to preferences and views. When the tab becomes
 * visible it also makes the static ProfileParents.image_user open an image picker. The picked file
 * is uploaded by UpdateParentImage, and on success GetProfile fetches the profile again to store
 * the new image value. All three tasks share the Request and jobj fields: each sets Request before
 * its network call and leaves the reply in jobj for its onPostExecute.
 */
package com.RenviVex.Adapter;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.InternetStatus;
import com.RenviVex.extramarks.tle.ProfileParents;
import com.RenviVex.utils.FilePermission;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;
import com.squareup.picasso.Picasso;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parent-details tab, drawing on static views owned by ProfileParents and on the static context
 * DashBoardActivity._mContext.
 */
public class TabFragment2 extends Fragment{
    TextView fathername,fatheraddress,mothername,motheraddress;
    JSONObject jobj;
    /**
     * Request holds the URL of whichever task last ran onPreExecute, and responseCode and
     * ResponceMessage hold the last parsed reply, so these values are overwritten by every task.
     */
    String Request = "",responseCode="",ResponceMessage="";
    /**
     * Filled by ProfileUpdate's parse loops. When a details array has several entries, the values
     * of the last entry remain.
     */
    String fatherName,fatherPCN,fatherEmail,motherName,motherPCN,motherEmail ;
    EditText fatheremail,fathermobile,motheremail,mothermobile;
    /**
     * Passed to startActivityForResult and matched again in onActivityResult to recognise the
     * image-picker result.
     */
    int PICKFILE_REQUEST_CODE = 100;
    /**
     * dialog is assigned in showAlert so that its button listener can dismiss the same instance.
     */
    Dialog dialog,dialog2;
    /**
     * Holds at most one file path, because onActivityResult clears it before adding.
     * UpdateParentImage uploads its contents.
     */
    ArrayList<String> attachment_name = new ArrayList<String>();
    /**
     * Kept so the chosen image can be shown from the local URI once the upload succeeds.
     */
    Uri pickedImageUri;
    FloatingActionButton fab;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**Inflate the layout and set up views.*/
        View x =  inflater.inflate(R.layout.activity_tab_fragment1, container, false);
        System.out.print("second Frag");
        fathername = (TextView)x.findViewById(R.id.fathername);
        fatheraddress= (TextView)x.findViewById(R.id.fatheraddress);
        fatheremail = (EditText)x.findViewById(R.id.fatheremail);
        fathermobile = (EditText)x.findViewById(R.id.fathermobile);
        motheremail = (EditText)x.findViewById(R.id.motheremail);
        mothermobile = (EditText)x.findViewById(R.id.mothermobile);
        mothername = (TextView)x.findViewById(R.id.mothername);
        motheraddress = (TextView)x.findViewById(R.id.motheraddress);
        // The phone and email fields start read-only. They become editable only after the first
        // press of the floating button.
        motheremail.setEnabled(false);
        mothermobile.setEnabled(false);
        fatheremail.setEnabled(false);
        fathermobile.setEnabled(false);
        // The text "null" and the empty string both count as no father image, which falls back to
        // the placeholder drawable. The image goes into ProfileParents.image_user, a static view
        // this fragment does not own.
        if (!SaveSharedPreference.getFatherImage(DashBoardActivity._mContext).equals("null") && !SaveSharedPreference.getFatherImage(DashBoardActivity._mContext).equals("")) {
            Picasso.with(DashBoardActivity._mContext)
                    .load(SaveSharedPreference.getFatherImage(DashBoardActivity._mContext))
                    .placeholder(R.drawable.dummyuser)
                    .error(R.drawable.dummyuser)
                    .into(ProfileParents.image_user);
        } else {
            Picasso.with(DashBoardActivity._mContext)
                    .load(R.drawable.dummyuser)
                    .placeholder(R.drawable.dummyuser)
                    .error(R.drawable.dummyuser)
                    .into(ProfileParents.image_user);
        }
        // Each stored value is skipped when it is the text "null", leaving the view's layout text
        // in place. No other value is filtered.
        if (!SaveSharedPreference.getFATHERNAME(getContext()).equals("null")) {
            fathername.setText(SaveSharedPreference.getFATHERNAME(getContext()));
        }
        if (!SaveSharedPreference.getFATHERPCN(getContext()).equals("null")) {
            fathermobile.setText(SaveSharedPreference.getFATHERPCN(getContext()).toString());
        }
        if (!SaveSharedPreference.getFatherEmail(getContext()).equals("null")) {
            fatheremail.setText(SaveSharedPreference.getFatherEmail(getContext()));
        }
        if (!SaveSharedPreference.getfatherAddress(getContext()).equals("null")) {
            fatheraddress.setText(SaveSharedPreference.getfatherAddress(getContext()));
        }
        if (!SaveSharedPreference.getMOTHERNAME(getContext()).equals("null")) {
            mothername.setText(SaveSharedPreference.getMOTHERNAME(getContext()));
        }
        if (!SaveSharedPreference.getMotherPcn(getContext()).equals("null")) {
            mothermobile.setText(SaveSharedPreference.getMotherPcn(getContext()));
        }
        if (!SaveSharedPreference.getMotherEmail(getContext()).equals("null")) {
            motheremail.setText(SaveSharedPreference.getMotherEmail(getContext()));
        }
        if (!SaveSharedPreference.getMotherAddress(getContext()).equals("null")) {
            motheraddress.setText(SaveSharedPreference.getMotherAddress(getContext()));
        }
        // Black marks read-only mode; edit mode switches the same four fields to grey.
        fatheremail.setTextColor(Color.BLACK);
        fathermobile.setTextColor(Color.BLACK);
        motheremail.setTextColor(Color.BLACK);
        mothermobile.setTextColor(Color.BLACK);
        fab = (FloatingActionButton) x.findViewById(R.id.fab);

        // The button toggles edit mode. The first press unlocks the fields. A later press
        // validates them and either submits them or shows a warning and stays in edit mode.
        fab.setOnClickListener(new View.OnClickListener() {
            // Edit state lives in this listener instance: 0 means read-only and 1 means editing.
            int isEdit = 0;

            @Override
            public void onClick(View view) {
                try {
                    // Entering edit mode only changes colours, enabled state and the button icon.
                    // Nothing is sent until the next press.
                    if (isEdit == 0) {
                        mothermobile.setTextColor(Color.parseColor("#898989"));
                        motheremail.setTextColor(Color.parseColor("#898989"));
                        fathermobile.setTextColor(Color.parseColor("#898989"));
                        fatheremail.setTextColor(Color.parseColor("#898989"));
                        motheremail.setEnabled(true);
                        mothermobile.setEnabled(true);
                        fatheremail.setEnabled(true);
                        fathermobile.setEnabled(true);
                        fab.setImageResource(R.drawable.update_profile);
                        isEdit = 1;
                    } else {
                        // Each flag stays false when its field is empty. That makes empty mother
                        // email, mother mobile and father mobile fail, while an empty father email
                        // is let through by the check below.
                        Boolean mothermail = false, fatherMai = false, mothermob = false, fatherMob = false;
                        if (fatheremail.getText().toString().length() > 0) {
                            fatherMai = isValidEmail(fatheremail.getText().toString());
                        }
                        if (motheremail.getText().toString().length() > 0) {
                            mothermail = isValidEmail(motheremail.getText().toString());
                        }
                        if (fathermobile.getText().toString().length() > 0) {
                            fatherMob = isValidMobile(fathermobile.getText().toString());
                        }
                        if (mothermobile.getText().toString().length() > 0) {
                            mothermob = isValidMobile(mothermobile.getText().toString());
                        }
                        if (fatherMai || fatheremail.getText().toString().length() == 0) {
                            if (fatherMob) {
                                if (mothermail) {
                                    if (mothermob) {
                                        // Every check passed, so the fields return to read-only
                                        // before the task starts. ProfileUpdate's onPreExecute
                                        // runs inside execute() on this thread, so it reads the
                                        // field text as it stands here.
                                        fab.setImageResource(R.drawable.pencil);
                                        isEdit = 0;
                                        mothermobile.setTextColor(Color.parseColor("#000000"));
                                        motheremail.setTextColor(Color.parseColor("#000000"));
                                        fathermobile.setTextColor(Color.parseColor("#000000"));
                                        fatheremail.setTextColor(Color.parseColor("#000000"));
                                        motheremail.setEnabled(false);
                                        mothermobile.setEnabled(false);
                                        fatheremail.setEnabled(false);
                                        fathermobile.setEnabled(false);
                                        new ProfileUpdate().execute();
                                    } else {
                                        if (mothermobile.getText().toString().length() == 0) {
                                            MDToast.makeText(DashBoardActivity._mContext, "Please fill mother mobile number", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
                                        } else {
                                            MDToast.makeText(DashBoardActivity._mContext, "Please enter correct mother mobile number", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
                                        }
                                        // Staying at 1 keeps the fields editable so the user can
                                        // correct the value and press again.
                                        isEdit = 1;
                                    }
                                } else {
                                    if (motheremail.getText().toString().length() == 0) {
                                        MDToast.makeText(DashBoardActivity._mContext, "Please fill mother email", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
                                    } else {
                                        MDToast.makeText(DashBoardActivity._mContext, "Please enter correct mother email", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
                                    }
                                    isEdit = 1;
                                }
                            } else {
                                if (fathermobile.getText().toString().length() == 0) {
                                    MDToast.makeText(DashBoardActivity._mContext, "Please fill father mobile number", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
                                } else {
                                    MDToast.makeText(DashBoardActivity._mContext, "Please enter correct father mobile number", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
                                }
                                isEdit = 1;
                            }
                        } else {
                            MDToast.makeText(DashBoardActivity._mContext, "Please enter correct father email", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
                            isEdit = 1;
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the toggle is only printed, so the button state stays as it
                    // was when the exception occurred.
                    e.printStackTrace();
                }
            }
        });
        return x;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false until the fragment is added with its view attached, which keeps a
        // hint delivered before onCreateView from touching views. Only a tab that is both visible
        // and shown to the user reaches the code below.
        if(isVisible() && isVisibleToUser) {
            // These ProfileParents views are static, so the father image is reloaded each time
            // this tab becomes visible.
            ProfileParents.image_user.setEnabled(true);
            ProfileParents.imgEdit.setVisibility(View.VISIBLE);
            if (!SaveSharedPreference.getFatherImage(DashBoardActivity._mContext).equals("null") && !SaveSharedPreference.getFatherImage(DashBoardActivity._mContext).equals("")) {
                Picasso.with(DashBoardActivity._mContext)
                        .load(SaveSharedPreference.getFatherImage(DashBoardActivity._mContext))
                        .placeholder(R.drawable.dummyuser)
                        .error(R.drawable.dummyuser)
                        .into(ProfileParents.image_user);
            } else {
                Picasso.with(DashBoardActivity._mContext)
                        .load(R.drawable.dummyuser)
                        .placeholder(R.drawable.dummyuser)
                        .error(R.drawable.dummyuser)
                        .into(ProfileParents.image_user);
            }

            // The click listener is replaced on every visibility change. A click opens the picker
            // only when InternetStatus reports a connection.
            ProfileParents.image_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InternetStatus obj = new InternetStatus(DashBoardActivity._mContext);
                    if(obj.isConnectingToInternet()) {

                        FilePermission.checkPermission(DashBoardActivity._mContext);
                        Intent i= new Intent(Intent.ACTION_GET_CONTENT);
                        i.setType("image/*");
                        // Started from the fragment, so the result comes back to this fragment's
                        // onActivityResult with PICKFILE_REQUEST_CODE.
                        startActivityForResult(i, PICKFILE_REQUEST_CODE);
                    }
                    else
                    {
                        Toast.makeText(DashBoardActivity._mContext, getString(R.string.seems_like_you_are_not_connected), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }


    /**
     * Accepts any string of 10 or more characters, whatever they are. "98765 43210" passes at 11
     * characters, and its space is removed only when the request URL is built.
     */
    private boolean isValidMobile(String phone) {
        boolean check=false;
        if (phone.length()>=10) {
            check = true;
        } else {
            check = false;
        } return check;
    }
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null)
            return false;
        else
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Sends the four edited values. It treats any response code other than "000" as success and
     * refreshes preferences and views from the returned arrays.
     */
    private class ProfileUpdate extends AsyncTask {

        @Override
        protected void onPreExecute() {
            // Builds the URL on the UI thread from the current field text with spaces removed,
            // plus the stored father id as parentID.
            super.onPreExecute();
            // User input is encoded so it cannot add or override query parameters
            Request="https://portal.example/schoolerp/mobileapp/services/web_services.php?action=editParentProfile&parentID="+SaveSharedPreference.getFATHERID(getContext()) +"&father_mobile_num="+Uri.encode(fathermobile.getText().toString().replaceAll(" ",""))+"&father_email="+Uri.encode(fatheremail.getText().toString().replaceAll(" ",""))+"&mother_mobile_num="+Uri.encode(mothermobile.getText().toString().replaceAll(" ",""))+"&mother_email="+Uri.encode(motheremail.getText().toString().replaceAll(" ",""));
            System.out.println("Profile Update "+Request);
        }
        @Override
        protected Object doInBackground(Object[] params) {
            UrlConstants urlConstant = new UrlConstants();
            jobj = urlConstant.getJSONFromUrl(Request);
            Log.e("Request", "Request" + Request);
            return jobj;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // A null reply shows a retry toast and ends here, so views and preferences keep the
            // values the user typed.
            if (jobj == null) {
                Toast.makeText(getActivity(), "Profile could not be updated. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }

            try{
                responseCode = jobj.optString("responseCode");
                ResponceMessage = jobj.optString("responseMessage");

                // Only "000" is handled as failure, with its message shown as a toast. Any other
                // code, for example "200", goes on to parse the details. A missing key gives "",
                // which also counts as success.
                if (!(responseCode.equalsIgnoreCase("000"))) {
                    // optJSONArray returns null for a missing or non-array key, and each loop
                    // below is skipped for a null array.
                    JSONArray jarrfather = jobj.optJSONArray("fatherDetails");
                    JSONArray jarrguardian = jobj.optJSONArray("guardianInfo");
                    JSONArray jarrmother = jobj.optJSONArray("motherDetails");
                    JSONArray jarrStd = jobj.optJSONArray("studentDetails");
                    if (jarrfather != null) {
                        for (int i = 0; i < jarrfather.length(); i++) {
                            JSONObject jobjfat = jarrfather.optJSONObject(i);
                            fatherName = jobjfat.optString("fatherName");
                            fatherPCN = jobjfat.optString("fatherPCN");
                            fatherEmail= jobjfat.optString("fatherEmail");
                            String fatherOCN = jobjfat.optString("fatherOCN");
                        }
                    }

                    if (jarrmother != null) {
                        for (int j = 0; j < jarrmother.length(); j++) {
                            JSONObject jobjmot = jarrmother.optJSONObject(j);
                            motherName = jobjmot.optString("motherName");
                            motherPCN = jobjmot.optString("motherPCN");
                            motherEmail = jobjmot.optString("motherEmail");
                            String motherOCN = jobjmot.optString("motherOCN");
                            String motherId = jobjmot.optString("motherId");
                            String motherUserId = jobjmot.optString("motherUserId");
                        }
                    }
                    // Guardian entries are read into locals only, so they change no field,
                    // preference or view.
                    if (jarrguardian != null) {
                        for (int v = 0; v < jarrguardian.length(); v++) {
                            JSONObject jobjgua = jarrguardian.optJSONObject(v);
                            String gName = jobjgua.optString("guardianName");
                            String gmobile = jobjgua.optString("personalNumber");
                            String gRelation = jobjgua.optString("relation");
                            String gAddress = jobjgua.optString("Address");

                        }
                    }
                    // The server's message is shown in a non-cancelable alert before the stored
                    // values are updated.
                    getAlert(ResponceMessage);
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                    // If fatherDetails or motherDetails never arrived, the matching name fields
                    // may still be null. Then the replaceAll calls below throw after the
                    // preference setters have already run, and the catch leaves the remaining
                    // views unchanged.
                    SaveSharedPreference.setFATHERNAME(getContext(), fatherName);
                    SaveSharedPreference.setFATHERPCN(getContext(), fatherPCN);
                    SaveSharedPreference.setFatherEmail(getContext(), fatherEmail);
                    // replaceAll removes every occurrence of the text "null", so a stored "null"
                    // is displayed as an empty field.
                    fathername.setText(fatherName.replaceAll("null",""));
                    fathermobile.setText(fatherPCN.replaceAll("null",""));
                    fatheremail.setText(fatherEmail.replaceAll("null",""));
                    SaveSharedPreference.setMotherEmail(getContext(),motherEmail);
                    SaveSharedPreference.setMOTHERNAME(getContext(), motherName);
                    SaveSharedPreference.setMotherPcn(getContext(),motherPCN);

                    mothername.setText(motherName.replaceAll("null",""));
                    mothermobile.setText(motherPCN.replaceAll("null",""));
                    motheremail.setText(motherEmail.replaceAll("null",""));
                } else {
                    Toast.makeText(getActivity(), ResponceMessage, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The non-cancelable dialog closes only through OK. Its empty listener suffices because
     * AlertDialog dismisses itself when one of its buttons is clicked.
     */
    public void getAlert(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }
    @Override
    public void onActivityResult(int request, int resultCode, Intent data) {
        super.onActivityResult(request,resultCode,data);

        // RESULT_OK is Activity's static constant, reached here through the activity instance. A
        // cancelled pick returns a different code and is ignored.
        if(request == PICKFILE_REQUEST_CODE && getActivity().RESULT_OK == resultCode) {

            System.out.print("==="+request+"===="+resultCode+"===="+data.getData()+"=="+data.getData().getPath());

            try {
                if (data != null) {
                    Uri selectedImageUri = data.getData();
                    if (null != selectedImageUri) {
                        String filePath ="";

                        try
                        {


                            // First attempt: treat the URI as a document URI whose id has the form
                            // "type:number". For "image:42" the id is "42", which is looked up by
                            // _ID in external MediaStore images to read its DATA column path. A
                            // non-document URI, or an id without a colon, throws into the
                            // fallback.
                            String wholeID = DocumentsContract.getDocumentId(selectedImageUri);
                            String id = wholeID.split(":")[1];
                            String[] column = { MediaStore.Images.Media.DATA };
                            String sel = MediaStore.Images.Media._ID + "=?";
                            Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    column, sel, new String[]{id }, null);


                            int columnIndex = cursor.getColumnIndex(column[0]);

                            // An empty cursor leaves filePath as "", which is not null, so the
                            // confirmation dialog below still appears.
                            if (cursor.moveToFirst()) {
                                filePath = cursor.getString(columnIndex);
                            }
                            cursor.close();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();

                            // Fall back to querying the picked URI directly
                            String[] filePathColumn = { MediaStore.Images.Media.DATA };

                            // getColumnIndexOrThrow throws when the provider has no DATA column.
                            // That exception escapes this catch to the outer one, so no dialog is
                            // shown.
                            Cursor cur = getActivity().getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                            int column_index = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            // An empty result gives null, which skips the confirmation entirely.
                            filePath = cur.moveToFirst() ? cur.getString(column_index) : null;
                            cur.close();
                        }
                        if(filePath != null) {
                            // Clearing first means only the latest pick is uploaded.
                            attachment_name.clear();
                            attachment_name.add(filePath);
                            pickedImageUri = selectedImageUri;

                            // The upload starts only after OK. Until then, attachment_name and
                            // pickedImageUri already hold the new pick.
                            final AlertDialog alertDialog = new AlertDialog.Builder(DashBoardActivity._mContext).create();
                            alertDialog.setTitle("Profile Update");
                            alertDialog.setMessage("Are you sure to update profile image?");
                            alertDialog.setIcon(R.drawable.alerticon);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        new UpdateParentImage().execute();
                                        // The indicator rotates to 270 degrees over 2000 ms.
                                        // UpdateParentImage.onPostExecute hides it again whatever
                                        // the outcome.
                                        ProfileParents.textImage.setVisibility(View.VISIBLE);
                                        ObjectAnimator anim = ObjectAnimator.ofFloat(ProfileParents.textImage, "rotation", 270.0f);
                                        anim.setDuration(2000);
                                        anim.start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            alertDialog.show();// showing alert
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Shows a custom full-width dialog with a single button. The dialog is kept in the field so
     * the button's listener can dismiss it.
     */
    private void showAlert(String string) {
        dialog = new Dialog(DashBoardActivity._mContext,R.style.custom_dialog_theme);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialog_login);
        LinearLayout linearbg = (LinearLayout) dialog.findViewById(R.id.alertbgcolor);
        linearbg.setBackgroundColor(getResources().getColor(R.color.white));
        Button yesoperation = (Button) dialog.findViewById(R.id.yesbutton);
        TextView messagevalue = (TextView)dialog.findViewById(R.id.value);
        messagevalue.setTextColor(Color.BLACK);
        messagevalue.setText(string);
        dialog.setCancelable(false);
        // lp comes from the window and is copied from the window's own attributes. Width becomes
        // full screen and height fits the content.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        lp.gravity = Gravity.CENTER;
        dialog.show();// showing alert
        yesoperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Posts the chosen file with the father id and login user type, then on success shows the
     * picked image and starts GetProfile.
     */
    private class UpdateParentImage extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fixed endpoint; nothing from the user is added to this URL.
            Request= "http://portal.example/schoolerp/erpapi/index/uploadimage/";
            System.out.println("======"+Request);
        }
        @Override
        protected Object doInBackground(Object[] params) {
            UrlConstants urlConstant = new UrlConstants();
            // The order matters to postParentProfileImages: the father id comes first, then the
            // login user type.
            String[] data = {SaveSharedPreference.getFATHERID(DashBoardActivity._mContext),SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext)};
            jobj = urlConstant.postParentProfileImages(Request,attachment_name,data);
            return jobj;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The progress indicator is hidden before the reply is checked, so it disappears on
            // failure as well.
            ProfileParents.textImage.setVisibility(View.GONE);
            try{
                // Success needs the code to equal "200" exactly and a non-empty "image" value.
                // getString throws when responseCode is absent, which the catch absorbs silently.
                if(jobj != null && jobj.getString("responseCode").equals("200") ){
                    if(jobj.optString("image") != null && !jobj.optString("image").equals("")){
                        // Loads the locally picked URI rather than the server's copy, so the new
                        // image shows without another download.
                        Picasso.with(DashBoardActivity._mContext)
                                .load(pickedImageUri)
                                .placeholder(R.drawable.dummyuser)
                                .error(R.drawable.dummyuser)
                                .into(ProfileParents.image_user);
                        MDToast.makeText(DashBoardActivity._mContext, "Profile update successfully.", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
                        showAlert("Successfully updated");
                        // Starts the refetch so the stored father image value matches what the
                        // server now holds.
                        new GetProfile().execute();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Fetches the profile again only to refresh the stored father image.
     */
    private class GetProfile extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When no first user id is stored, Request is not reassigned and keeps the URL the
            // previous task set.
            if (SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext) != null) {
                Request = "https://portal.example/schoolerp/mobileapp/services/web_services.php?action=getProfile&&studentID="+SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext);
            }
            System.out.println("====="+Request);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            UrlConstants urlConstant = new UrlConstants();
            // Like the other tasks, it leaves the reply in the shared jobj field for
            // onPostExecute.
            jobj = urlConstant.getJSONFromUrl(Request);
            Log.e("Request", "Request" + Request);
            return jobj;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (jobj != null) {
                try {
                    responseCode = jobj.optString("responseCode");
                    ResponceMessage = jobj.optString("responseMessage");
                    // Here only "200" counts as success, unlike ProfileUpdate, which accepts
                    // anything but "000".
                    if (responseCode.equalsIgnoreCase("200")) {
                        JSONArray jarrfather = jobj.optJSONArray("fatherDetails");
                        if (jarrfather != null) {
                            for (int i = 0; i < jarrfather.length(); i++) {
                                JSONObject jobjfat = jarrfather.optJSONObject(i);
                                // Save user details
                                SaveSharedPreference.setFatherImage(DashBoardActivity._mContext, null);
                                // When several entries arrive, the last one's image is kept. A
                                // missing "fatherImage" gives "", which onCreateView and
                                // setUserVisibleHint treat as no image.
                                SaveSharedPreference.setFatherImage(DashBoardActivity._mContext, jobjfat.optString("fatherImage"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }}
}
