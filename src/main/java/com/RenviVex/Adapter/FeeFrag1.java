/*
 * Loads the student's terms with fees due when the view is created and lists them, with one term
 * selected at a time. DueFeeAsync fetches the answer in the background into the shared jobj field,
 * and dueTerms turns its "fee" array into FeeDetail rows. Those rows then refill
 * feeDetailArrayList, the list the FeeAdapter was built on. The selected term, marked by
 * isSelected "1", drives both the dialog that breaks the term into fee heads and the Pay button.
 * Pay appends student, term and amount to the gateway address taken from the same answer.
 */
package com.RenviVex.Adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.RenviVex.Model.FeeDetail;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.Paymentview;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fee structure: the student's terms with fees due (getFeeData type=DueFee), each with its due
 * date and total. Tapping a term selects it and shows its fee heads and amounts
 * (CustomDialogListView); Pay opens the school's payment page (Paymentview) for the chosen term.
 */
public class FeeFrag1 extends Fragment {
    ListView feelistview;
    TextView txtNoDue;
    Button btnPayFee;
    /**
     * Last answer from getFeeData, written on the background thread and read in onPostExecute;
     * null means the request failed.
     */
    JSONObject jobj;
    String Request = "";
    /**
     * Payment page base from the last answer with code 200. It stays empty until then, and while
     * empty Pay shows a warning instead of opening the payment view.
     */
    String gatewayUrl = "";
    /**
     * Holds the terms on screen. It is cleared and refilled in place rather than replaced, and
     * each change is followed by notifyDataSetChanged.
     */
    final ArrayList<FeeDetail> feeDetailArrayList = new ArrayList<FeeDetail>();
    FeeAdapter feeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fee_frag1, container, false);
        feelistview = (ListView) view.findViewById(R.id.list_fee_due);
        txtNoDue = (TextView) view.findViewById(R.id.txtNoDue);
        btnPayFee = (Button) view.findViewById(R.id.btnPayFee);
        feeAdapter = new FeeAdapter(DashBoardActivity._mContext, feeDetailArrayList, "DueFee");
        feelistview.setAdapter(feeAdapter);
        feelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // Marks only the tapped term as selected, like a radio group, and redraws the
                // list; selectedTerm later finds this single row.
                for (int i = 0; i < feeDetailArrayList.size(); i++) {
                    feeDetailArrayList.get(i).setIsSelected(i == position ? "1" : "0");
                }
                feeAdapter.notifyDataSetChanged();
                FeeDetail term = feeDetailArrayList.get(position);
                // The breakdown dialog opens only when both head lists were parsed for this term.
                if (term.getLstfeeHeadType() != null && term.getLstheadAmount() != null) {
                    new CustomDialogListView(getActivity(), term.getLstfeeHeadType(), term.getLstheadAmount(),
                            term.getTermname()).show();
                }
            }
        });
        btnPayFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No selected term means the list is empty. A term without a gateway address
                // cannot be paid online. Only when both are present is the payment page opened.
                FeeDetail term = selectedTerm();
                if (term == null) {
                    MDToast.makeText(DashBoardActivity._mContext, "No fee is due", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                } else if (gatewayUrl.length() == 0) {
                    MDToast.makeText(DashBoardActivity._mContext, "Online payment is not available", MDToast.LENGTH_SHORT,
                            MDToast.TYPE_WARNING).show();
                } else {
                    Intent intent = new Intent(DashBoardActivity._mContext, Paymentview.class);
                    // The query joiner depends on the gateway address: '&' when it already holds a
                    // '?', otherwise '?'. Each value is URL-encoded, so a total of "1 500" is sent
                    // as "1%20500".
                    intent.putExtra("gatewayurl", gatewayUrl + (gatewayUrl.contains("?") ? "&" : "?")
                            + "student_id=" + Uri.encode(studentId()) + "&term_id=" + Uri.encode(term.getTerm_id())
                            + "&amount=" + Uri.encode(term.getTotalPay()));
                    startActivity(intent);
                }
            }
        });
        new DueFeeAsync().execute();
        return view;
    }

    /**
     * Returns the first term marked "1", or null when the list is empty or none is marked.
     */
    FeeDetail selectedTerm() {
        for (FeeDetail term : feeDetailArrayList) {
            if ("1".equals(term.getIsSelected())) {
                return term;
            }
        }
        return null;
    }

    static String studentId() {
        // A non-empty StudentID held by ProfileuserAdapter wins; otherwise the stored first user
        // id is used.
        if (ProfileuserAdapter.StudentID != null && !ProfileuserAdapter.StudentID.equals("")) {
            return ProfileuserAdapter.StudentID;
        }
        return SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext);
    }

    /** The terms of getFeeData's "fee" array, the first one selected. */
    static ArrayList<FeeDetail> dueTerms(JSONObject answer) {
        ArrayList<FeeDetail> terms = new ArrayList<FeeDetail>();
        JSONArray feearray = answer.optJSONArray("fee");
        // A missing "fee" array leaves the loop at once and yields an empty list.
        for (int i = 0; feearray != null && i < feearray.length(); i++) {
            JSONObject jsonfee = feearray.optJSONObject(i);
            FeeDetail feeDetail = new FeeDetail();
            feeDetail.setTermname(jsonfee.optString("termname"));
            feeDetail.setAmount(jsonfee.optString("amount"));
            feeDetail.setTerm_id(jsonfee.optString("term_id"));
            feeDetail.setDue_date(jsonfee.optString("due_date"));
            // Only the first term starts selected, so Pay has a term as soon as data arrives.
            feeDetail.setIsSelected(i == 0 ? "1" : "0");
            JSONArray dueDetail = jsonfee.optJSONArray("fee_due_detail");
            // Every fee_due_detail entry writes fineamount and totalPay, so with several entries
            // the last entry's values remain.
            for (int s = 0; dueDetail != null && s < dueDetail.length(); s++) {
                JSONObject detail = dueDetail.optJSONObject(s);
                feeDetail.setFineamount(detail.optString("fineamount"));
                feeDetail.setTotalPay(detail.optString("totalPay"));
                JSONArray types = detail.optJSONArray("feeHeadType");
                JSONArray amounts = detail.optJSONArray("headAmount");
                if (types != null && amounts != null && types.length() > 0 && amounts.length() > 0) {
                    ArrayList<String> lstfeeType = new ArrayList<String>();
                    ArrayList<String> lstfeeAmount = new ArrayList<String>();
                    // Only the first object of each array is read. Its keys are numbered from 1,
                    // and the count comes from the amount object. For example, amounts {key1,
                    // key2} with types {typekey1, typekey2} give two heads in that order, and a
                    // type key missing for a number yields "".
                    JSONObject typeKeys = types.optJSONObject(0);
                    JSONObject amountKeys = amounts.optJSONObject(0);
                    for (int q = 0; q < amountKeys.length(); q++) {
                        lstfeeType.add(typeKeys.optString("typekey" + (q + 1)));
                        lstfeeAmount.add(amountKeys.optString("key" + (q + 1)));
                    }
                    feeDetail.setLstfeeHeadType(lstfeeType);
                    feeDetail.setLstheadAmount(lstfeeAmount);
                }
            }
            terms.add(feeDetail);
        }
        return terms;
    }

    private class DueFeeAsync extends AsyncTask<Object, Object, Object> {
        SpotsDialog pDialog;

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread, so the progress dialog and the request string
            // are ready before the background call reads Request.
            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
            pDialog.show();
            Request = "https://erp.school.example/schoolerp/mobileapp/services/web_services.php?action=getFeeData&student_id="
                    + studentId() + "&school_id=" + SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext) + "&type=DueFee";
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The answer goes into the field, which is why onPostExecute reads jobj rather than
            // its argument.
            jobj = new UrlConstants().getJSONFromUrl(Request);
            return jobj;
        }

        @Override
        protected void onPostExecute(Object o) {
            pDialog.dismiss();
            // The list is cleared first, so a failed or non-200 answer leaves it empty: the no-due
            // text shows and Pay is hidden. Only a null answer also shows the retry toast.
            feeDetailArrayList.clear();
            if (jobj == null) {
                MDToast.makeText(DashBoardActivity._mContext, "Please try again", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
            } else if (jobj.optString("responseCode").equals("200")) {
                // The gateway address is replaced only on a 200 answer.
                gatewayUrl = jobj.optString("gatewayurl");
                feeDetailArrayList.addAll(dueTerms(jobj));
            }
            feeAdapter.notifyDataSetChanged();
            txtNoDue.setVisibility(feeDetailArrayList.isEmpty() ? View.VISIBLE : View.GONE);
            btnPayFee.setVisibility(feeDetailArrayList.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
