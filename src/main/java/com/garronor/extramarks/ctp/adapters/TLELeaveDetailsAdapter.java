/*
 * Lists leave requests and lets the user approve or reject the ones that are pending. Tapping a
 * row's settings button records that row in the shared position field and opens a QuickAction
 * popup. "Approved" sends the request straight away. "Rejected" first opens a dialog that requires
 * a reason. UpdateLeaveStatus posts the change to the server on a background thread. On a "200"
 * response it updates the row's status in the local list and refreshes the list, and otherwise it
 * shows an error toast.
 */
package com.garronor.extramarks.ctp.adapters;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.cutomviews.ActionItem;
import com.garronor.extramarks.ctp.cutomviews.QuickAction;
import com.garronor.extramarks.ctp.metadata.LeaveDeatilsMetaData;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class TLELeaveDetailsAdapter extends RecyclerView.Adapter<TLELeaveDetailsAdapter.AttendanceViewHolder> {

    private static final int ID_ACCEPT = 1;
    private static final int ID_REJECT = 2;
    Context _mContext;
    ArrayList<LeaveDeatilsMetaData> leaveDetailList = new ArrayList<>();
    /**
     * Static and public, and rebuilt by each constructor call, so the most recently created
     * adapter owns the popup and its click listener.
     */
    public static QuickAction quickAction;
    /**
     * Set when the settings button is tapped. It is read both when a popup item is chosen and
     * again when the server call finishes, so it must still point at the row that was acted on.
     */
    int position;
    AttendanceViewHolder holder1;

    public TLELeaveDetailsAdapter(Context context, ArrayList<LeaveDeatilsMetaData> list) {

        leaveDetailList.addAll(list);
        _mContext = context;

        initQuickAction();

    }


    @Override
    public int getItemCount() {
        return leaveDetailList.size() > 0 ? leaveDetailList.size() : 0;
    }

    @Override
    public void onBindViewHolder(AttendanceViewHolder holder, int i) {
        holder.name.setText(leaveDetailList.get(i).getName());
        holder.from_date.setText(leaveDetailList.get(i).getFrom_date());
        holder.to_date.setText(leaveDetailList.get(i).getTo_date());
        holder.reason.setText(leaveDetailList.get(i).getLeave_detail_reason());
        holder.status.setText(leaveDetailList.get(i).getLeave_status());
        // Only "Pending" requests show the settings button, so only they can be approved or
        // rejected. The comparison is exact and case-sensitive.
        if (leaveDetailList.get(i).getLeave_status().equals("Pending")) {
            holder.settings_button.setVisibility(View.VISIBLE);
        } else holder.settings_button.setVisibility(View.GONE);

        // Rejected rows get a weight sum of 5 to make room for the visible rejection-reason
        // layout. All other rows use 4 and hide it.
        if (!leaveDetailList.get(i).getLeave_status().equals("Rejected")) {
            holder.main_layout.setWeightSum(4);

            holder.rejected_layout.setVisibility(View.GONE);
        } else {
            holder.main_layout.setWeightSum(5);

            holder.rejected_layout.setVisibility(View.VISIBLE);
            holder.rejected_reason.setText(leaveDetailList.get(i).getReject_reason());
            System.out.print(leaveDetailList.get(i).getReject_reason());

        }


        // The tag is the only link between the tapped button and its row. onClick parses it back
        // into position.
        holder.settings_button.setTag(i);
    }

    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(com.extramarks.solitaire.R.layout.inflate_etl_leave_deatils, viewGroup, false);
        AttendanceViewHolder pvh = new AttendanceViewHolder(itemView);
        return pvh;
    }


    public class AttendanceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {
        TextView name, from_date, to_date, reason, status, rejected_reason;
        ImageView settings_button;
        LinearLayout main_layout;
        RelativeLayout rejected_layout;

        public AttendanceViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(com.extramarks.solitaire.R.id.name);
            from_date = (TextView) itemView.findViewById(com.extramarks.solitaire.R.id.from_date);
            to_date = (TextView) itemView.findViewById(com.extramarks.solitaire.R.id.to_date);
            reason = (TextView) itemView.findViewById(com.extramarks.solitaire.R.id.reason);
            status = (TextView) itemView.findViewById(com.extramarks.solitaire.R.id.status);
            settings_button = (ImageView) itemView.findViewById(com.extramarks.solitaire.R.id.button_settings);
            main_layout = (LinearLayout) itemView.findViewById(com.extramarks.solitaire.R.id.main_layout);
            rejected_layout = (RelativeLayout) itemView.findViewById(com.extramarks.solitaire.R.id.rejected_layout);
            rejected_reason = (TextView) itemView.findViewById(com.extramarks.solitaire.R.id.rejected_reason);
            settings_button.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }



        @Override
        public void onClick(View view) {
            // Stores the row index in the adapter-wide field before showing the popup, because the
            // popup's item listener receives the item index, not the row index.
            position = Integer.parseInt(view.getTag().toString());

            quickAction.show(view);
            quickAction.setAnimStyle(2);

        }
    }

    private void initQuickAction() {
        // Loads the icons through MainDashBord.currentActivity, so that activity must already be
        // set when an adapter is constructed.
        ActionItem presentItem = new ActionItem(ID_ACCEPT, "Approved", MainDashBord.currentActivity.getResources().getDrawable(com.extramarks.solitaire.R.drawable.unselected_circle));
        ActionItem absentItem = new ActionItem(ID_REJECT, "Rejected", MainDashBord.currentActivity.getResources().getDrawable(com.extramarks.solitaire.R.drawable.unselected_circle));

        quickAction = new QuickAction(this._mContext, 1);
        quickAction.addActionItem(presentItem);
        quickAction.addActionItem(absentItem);
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos,
                                    int actionId) {


                ActionItem actionItem = quickAction.getActionItem(pos);


                Log.d("click position of model", "model position============" + actionItem.getTitle());
                // Chooses the branch by matching the item's title text, so renaming "Approved" in
                // the ActionItem above sends every choice down the reject path.
                if (actionItem.getTitle().equals("Approved")) {


                    String id_1 = leaveDetailList.get(position).getLeave_id();

                    // The argument order {leave id, type, reject reason} matches how
                    // doInBackground reads id_status[0], [1] and [2]. Approval sends an empty
                    // reason.
                    String[] id_original = {id_1, "approve", ""};

                    new UpdateLeaveStatus().execute(id_original);


                } else {

                    String id_1 = leaveDetailList.get(position).getLeave_id();

                    String[] id_original = {id_1, "reject", ""};

                    showDialog(id_original);

                }

                //here we can filter which action item was clicked with pos or actionId parameter
            }
        });
    }

    public void showDialog(final String[] id) {

        // The dialog cannot be cancelled, so only its two buttons close it.
        final Dialog dialog = new Dialog(_mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(false);
        dialog.setContentView(com.extramarks.solitaire.R.layout.leave_rejection_dialog);
        final EditText reason_box = (EditText) dialog.findViewById(com.extramarks.solitaire.R.id.reason_box);
        TextView reject_button = (TextView) dialog.findViewById(com.extramarks.solitaire.R.id.button_text_right);
        TextView close_button = (TextView) dialog.findViewById(com.extramarks.solitaire.R.id.button_text_left);
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        reject_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A reason made only of spaces counts as empty and keeps the dialog open with a
                // toast. A valid reason is stored without trimming.
                if (reason_box.getText().toString().trim().length() > 0) {

                    // Writes the reason into the same array that initQuickAction built, filling
                    // the empty third slot before the task runs.
                    id[2] = reason_box.getText().toString();
                    new UpdateLeaveStatus().execute(id);
                    dialog.dismiss();
                } else {

                    Toast.makeText(_mContext, "Rejection reason is required.", Toast.LENGTH_LONG).show();
                }

            }
        });
        dialog.show();

    }


    private class UpdateLeaveStatus extends AsyncTask<String, Void, String> {
        SpotsDialog dialog;
        String Url = "", response = "", msg = "", status = "", leave_status = "", reject_reason = "";
        SharedPrefUtil prefUtils;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog=new SpotsDialog(_mContext,"Please wait...");
            dialog.show();

            prefUtils = new SharedPrefUtil(_mContext);
        }

        @Override
        protected String doInBackground(String... id_status) {

            try {
                leave_status = id_status[1];
                reject_reason = id_status[2];
                Url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.MARK_LEAVE_STATUS;
                JSONObject object = new JSONObject();
                object.put("session_id", AppConstant.SESSION);
                object.put("reject_reason", id_status[2]);
                object.put("leave_id", id_status[0]);
                object.put("type", leave_status);
                object.put("school_id",AppConstant.SCHOOL_IDD);
                // The auth token is read from the "shared_pre_auth" preferences in onPreExecute's
                // helper and sent with the session and school ids.
                object.put("token", prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
                HttpConnector httpConnector = new HttpConnector(Url, AppController.mInstance);
                response = httpConnector.postData(object, Url);

                // A null response, or an exception anywhere in the try block, leaves status as "",
                // which onPostExecute treats as a failure.
                if (response != null) {
                    JSONObject response_object = new JSONObject(response);
                    status = JsonConstants.getResponseCode(response_object.optJSONObject("response_status"));

                    if (status != null && status.equalsIgnoreCase("200")) {

                        msg = response_object.optJSONObject("response_status").optString("message");

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Only a response code of "200" counts as success. The server's message is shown, and
            // the row is then updated locally without reloading the list.
            if (status != null && status.equalsIgnoreCase("200")) {
                Toast.makeText(_mContext, msg, Toast.LENGTH_LONG).show();

                if (leave_status.equals("approve")) {

                    // The server type "approve" is shown locally as "Granted". Any other type
                    // becomes "Rejected" along with the reason that was sent. After
                    // notifyDataSetChanged, neither status is "Pending", so the row's settings
                    // button is hidden.
                    leaveDetailList.get(position).setLeave_status("Granted");
                } else {
                    leaveDetailList.get(position).setLeave_status("Rejected");
                    leaveDetailList.get(position).setReject_reason(reject_reason);
                }

                notifyDataSetChanged();
            } else {

                // An empty status shows the generic message. Any other non-200 code is shown as it
                // is, so a status of "401" shows the toast "401".
                Toast.makeText(_mContext, (status == null || status.equals("")) ? "Unable to update leave status. Please try again." : status, Toast.LENGTH_LONG).show();

            }


        }
    }

}
