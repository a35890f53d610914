/*
 * Fragment that, each time its view is created, starts an AsyncTask to fetch "FeePaid" fee data
 * for one student and shows the result in a ListView through FeePaidAdapter. The student id comes
 * from ProfileuserAdapter.StudentID when that is non-empty, otherwise from the stored first user
 * id; the school id comes from SaveSharedPreference. The background step only fetches JSON into
 * the shared jobj field. The post step optionally writes the request and response to a file, then
 * turns the "fee" and "feePaid" arrays into FeeDetail items in feeDetailArrayList. Finally it
 * attaches a new adapter and switches the list and placeholder text visibility.
 */
package com.RenviVex.Adapter;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.RenviVex.Model.FeeDetail;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeeFrag2 extends Fragment {
    String Request = "";
    FeePaidAdapter FeePaidAdapter;
    String  type="DueFee";
    String ResponceMessage;
    String  responseCode;
    JSONObject jobj;
    ArrayList<FeeDetail> feeDetailArrayList= new ArrayList<FeeDetail>();
    /**
     * Public list of string maps.
     */
    public ArrayList<HashMap<String,String>> student_array = new ArrayList<HashMap<String, String>>();
    ListView feelistview;
    TextView txtPaidDetail;
    FeeDetail feeDetail= null;
    ArrayList<String> amount_list = new ArrayList<>();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Packs the two strings into the fragment's arguments under ARG_PARAM1 and ARG_PARAM2.
     */
    public static FeeFrag2 newInstance(String param1, String param2) {
        FeeFrag2 fragment = new FeeFrag2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fee_frag2, container, false);
        feelistview = (ListView)view.findViewById(R.id.list_fee_detail);
        txtPaidDetail=(TextView)view.findViewById(R.id.txtPaidDetail);
        // Started after both views are looked up, because onPostExecute writes into feelistview
        // and txtPaidDetail; recreating the view starts a new fetch.
        new DueFeeAsync("FeePaid").execute();
        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    /**
     * Raw AsyncTask: the constructor's type string becomes the type query parameter, and results
     * pass through fragment fields rather than the task's typed result.
     */
    private class DueFeeAsync extends AsyncTask {

        SpotsDialog pDialog;
        String DueFee = "";

        DueFeeAsync(String type){
            this.DueFee=type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog is shown before the background step and dismissed first thing in
            // onPostExecute.
            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
            pDialog.show();
            // A non-null, non-empty selected student id wins; otherwise the logged-in user's
            // stored first id is sent as student_id.
            if(ProfileuserAdapter.StudentID!=null && !ProfileuserAdapter.StudentID.equals(""))
            {

                Request ="https://erp.school.example/schoolerp/mobileapp/services/web_services.php?action=getFeeData&student_id="+ProfileuserAdapter.StudentID+"&school_id="+SaveSharedPreference.getSCHOOLID(getContext())+"&type="+DueFee;

                System.out.println("======"+Request);
            }
            else
            {
                Request = "https://erp.school.example/schoolerp/mobileapp/services/web_services.php?action=getFeeData&student_id="+SaveSharedPreference.getFirstUserId(getContext())+"&school_id="+SaveSharedPreference.getSCHOOLID(getContext())+"&type="+DueFee;

                System.out.println("======"+Request);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            UrlConstants urlConstant = new UrlConstants();
            // Runs off the main thread and stores the response in the jobj field; onPostExecute
            // reads that field, not its parameter.
            jobj = urlConstant.getJSONFromUrl(Request);
            return jobj;
        }

        @Override
        protected void onPostExecute(Object o) {
            pDialog.dismiss();
            super.onPostExecute(o);
            // Cleared before parsing, so a repeated fetch replaces the old rows instead of adding
            // to them.
            feeDetailArrayList.clear();
            try {

                if (jobj != null) {
                    try{
                        // The request and response are written to PaidFee.txt only when the log
                        // preference is exactly "yes"; failures here are printed and parsing goes
                        // on.
                        if(SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes"))
                        {
                            String newLine = System.getProperty("line.separator");
                            System.out.println("line 1"+newLine+"line2");

                            LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "PaidFee.txt", "PaidFee"+newLine+"  "+Request+newLine+newLine+"Response"+ newLine +jobj.toString());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {

                        responseCode=jobj.optString("responseCode");
                        ResponceMessage=jobj.optString("responseMessage");
                        JSONArray feearray=jobj.optJSONArray("fee");
                        JSONArray feepaidarray = jobj.optJSONArray("feePaid");
                        // Response code "000" hides the list and skips the "fee" array, but the
                        // "feePaid" array below is still parsed.
                        if(responseCode.equalsIgnoreCase("000"))
                        {
                            feelistview.setVisibility(View.GONE);
                        }
                        else
                        {
                            if(feearray!=null)
                            {
                                for(int i=0;i<feearray.length();i++)
                                {
                                    feeDetail = new FeeDetail();
                                    JSONObject jsonfee = feearray.optJSONObject(i);
                                    feeDetail.setTermname(jsonfee.optString("termname"));
                                    feeDetail.setAmount(jsonfee.optString("amount"));
                                    feeDetail.setTerm_id(jsonfee.optString("term_id"));
                                    feeDetail.setDue_date(jsonfee.optString("due_date"));
                                    // The first due term starts with isSelected "1" and every
                                    // later term with "0".
                                    if(i==0) {
                                        feeDetail.setIsSelected("1");
                                    }
                                    else
                                    {
                                        feeDetail.setIsSelected("0");

                                    }

                                    // Each fee_due_detail entry overwrites fine amount, total pay,
                                    // head types and head amounts, so the last entry wins; for
                                    // example, entries with totalPay "500" then "700" leave "700".
                                    JSONArray jsofeeduedetail = jsonfee.optJSONArray("fee_due_detail");
                                    if(jsofeeduedetail!=null) {
                                        for (int s = 0; s < jsofeeduedetail.length(); s++) {
                                            JSONObject jobjj = jsofeeduedetail.optJSONObject(s);
                                            JSONArray jarrfeeType=jobjj.optJSONArray("feeHeadType");
                                            JSONArray jarrheadAmount=jobjj.optJSONArray("headAmount");
                                            feeDetail.setFineamount(jobjj.optString("fineamount"));
                                            feeDetail.setTotalPay(jobjj.optString("totalPay"));
                                            String headcount = jobjj.optString("headCount");
                                            JSONObject jobjd;
                                            ArrayList<String> lstfeeType = new ArrayList<String>();
                                            ArrayList<String> lstfeeAmount = new ArrayList<String>();

                                            if (jarrfeeType != null) {

                                                jobjd = jarrfeeType.optJSONObject(0);

                                                // Reads typekey1 to typekeyN, where N is the number
                                                // of keys in the first object; for example, 3 keys
                                                // read typekey1, typekey2 and typekey3, and a
                                                // missing key becomes "" through optString.
                                                for (int q = 0; q < jobjd.length(); q++) {
                                                    lstfeeType.add(jobjd.optString("typekey" + (q + 1)));
                                                }
                                                feeDetail.setLstfeeHeadType(lstfeeType);
                                            }

                                            if (jarrheadAmount != null) {
                                                // Rebuilt for each detail entry with one "0" per
                                                // head amount read.
                                                amount_list = new ArrayList<>();
                                                amount_list.clear();
                                                jobjd = jarrheadAmount.optJSONObject(0);
                                                for (int q = 0; q < jobjd.length(); q++) {
                                                    lstfeeAmount.add(jobjd.optString("key" + (q + 1)));
                                                    amount_list.add("0");
                                                }
                                                feeDetail.setLstheadAmount(lstfeeAmount);

                                            }
                                        }
                                        // A due term is added only when its fee_due_detail array
                                        // is present; terms without it are dropped.
                                        feeDetailArrayList.add(feeDetail);
                                    }
                                }
                            }
                        }

                        responseCode=jobj.optString("responseCode");
                        ResponceMessage=jobj.optString("responseMessage");
                        // Paid receipts are added after any due terms, and for these rows the
                        // manual receipt number also fills the due_date field.
                        if(feepaidarray!=null)
                        {
                            for(int i=0;i<feepaidarray.length();i++)
                            {
                                feeDetail = new FeeDetail();
                                JSONObject jobpaidfee = feepaidarray.optJSONObject(i);
                                feeDetail.setTermname(jobpaidfee.optString("termname"));
                                feeDetail.setDue_date(jobpaidfee.optString("feereceiptmanualno"));
                                feeDetail.setAmount(jobpaidfee.optString("amount"));
                                feeDetail.setPdfHtmldata(jobpaidfee.optString("pdfHtml_data"));
                                feeDetail.setPdflink(jobpaidfee.optString("pdflink"));
                                feeDetail.setReceiptdate(jobpaidfee.optString("receiptdate"));
                                feeDetail.setReceiptno(jobpaidfee.optString("feereceiptmanualno"));
                                feeDetail.setIsSelected("0");
                                feeDetailArrayList.add(feeDetail);
                            }
                        }
                        if(feeDetailArrayList.size() > 0){
                            Log.d("html", ""+ feeDetailArrayList.get(0).getPdfHtmldata());
                            if (feeDetailArrayList.get(0).getPdfHtmldata() != null && feeDetailArrayList.get(0).getPdfHtmldata().trim().length() > 0) {
                                if(feeDetailArrayList.get(0).getPdfHtmldata().contains("http")) {

                                }
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // Built even when jobj was null or parsing failed, so the list shows whatever
                // items were collected, possibly none.
                FeePaidAdapter = new FeePaidAdapter(DashBoardActivity._mContext, feeDetailArrayList,DueFee);

                // The list is shown and the placeholder hidden only when items exist; with no
                // items the visibility set earlier is left as it is.
                if(feeDetailArrayList.size() > 0){
                    txtPaidDetail.setVisibility(View.GONE);
                    feelistview.setVisibility(View.VISIBLE);
                }

                feelistview.setAdapter(FeePaidAdapter);
                FeePaidAdapter.notifyDataSetChanged();
            } catch (Exception ee) {
                ee.printStackTrace();
            }

        }
    }
}
