/*
 * Collects a text plus either picked files (reply) or marks (remark), and hands them to SendTask
 * off the UI thread; a null result means the error toast, anything else the success path. A reply
 * is posted to the base address plus STUDENT_SUBMIT through UrlConstants.postHomeworkReply with
 * the picked file paths, and once taken is also stored locally by storeReply. A remark is built by
 * remarkRequest from cached preferences and posted to POST_REMARK. item and the two fragments come
 * only from newInstance, while the mode comes from the arguments read in onCreateView, which must
 * run before a send.
 */
package com.garronor.extramarks.ctp.student;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.RenviVex.Adapter.AttachmentFileAdapter;
import com.RenviVex.utils.FilePath;
import com.RenviVex.utils.UrlConstants;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.HomewrokreplyMetadata;
import com.garronor.extramarks.ctp.metadata.StudentHomeworkMetadata;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes the answer to one homework thread: a student's reply (text and files, sent as the
 * homework's submission) or, when opened with "from" = remark, a teacher's remark and marks on a
 * student's submission. Arguments: "to" (shown as the addressee), "from" and "screenshot". When the
 * server has it, the thread screen (the target, a FetchValue) is told to reload, the homework's
 * student tab and list are refreshed, and this screen closes.
 */
public class CreateReply extends Fragment implements View.OnClickListener {

    /** The teacher side's path of a student's submission (homework id, student, message, files). */
    static final String STUDENT_SUBMIT = "homework/studentsubmit";
    /**
     * Request code that ties the chooser opened by the attach button to onActivityResult; results
     * with any other code are ignored there.
     */
    static final int PICK_FILE = 7;

    /**
     * The thread being answered: a reply reads its assignment id, title, subject and sender, so it
     * must be set for a reply, while a remark uses it only as the fallback addressee.
     */
    HomewrokreplyMetadata item;
    Fragment listFragment, homeworkDetailFragment;
    EditText inputText, marksText;
    RecyclerView attachmentList;
    /**
     * Kept in step with attachmentNames: each picked file adds its full path here, which is what
     * gets sent, and its file name there, which is shown and stored when the server returns no
     * attachment list.
     */
    final ArrayList<String> attachmentPaths = new ArrayList<String>();
    final ArrayList<String> attachmentNames = new ArrayList<String>();
    /**
     * Set from the "from" argument compared case-insensitively with AppConstant.REMARK; it picks
     * the endpoint, the send check and the word passed to the target fragment.
     */
    boolean remark;
    SharedPrefUtil prefUtils;

    /**
     * The three objects go into plain fields, not into the arguments Bundle, which onCreateView
     * reads on its own; a null listFragment or homeworkDetailFragment just skips that refresh
     * after sending.
     */
    public static CreateReply newInstance(HomewrokreplyMetadata item, Fragment listFragment, Fragment homeworkDetailFragment) {
        CreateReply fragment = new CreateReply();
        fragment.item = item;
        fragment.listFragment = listFragment;
        fragment.homeworkDetailFragment = homeworkDetailFragment;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.create_reply, container, false);
        prefUtils = new SharedPrefUtil(getActivity());
        // Missing arguments count as an empty Bundle, so the screen opens as a reply addressed to
        // item's sender.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        String from = arguments.getString("from", "");
        remark = from.equalsIgnoreCase(AppConstant.REMARK);
        ((TextView) view.findViewById(R.id.heading)).setText(remark ? "Remark" : "Reply");
        // A student's reply goes to whoever set the homework.
        String to = arguments.getString("to", "");
        ((TextView) view.findViewById(R.id.to_text)).setText("To: " + (to.isEmpty() && item != null ? item.getFrom() : to));
        inputText = (EditText) view.findViewById(R.id.input_text);
        marksText = (EditText) view.findViewById(R.id.marks_text);
        attachmentList = (RecyclerView) view.findViewById(R.id.recycler_sender);
        attachmentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ImageView attachButton = (ImageView) view.findViewById(R.id.attach_button);
        if (remark) {
            // A remark goes as JSON, without files; the marks are asked for instead.
            attachButton.setVisibility(View.GONE);
            marksText.setVisibility(View.VISIBLE);
        } else if (item != null && "Yes".equalsIgnoreCase(item.getIsDraftOrNot()) && item.getContent() != null) {
            // Draft text is restored only for a reply whose item is flagged "Yes" (any case) as a
            // draft and has content.
            inputText.setText(item.getContent());
        }
        attachButton.setOnClickListener(this);
        view.findViewById(R.id.send_button).setOnClickListener(this);
        view.findViewById(R.id.close_button).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_button:
                close();
                break;
            case R.id.attach_button:
                Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
                chooseFile.setType("*/*");
                startActivityForResult(Intent.createChooser(chooseFile, "Choose a file"), PICK_FILE);
                break;
            case R.id.send_button:
                // The text is trimmed first, so whitespace alone counts as empty: a remark needs
                // text and a reply needs text or at least one file. Marks are passed either way,
                // but only remarkRequest sends them.
                String text = inputText.getText().toString().trim();
                if (remark && text.length() == 0) {
                    MDToast.makeText(getActivity(), "Please write a remark.", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                } else if (!remark && text.length() == 0 && attachmentPaths.isEmpty()) {
                    MDToast.makeText(getActivity(), "Please write a reply or attach a file.", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                } else {
                    new SendTask(text, marksText.getText().toString().trim()).execute();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_FILE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // A Uri that FilePath cannot turn into a path is dropped without any message.
            String path = FilePath.getPath(getActivity(), data.getData());
            if (path != null) {
                attachmentPaths.add(path);
                attachmentNames.add(new File(path).getName());
                // A new adapter over the whole names list is set after every pick, so the list
                // shows every file chosen so far.
                attachmentList.setAdapter(new AttachmentFileAdapter(attachmentNames, "Attach", getActivity()));
            }
        }
    }

    void close() {
        // Used by the close button and, after a successful send, by onPostExecute.
        getFragmentManager().popBackStack();
    }

    /** The remark as POST_REMARK takes it: the student's submission marked checked, with the remark. */
    JSONObject remarkRequest(String remarkText, String marks) throws Exception {
        JSONObject object = new JSONObject();
        object.put("session_id", AppConstant.SESSION);
        // The class, section, subject, homework and student ids come from the Teacher_HW_CACHE
        // preferences, not from item, so they describe whichever submission was last cached there.
        object.put("class_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_CLASS_ID));
        object.put("section_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_SECTION_ID));
        object.put("subject_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_SUBJECT_ID));
        object.put("homework_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE, "assignment_id"));
        object.put("teacher_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_ID));
        object.put("user_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID));
        // student_id, submission_date and check_uncheck each hold exactly one element, for the one
        // student read from the cache.
        object.put("student_id", new JSONArray().put(prefUtils.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_STUDENT_ID)));
        object.put("user_type", AppConstant.USER_TYPE);
        object.put("token", prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
        object.put("school_id", AppConstant.SCHOOL_IDD);
        object.put("submission_date", new JSONArray().put(1));
        object.put("check_uncheck", new JSONArray().put(1));
        object.put("remark", remarkText);
        // The trimmed marks text goes as typed and may be empty.
        object.put("marks", marks);
        return object;
    }

    /**
     * Sends the remark or the reply; doInBackground returns the server's message on success and
     * null otherwise.
     */
    class SendTask extends AsyncTask<Void, Void, String> {
        final String text, marks;
        SpotsDialog dialog;
        /**
         * Shown when doInBackground returns null. It keeps this default when there is no answer or
         * an exception is thrown, and takes the server's message when the server answers with a
         * failure.
         */
        String failure = "The server could not be reached. Please try again.";

        SendTask(String text, String marks) {
            this.text = text;
            this.marks = marks;
        }

        @Override
        protected void onPreExecute() {
            dialog = new SpotsDialog(getActivity(), "Please wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                String base = JsonConstants.SERVER_URL.replaceFirst("/?:3000/api/", "/");
                if (remark) {
                    String url = base + JsonConstants.POST_REMARK;
                    String response = new HttpConnector(url, AppController.mInstance).postData(remarkRequest(text, marks), url);
                    if (response == null) {
                        return null;
                    }
                    JSONObject status = new JSONObject(response).optJSONObject("response_status");
                    // The returned message may be empty but never null here, so an empty message
                    // still counts as success.
                    if ("200".equals(JsonConstants.getResponseCode(status))) {
                        return status.optString("message");
                    }
                    failure = status == null ? failure : status.optString("message", failure);
                    return null;
                }
                // Values in this fixed order: assignment id, school, session, student id, user id,
                // text. A null item throws here and the catch returns null.
                String[] data = {item.getAssignment_id(), AppConstant.SCHOOL_IDD, AppConstant.SESSION,
                        prefUtils.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Student_id"),
                        prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID), text};
                JSONObject answer = new UrlConstants().postHomeworkReply(base + STUDENT_SUBMIT, attachmentPaths, data);
                if (answer == null) {
                    return null;
                }
                if (!"200".equals(answer.optString("responseCode"))) {
                    failure = answer.optString("responseMessage", failure);
                    return null;
                }
                // The reply is stored only after a 200 code, and still on the background thread.
                storeReply(answer.optJSONArray("attachments"));
                return answer.optString("responseMessage");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /** Keeps the sent reply with the homework's thread and marks the homework submitted. */
        void storeReply(JSONArray savedFiles) {
            DBhelper helper = DBhelper.getInstance();
            HomewrokreplyMetadata reply = new HomewrokreplyMetadata();
            reply.setAssignment_id(item.getAssignment_id());
            reply.setTitle(item.getTitle());
            reply.setSubject_id(item.getSubject_id());
            reply.setSubject_name(item.getSubject_name());
            reply.setTarget_date(item.getTarget_date());
            reply.setContent(text);
            // When the answer has no attachments array, the local names are stored instead, e.g.
            // picks "a.pdf" and "b.jpg" give ["a.pdf","b.jpg"].
            reply.setAttechment(savedFiles == null ? new JSONArray(attachmentNames).toString() : savedFiles.toString());
            reply.setReply_submitted_date(DeviceCurrentDate.deviceCurrentDateInNumbers());
            reply.setStatus("Submitted");
            reply.setIsDraftOrNot("No");
            reply.setFrom("Me");
            reply.setTo(item.getFrom());
            ArrayList<HomewrokreplyMetadata> rows = new ArrayList<HomewrokreplyMetadata>();
            rows.add(reply);
            // Creation of the remark table is requested by name before the row is inserted.
            helper.createTeacherHomeWorkRemark("teacher_homework_remark_details");
            helper.insertIntoTeacherReviewList(rows, "teacher_homework_remark_details", "insert");
            StudentHomeworkMetadata homework = new StudentHomeworkMetadata();
            // A non-numeric assignment id throws here after the reply row is already inserted;
            // doInBackground's catch then returns null, so the failure text is shown although the
            // server took the reply.
            homework.setAssignment_master_id(Integer.parseInt(item.getAssignment_id()));
            homework.setIs_draft_or_share("No");
            homework.setServersync("1");
            helper.updateIntoStudentHomework_Table(homework);
        }

        @Override
        protected void onPostExecute(String message) {
            // The dialog is closed before the attachment check, so it is dismissed even when the
            // fragment has gone.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // With the fragment detached nothing else happens: no toast, no refresh, and the
            // screen is not popped.
            if (getActivity() == null) {
                return;
            }
            if (message == null) {
                MDToast.makeText(getActivity(), failure, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                return;
            }
            MDToast.makeText(getActivity(), message, MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
            // The target learns which kind was sent ("remark" or "reply"); the detail fragment
            // gets "refresh" and the list gets empty strings, each only if it implements the
            // interface.
            if (getTargetFragment() instanceof FetchValue) {
                ((FetchValue) getTargetFragment()).returnValue(remark ? "remark" : "reply");
            }
            if (homeworkDetailFragment instanceof MainDashBord.RefreshList) {
                ((MainDashBord.RefreshList) homeworkDetailFragment).refreshListData("refresh", "", "", "", "");
            }
            if (listFragment instanceof MainDashBord.RefreshList) {
                ((MainDashBord.RefreshList) listFragment).refreshListData("", "", "", "", "");
            }
            close();
        }
    }
}
