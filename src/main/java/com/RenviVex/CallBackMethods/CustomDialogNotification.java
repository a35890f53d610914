/*
 * Asks the user whether to allow notifications. Choosing yes starts a background request that
 * registers the device token passed to the constructor, together with the saved user id and the
 * platform name "android". After either choice, the dialog opens DashBoardActivity, finishes the
 * calling activity and closes itself. The request runs in the inner AsyncTask, which shares the
 * Request, userName and jobj fields with the dialog.
 */
package com.RenviVex.CallBackMethods;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import org.json.JSONObject;

public class CustomDialogNotification extends Dialog implements
        View.OnClickListener {

    String Request = "";

    String userName = "";
    String Password = "";

    public Activity c;
    public Button yes, no;
    JSONObject jobj;
    String RId;

    /**
     * fireBaseId is kept as RId and sent as the token in the registration request.
     */
    public CustomDialogNotification(Activity a, String fireBaseId) {
        super(a);
        this.c = a;
        this.RId = fireBaseId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notification_allow_dialog);
        yes = (Button) findViewById(R.id.btn_yes);
        no = (Button) findViewById(R.id.btn_No);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                try {
                    // execute() runs onPreExecute on this thread before returning, so the user id
                    // is read from c before c.finish() below.
                    new GetCompose().execute();
                    Intent intent = new Intent(c, DashBoardActivity.class);
                    c.startActivity(intent);
                    c.finish();

                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            case R.id.btn_No:
                Intent intent = new Intent(c, DashBoardActivity.class);
                c.startActivity(intent);
                c.finish();
                dismiss();


                break;
        }
        dismiss();
    }

    private class GetCompose extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // This runs on the calling thread before doInBackground, so these fields are set
            // before the background thread reads them.
            userName = SaveSharedPreference.getUserID(c);
            Request = "https://erp.school.example/schoolerp/erpapi/index/userdevicetoken";

            System.out.println("======" + Request + "username===" + userName + "deviceType===android");


        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                UrlConstants urlConstants = new UrlConstants();
                // Values are sent in this order: user id, token, device type.
                String fields[] = {userName, RId, "android"};
                jobj = urlConstants.startNotificationService(Request, fields);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return jobj;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                if (jobj != null) {
                    if (jobj.getString("responseCode").equals("200")) {


                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
