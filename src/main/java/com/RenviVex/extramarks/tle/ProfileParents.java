/*
 * Shows a profile screen whose three tabs (ward, parent, guardian) drive a ViewPager, and fills it
 * from a profile request made in the background. initializeViews finds the views, adds the tabs
 * and starts LoginAsync. LoginAsync builds the request from the stored first user id and fetches
 * the JSON. It copies the father, mother and guardian details into SaveSharedPreference, stores
 * the first student's id, and only then gives the pager its adapter. It then rebuilds the static
 * student_array from the student array held in preferences and loads the chosen or first student
 * photo into image_user. DashBoardActivity._mContext is the context for every call.
 */
package com.RenviVex.extramarks.tle;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.RenviVex.Adapter.ProfileAdapter;
import com.RenviVex.Adapter.ProfileuserAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.commit451.nativestackblur.NativeStackBlur;
import com.extramarks.solitaire.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileParents extends Fragment {

    View view;
    /**
     * Request holds the URL built in onPreExecute. It stays empty, or keeps its earlier value,
     * when no first user id is stored, and doInBackground fetches whatever it holds.
     */
    String Request = "", responseCode = "", ResponceMessage = "";
    /**
     * Written on the background thread by doInBackground and read on the UI thread in
     * onPostExecute; null means the fetch gave nothing.
     */
    JSONObject jobj;
    ProgressDialog progressDialog;
    ArrayList<String> rowItems;
    ArrayList<Integer> rowImage;
    FrameLayout framebg;
    Button btn_slider;
    /**
     * Static, so each initializeViews call points these at the views of the newest instance, and
     * they are shared across instances.
     */
    public static TextView textImage;
    TextView menuvalue;
    ImageView imgarrow, profilimage;
    Dialog dialog;
    public static ImageView imgEdit, image_user;
    ListView lv;
    private ProfileAdapter adapter;
    FrameLayout fmt;
    Intent intent;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Static and never cleared in this class, so each onPostExecute appends one map per stored
     * student after the entries of earlier runs, and index 0 stays the earliest entry added.
     */
    public static ArrayList<HashMap<String, String>> student_array = new ArrayList<HashMap<String, String>>();
    LinearLayout linearLayout;
    String student_profile;
    private ImageView profiledialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        view = inflater.inflate(R.layout.activity_profile_parents, container, false);
        // Must run after view is assigned, since every lookup goes through view.findViewById.
        initializeViews();
        return view;
    }

    private void initializeViews() {
        // Keeps the soft keyboard hidden when this window gains focus.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        profilimage = (ImageView) view.findViewById(R.id.profilimage);
        profiledialog = (ImageView) view.findViewById(R.id.profile);
        image_user = (CircleImageView) view.findViewById(R.id.image_user);
        textImage = (TextView) view.findViewById(R.id.textImage);
        imgarrow = (ImageView) view.findViewById(R.id.imgarrow);
        imgEdit = (ImageView) view.findViewById(R.id.imgEdit);
        // menuvalue is a static view of the host activity, so this sets the shared header title.
        DashBoardActivity.menuvalue.setText("My Profile");
        framebg = (FrameLayout) view.findViewById(R.id.framebg);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // The tab order fixes the pager positions: WARD 0, PARENT 1, GUARDIAN 2, because selection
        // calls setCurrentItem(tab.getPosition()).
        tabLayout.addTab(tabLayout.newTab().setText("WARD"));
        tabLayout.addTab(tabLayout.newTab().setText("PARENT"));
        tabLayout.addTab(tabLayout.newTab().setText("GUARDIAN"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // Moves the tab indicator in step when the user swipes the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(onTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        onTabSelectedListener(viewPager);
        // The pager has no adapter until this task's onPostExecute sets one.
        new LoginAsync().execute();
    }

    /**
     * Returns a listener that moves the pager to the selected tab's position. On unselect or
     * reselect it shows a toast such as "tab1". onPostExecute later replaces it with a listener
     * that shows no toasts.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener(final ViewPager viewPager) {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Toast.makeText(DashBoardActivity._mContext, "tab" + tab.getPosition(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Toast.makeText(DashBoardActivity._mContext, "tab" + tab.getPosition(), Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * setBackground needs API 16, hence the TargetApi annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void changeProfileBackground(Bitmap bm) {
        // Blurs the bitmap with radius 10 before it is wrapped as the header background.
        bm = NativeStackBlur.process(bm, 10);
        profilimage.setBackground(new BitmapDrawable(getResources(), bm));
    }

    /**
     * A raw AsyncTask: onPostExecute reads the jobj field rather than its argument, so the two
     * must stay in step.
     */
    private class LoginAsync extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown on the UI thread before the fetch, and it is dismissed first
            // thing in onPostExecute, ahead of the isAdded check.
            progressDialog = ProgressDialog.show(DashBoardActivity._mContext, "", "Please wait.......");
            if (SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext) != null) {
                Request = "https://erp.school.example/schoolerp/mobileapp/services/web_services.php?action=getProfile&&studentID=" + SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext);
            }
            System.out.println("=====" + Request);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            UrlConstants urlConstant = new UrlConstants();
            // The network call runs off the UI thread, and its result is kept in the jobj field.
            jobj = urlConstant.getJSONFromUrl(Request);
            Log.e("Request", "Request" + Request);
            return jobj;
        }

        @Override
        protected void onPostExecute(Object o) {
            progressDialog.dismiss();
            super.onPostExecute(o);
            // The steps below need an attached fragment for getChildFragmentManager, getResources
            // and getActivity, so a detached fragment stops here.
            if (!isAdded()) {
                return;
            }
            if (jobj != null) {
                try {
                    // When the LogWrite preference is "yes", the request and response are written
                    // to GetProfile.txt. Any exception here, including one from a null preference
                    // value, is caught, so parsing still goes ahead.
                    if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {
                        String newLine = System.getProperty("line.separator");
                        System.out.println("line 1" + newLine + "line2");
                        LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "GetProfile.txt", "GetProfile" +
                                        newLine +
                                        "  " +
                                        Request + newLine +
                                        newLine + "Response" + newLine +
                                        jobj.toString()
                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // optString returns "" for a missing key, so a response without responseCode
                    // fails the 200 check below.
                    responseCode = jobj.optString("responseCode");
                    ResponceMessage = jobj.optString("responseMessage");
                    String fatherName = "", fatherPCN = "", fatherID = "", fatherEmail = "", fatheraddress = "", fatherImage = "";
                    String motherName = "", motherPCN = "", motherID = "", motherEmail = "", motherAddress = "";
                    String guardianName = "", personalNumber = "", relation = "", Address = "";

                    // Only a "200" code starts parsing, but the tab adapter below is installed for
                    // any non-null response.
                    if (responseCode.equalsIgnoreCase("200")) {
                        JSONArray jarrfather = jobj.optJSONArray("fatherDetails");
                        JSONArray jarrguardian = jobj.optJSONArray("guardianInfo");
                        JSONArray jarrmother = jobj.optJSONArray("motherDetails");
                        JSONArray jarrstudent = jobj.optJSONArray("studentDetails");

                        JSONObject jobjfat = null, jobjmot = null, jobjgua = null, jobjstu = null;

                        // Every element writes to the same preference keys, so with several
                        // entries the last one's values are kept. For example, two fatherDetails
                        // entries leave the second father's name stored.
                        if (jarrfather != null) {
                            for (int i = 0; i < jarrfather.length(); i++) {
                                jobjfat = jarrfather.optJSONObject(i);
                                fatherName = jobjfat.optString("fatherName");
                                SaveSharedPreference.setFATHERNAME(DashBoardActivity._mContext, fatherName);
                                fatherPCN = jobjfat.optString("fatherPCN");
                                SaveSharedPreference.setFATHERPCN(DashBoardActivity._mContext, fatherPCN);
                                fatherID = jobjfat.optString("fatherID");
                                SaveSharedPreference.setFATHERID(DashBoardActivity._mContext, fatherID);
                                fatherEmail = jobjfat.optString("fatherEmail");
                                SaveSharedPreference.setFatherEmail(DashBoardActivity._mContext, fatherEmail);
                                fatheraddress = jobjfat.optString("fatherOrgAddress");
                                SaveSharedPreference.setfatherAddress(DashBoardActivity._mContext, fatheraddress);
                                fatherImage = jobjfat.optString("fatherImage");
                                SaveSharedPreference.setFatherImage(DashBoardActivity._mContext, fatherImage);
                            }
                        }

                        if (jarrmother != null) {
                            for (int i = 0; i < jarrmother.length(); i++) {
                                // getJSONObject throws JSONException for an element that is not an
                                // object. The throw jumps to the outer catch, which skips the
                                // adapter and tab setup below.
                                jobjmot = jarrmother.getJSONObject(i);
                                motherName = jobjmot.optString("motherName");
                                SaveSharedPreference.setMOTHERNAME(DashBoardActivity._mContext, motherName);
                                motherPCN = jobjmot.optString("motherPCN");
                                SaveSharedPreference.setMotherPcn(DashBoardActivity._mContext, motherPCN);
                                motherID = jobjmot.optString("motherId");
                                SaveSharedPreference.setMOTHERID(DashBoardActivity._mContext, motherID);
                                motherEmail = jobjmot.optString("motherEmail");
                                SaveSharedPreference.setMotherEmail(DashBoardActivity._mContext, motherEmail);
                                motherAddress = jobjmot.optString("motherOrgAddress");
                                SaveSharedPreference.setMotherAddress(DashBoardActivity._mContext, motherAddress);
                            }
                        }
                        if (jarrguardian != null) {
                            for (int i = 0; i < jarrguardian.length(); i++) {
                                jobjgua = jarrguardian.optJSONObject(i);
                                guardianName = jobjgua.optString("guardianName");
                                SaveSharedPreference.setGUARDIANNAME(DashBoardActivity._mContext, guardianName);
                                personalNumber = jobjgua.optString("personalNumber");
                                SaveSharedPreference.setPERSONALNUMBER(DashBoardActivity._mContext, personalNumber);
                                relation = jobjgua.optString("relation");
                                SaveSharedPreference.setRELATION(DashBoardActivity._mContext, relation);
                                Address = jobjgua.optString("Address");
                                SaveSharedPreference.setADDRESS(DashBoardActivity._mContext, Address);

                            }
                        }
                        if (jarrstudent != null) {
                            for (int i = 0; i < jarrstudent.length(); i++) {
                                jobjstu = jarrstudent.optJSONObject(i);
                                // Only the first student's studentID becomes the stored first user
                                // id, and the next request URL is built from it. getString throws
                                // if the key is absent.
                                if (i == 0) {
                                    SaveSharedPreference.setFirstUserId(DashBoardActivity._mContext, jobjstu.getString("studentID"));
                                }
                            }
                        }
                    }
                    // Pages are child fragments of this fragment, and their count comes from the
                    // three tabs added in initializeViews.
                    adapter = new ProfileAdapter(getChildFragmentManager(), tabLayout.getTabCount());
                    try {
                        viewPager.setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                    // Replaces the toast-showing listener from initializeViews; unselect and
                    // reselect now do nothing.
                    tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            viewPager.setCurrentItem(tab.getPosition());
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                    // setStatusBarColor exists only from API 21.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        getActivity().getWindow().setStatusBarColor(
                                getResources().getColor(R.color.profile_color_header));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs even when the fetch returned null, because it reads only the student array
            // stored in preferences.
            try {
                JSONObject jobj = null;
                // If the stored string is not a JSON array, the JSONException is caught at the end
                // of this block and no photo is loaded. The blur step still runs with the previous
                // student_profile.
                JSONArray jarrstudent = new JSONArray(SaveSharedPreference.getStudentArray(DashBoardActivity._mContext));
                try {
                    for (int i = 0; i < jarrstudent.length(); i++) {
                        jobj = jarrstudent.getJSONObject(i);
                        HashMap<String, String> student_value = new HashMap<String, String>();
                        // Each entry's student_photo is appended to a fixed host prefix and passed
                        // through UrlConstants.serverUrl.
                        student_value.put("studentImage", UrlConstants.serverUrl("http://erp.school.example/" + jobj.getString("student_photo")));
                        student_array.add(student_value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The first entry of student_array is the default photo when no student is
                // selected.
                if (student_array.size() > 0) {
                    student_profile = student_array.get(0).get("studentImage");
                }
                // An empty StudentSelected means no choice was made, so the default photo is used.
                // Otherwise StudentSelected is taken as an index into student_array.
                if (ProfileuserAdapter.StudentSelected.equals("") && student_profile != null && !student_profile.equalsIgnoreCase("")) {
                    if (!student_profile.contains("http")) {
                        student_profile = "http://" + student_profile;
                    }
                    Picasso.with(DashBoardActivity._mContext).load(student_profile).placeholder(R.drawable.dummyuser).error(R.drawable.dummyuser).into(image_user);
                } else if (ProfileuserAdapter.StudentSelected.length() > 0) {
                    try {
                        // A non-numeric or out-of-range StudentSelected throws; the exception is
                        // caught below and image_user keeps its current image.
                        student_profile = student_array.get(Integer.parseInt(ProfileuserAdapter.StudentSelected)).get("studentImage");
                        if (!student_profile.contains("http")) {
                            student_profile = "http://" + student_profile;
                        }
                        if (student_profile != null && !student_profile.equalsIgnoreCase("")) {
                            Picasso.with(DashBoardActivity._mContext).load(student_profile).placeholder(R.drawable.dummyuser).error(R.drawable.dummyuser).into(image_user);
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            /* Background Blur */
            if (student_profile != null) {
                // decodeFile treats the string as a local file path and returns null when it
                // cannot decode it. In that case the header background is left unchanged.
                Bitmap bms = BitmapFactory.decodeFile(student_profile);
                if (bms != null) {
                    changeProfileBackground(bms);
                }
            }
        }
    }
}
