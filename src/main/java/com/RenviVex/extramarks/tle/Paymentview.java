/*
 * Opens a payment gateway page, taken from the "gatewayurl" intent extra, in a WebView with
 * JavaScript enabled. Before loading, it parses the stored student JSON array into per-student
 * image URLs. It then chooses one image: the first student's when
 * ProfileuserAdapter.StudentSelected is empty, otherwise the student at that index. Picasso loads
 * the chosen image into profileImage with a placeholder and an error image.
 */
package com.RenviVex.extramarks.tle;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.RenviVex.Adapter.ProfileuserAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.extramarks.solitaire.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Paymentview extends AppCompatActivity {

    /**
     * One map per stored student holding only "studentImage", kept in stored order so that an
     * index in StudentSelected matches a position here.
     */
    public ArrayList<HashMap<String, String>> student_array = new ArrayList<HashMap<String, String>>();
    ArrayList<String> rowItems;
    ArrayList<Integer> rowImage;
    WebView webview_payment;
    String gatewayurl;
    FrameLayout fmt;
    LinearLayout linearLayout;
    Activity mContext;
    Button btn_slider;
    private ImageView profileImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentview);
        webview_payment = (WebView) findViewById(R.id.webview_payment);
        // Callers must start this activity with extras; a missing bundle throws here, before
        // anything is loaded.
        gatewayurl = getIntent().getExtras().getString("gatewayurl");
        try {
            webview_payment.getSettings().setJavaScriptEnabled(true);
            webview_payment.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // getString throws JSONException for any student lacking "studentImage", which skips
            // all profile handling but still lets the gateway page load below.
            JSONArray jarrstudent = new JSONArray(SaveSharedPreference.getStudentArray(Paymentview.this));
            for (int i = 0; i < jarrstudent.length(); i++) {
                JSONObject jobjstu = jarrstudent.getJSONObject(i);
                HashMap<String, String> student_value = new HashMap<String, String>();
                student_value.put("studentImage", jobjstu.getString("studentImage"));

                student_array.add(student_value);
            }
            if (ProfileuserAdapter.StudentSelected.equals("")) {
                String student_profile = student_array.get(0).get("studentImage");

                if (student_profile != null && !student_profile.equalsIgnoreCase("")) {
                    if (!student_profile.contains("http")) {
                        student_profile = "http://" + student_profile;
                    }
                    try {
                        if (profileImage != null) {
                            Picasso.with(Paymentview.this)
                                    .load(student_profile)
                                    .placeholder(R.drawable.dummyuser)
                                    .error(R.drawable.dummyuser)
                                    .into(profileImage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (ProfileuserAdapter.StudentSelected.length() > 0)

                try {
                    // StudentSelected is read as a list index; a non-numeric value or an
                    // out-of-range index throws and is caught below, so no image is requested.
                    String student_profile = student_array.get(Integer.parseInt(ProfileuserAdapter.StudentSelected)).get("studentImage");
                    if (student_profile != null && !student_profile.equalsIgnoreCase("")) {
                        if (!student_profile.contains("http")) {

                            student_profile = "http://" + student_profile;
                        }

                        Picasso.with(Paymentview.this)
                                .load(student_profile)
                                .placeholder(R.drawable.dummyuser)
                                .error(R.drawable.dummyuser)
                                .into(profileImage);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Loaded after profile handling, so a JSONException while reading students does not stop
        // the payment page.
        webview_payment.loadUrl(gatewayurl);
        mContext = this;


    }


}
