/*
 * Shows one poll's title, duration, class and section, question and answers, with edit and share
 * buttons for polls opened from the open list. newInstance stores the poll and its origin in
 * static fields that onCreateView reads, so it must be called first. Edit opens CreatePoll in edit
 * mode, and share checks the poll, packs its fields into a Bundle and opens SharePoll.
 * refreshListData reloads the poll from the local database by tablet poll id and updates the views
 * in place.
 */
package com.garronor.extramarks.ctp.polls;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.CreatePollMetaData;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * RefreshList lets the hosting screen push a reloaded poll into the view that is already open.
 */
public class PollDetails extends Fragment implements View.OnClickListener, MainDashBord.RefreshList {
    View view;
    /**
     * Static and shared by all instances: newInstance sets it, refreshListData replaces it, and
     * the adapter and both button actions read it.
     */
    static CreatePollMetaData metaData;
    TextView pollName;
    TextView question;
    TextView pollDuration;
    TextView classSection;
    ImageView buttonShare;
    ImageView buttonEdit;
    RecyclerView answersList;
    /**
     * Origin tag; only "OpenPoll", in any letter case, shows the edit and share buttons.
     */
    static String from = "";
    SharedPrefUtil prefutils;

    DBhelper dbHelper;
    ProgressBarCircularIndeterminate progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((ActionBarActivity) getActivity()).getSupportActionBar().show();
        // The hosting activity must implement CreateHomework.HideShowToolBarView, or this cast
        // throws ClassCastException.
        CreateHomework.HideShowToolBarView hide = (CreateHomework.HideShowToolBarView) getActivity();
        hide.hideFilterView();
        view = inflater.inflate(R.layout.poll_details, container, false);
        prefutils = new SharedPrefUtil(getActivity());
        dbHelper = DBhelper.getInstance();
        answersList = (RecyclerView) view.findViewById(R.id.gropu_members_list);
        pollDuration = (TextView) view.findViewById(R.id.submission_time);
        classSection = (TextView) view.findViewById(R.id.class_section);
        pollName = (TextView) view.findViewById(R.id.poll_name);
        question = (TextView) view.findViewById(R.id.question_name);
        buttonEdit = (ImageView) view.findViewById(R.id.button_edit);
        buttonShare = (ImageView) view.findViewById(R.id.button_share);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        answersList.setLayoutManager(layoutManager);
        buttonEdit.setOnClickListener(this);
        buttonShare.setOnClickListener(this);

        ((TextView) view.findViewById(R.id.title_topic)).setText(AppConstant.IS_CLASS_OR_GRADE + " - section:");
        if (from.equalsIgnoreCase("OpenPoll")) {
            buttonEdit.setVisibility(View.VISIBLE);
            buttonShare.setVisibility(View.VISIBLE);
        } else {
            buttonEdit.setVisibility(View.GONE);
            buttonShare.setVisibility(View.GONE);
        }
        // With no poll set, the text views keep their layout defaults and no answer list is
        // attached.
        if (metaData != null) {
            pollName.setText(metaData.getPoll_title());
            pollDuration.setText(metaData.getPoll_duration());
            classSection.setText(metaData.getClass_name() + " - " + metaData.getSection_name());
            question.setText(metaData.getPoll_question());
            // A blank answer count attaches no adapter, because getItemCount would fail to parse
            // it; the empty-string test is already covered by the trimmed-length test.
            if (!metaData.getNum_answers().equalsIgnoreCase("") && metaData.getNum_answers().trim().length() > 0) {
                answersList.setAdapter(new AnswersList());
            }
        }
        return view;
    }

    public static PollDetails newInstance(CreatePollMetaData metData, String commingFrom) {
        metaData = metData;
        from = commingFrom;
        return new PollDetails();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.button_edit:
                // Stores "edit" under POLL_CREATE_OR_EDIT in the shared_pref_poll preferences
                // before opening CreatePoll; the share path resets the same key to an empty
                // string.
                prefutils.insert_Single_Value_In_SPF("shared_pref_poll",AppConstant.POLL_CREATE_OR_EDIT,"edit");
                // CreatePoll receives this fragment's own target, while its target is set to this
                // fragment with request code 3.
                CreatePoll createpoll = CreatePoll.newInstance(metaData, getTargetFragment());
                createpoll.setTargetFragment(PollDetails.this, 3);

                // add rather than replace keeps this fragment under the new one, and the
                // back-stack entry brings it back on back.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, createpoll).addToBackStack(null).commit();


                break;
            case R.id.button_share:
                if (checkValidation()) {

                    prefutils.insert_Single_Value_In_SPF("shared_pref_poll",AppConstant.POLL_CREATE_OR_EDIT,"");
                    Bundle b = new Bundle();
                    // Title and question come from the displayed text, trimmed; every other value
                    // comes from metaData.
                    b.putString("poll_title", pollName.getText().toString().trim());
                    b.putString("correct_answer", metaData.getCorrect_answer());
                    b.putString("poll_duration",metaData.getPoll_duration());
                    // True/False polls always send two answers and blank third and fourth answers,
                    // whatever num_answers holds; other types pass the stored count and all four
                    // answers as stored.
                    if (metaData.getPoll_type().trim().equalsIgnoreCase("True/False")) {
                        b.putString("num_answers", "2");
                        b.putString("poll_question", question.getText().toString().trim());
                        b.putString("poll_answer_1", metaData.getPoll_answer_1());
                        b.putString("poll_answer_2", metaData.getPoll_answer_2());
                        b.putString("poll_answer_3", "");
                        b.putString("poll_answer_4", "");
                    } else {
                        b.putString("num_answers", metaData.getNum_answers());
                        b.putString("poll_question", question.getText().toString().trim());
                        b.putString("poll_answer_1", metaData.getPoll_answer_1());
                        b.putString("poll_answer_2", metaData.getPoll_answer_2());
                        b.putString("poll_answer_3", metaData.getPoll_answer_3());
                        b.putString("poll_answer_4", metaData.getPoll_answer_4());
                    }
                    b.putString("poll_type", metaData.getPoll_type());
                    b.putString("class_id", metaData.getClass_id());
                    b.putString("section_id", metaData.getSection_id());
                    b.putString("subject_id", metaData.getSubject_id());
                    b.putString("poll_subject_name", metaData.getSubject_name());
                    b.putString("tablet_poll_id", metaData.getTablet_poll_id());
                    Log.d("bundle", "bundle values=====" + b.toString());
                    // SharePoll is given this fragment and its target, but its own target is set
                    // to this fragment's target with request code 1, not to this fragment.
                    SharePoll fr = SharePoll.newInstance(PollDetails.this, getTargetFragment());
                    fr.setArguments(b);
                    fr.setTargetFragment(getTargetFragment(), 1);
                    FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
                    t.addToBackStack(null).add(R.id.container, fr);
                    t.commit();
                }
                break;

            default:
                break;
        }
    }


    /**
     * Checks that the poll has a title, question, duration and the needed answers before sharing.
     */
    private boolean checkValidation() {
        boolean isValid = false;
        if ((pollName.getText().toString().trim().length() > 0) && (question.getText().toString().trim().length() > 0) && (pollDuration.getText().toString().trim().length() > 0)) {

            // True/False polls need no answer checks; other types need exactly the first
            // num_answers answers to be non-blank. For example, "3" requires answers 1 to 3 and
            // ignores answer 4. Any count other than 2, 3 or 4 leaves the result false.
            if (metaData.getPoll_type().trim().equalsIgnoreCase("True/False")) {
                isValid = true;
            } else if (metaData.getNum_answers().trim().equalsIgnoreCase("2")) {
                if ((metaData.getPoll_answer_1().trim().length() > 0) && (metaData.getPoll_answer_2().trim().length() > 0)) {
                    isValid = true;
                }
            } else if (metaData.getNum_answers().trim().equalsIgnoreCase("3")) {

                if ((metaData.getPoll_answer_1().trim().length() > 0) && (metaData.getPoll_answer_2().trim().length() > 0) && (metaData.getPoll_answer_3().trim().length() > 0)) {
                    isValid = true;
                }
            } else if (metaData.getNum_answers().trim().equalsIgnoreCase("4")) {
                if ((metaData.getPoll_answer_1().trim().length() > 0) && (metaData.getPoll_answer_2().trim().length() > 0) && (metaData.getPoll_answer_3().trim().length() > 0) && (metaData.getPoll_answer_4().trim().length() > 0)) {
                    isValid = true;
                }
            }

        }
        return isValid;
    }

    /**
     * Lists num_answers rows from the static metaData and colours each one green when it is the
     * correct answer and red otherwise.
     */
    public class AnswersList extends RecyclerView.Adapter<AnswersList.ViewHolder> {

        @Override
        public int getItemCount() {
            int count = 0;
            if (metaData != null) {
                // Integer.parseInt throws NumberFormatException for a non-numeric count; both
                // places that attach this adapter first check that the count is not blank.
                count = Integer.parseInt(metaData.getNum_answers());
            }

            return count;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int pos) {
            // Clears any drawables a recycled row may still carry.
            holder.answerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (pos == 0) {
                holder.answerName.setText(metaData.getPoll_answer_1());
                // correct_answer holds the answer's key name; for example, "poll_answer_2" makes
                // row 1 green and every other row red, and the comparison ignores letter case.
                if (metaData.getCorrect_answer().equalsIgnoreCase("poll_answer_1")) {
                    holder.answerName.setTextColor(getResources().getColor(R.color.Green));
                } else {
                    holder.answerName.setTextColor(getResources().getColor(R.color.Red));
                }
            } else if (pos == 1) {
                holder.answerName.setText(metaData.getPoll_answer_2());
                if (metaData.getCorrect_answer().equalsIgnoreCase("poll_answer_2")) {
                    holder.answerName.setTextColor(getResources().getColor(R.color.Green));
                } else {
                    holder.answerName.setTextColor(getResources().getColor(R.color.Red));
                }
            } else if (pos == 2) {
                holder.answerName.setText(metaData.getPoll_answer_3());
                if (metaData.getCorrect_answer().equalsIgnoreCase("poll_answer_3")) {
                    holder.answerName.setTextColor(getResources().getColor(R.color.Green));
                } else {
                    holder.answerName.setTextColor(getResources().getColor(R.color.Red));
                }
            } else if (pos == 3) {
                holder.answerName.setText(metaData.getPoll_answer_4());
                if (metaData.getCorrect_answer().equalsIgnoreCase("poll_answer_4")) {
                    holder.answerName.setTextColor(getResources().getColor(R.color.Green));
                } else {
                    holder.answerName.setTextColor(getResources().getColor(R.color.Red));
                }
            }


        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
            // Each row inflates inflate_selection_list_item, and the answer text goes into its
            // subject_name view.
            View v = LayoutInflater.from(arg0.getContext()).inflate(R.layout.inflate_selection_list_item, arg0, false);
            return new ViewHolder(v);
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            TextView answerName;

            public ViewHolder(View itemView) {
                super(itemView);
                // Looked up once per holder so binding does not repeat findViewById.
                answerName = (TextView) itemView.findViewById(R.id.subject_name);
            }
        }
    }

    /**
     * Only tablet_poll_id is used and the other arguments are ignored. A null id or no matching
     * row leaves the current poll and views unchanged, and any exception is only logged.
     */
    @Override
    public void refreshListData(String classId, String tablet_poll_id,
                                String subjectId, String fromDate, String toDate) {
        try {
            ArrayList<CreatePollMetaData> metaList = new ArrayList<CreatePollMetaData>();
            if (tablet_poll_id != null) {
                // Quotes are doubled so the id cannot break out of the SQL string literal
                metaList.addAll(dbHelper
                        .readPollData("Select * from table_teacher_poll_data where tablet_poll_id='" + tablet_poll_id.replace("'", "''") + "'"));
                if (metaList.size() > 0) {
                    // Replaces the shared static poll so later edit and share actions and the new
                    // adapter use the reloaded data.
                    metaData = metaList.get(0);
                    pollName.setText(metaList.get(0).getPoll_title());
                    pollDuration.setText(metaList.get(0).getPoll_duration());
                    classSection.setText(metaList.get(0).getClass_name() + " - " + metaList.get(0).getSection_name());
                    question.setText(metaList.get(0).getPoll_question());
                    if (!metaData.getNum_answers().equalsIgnoreCase("") && metaData.getNum_answers().trim().length() > 0) {
                        answersList.setAdapter(new AnswersList());
                    } else {
                        // A blank count detaches any earlier adapter so stale answers are not left
                        // on screen.
                        answersList.setAdapter(null);
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so refreshes across several subjects do not change this view.
     */
    @Override
    public void refreshListDataWithMultipleSubject(String classId,
                                                   String sectionId, JSONArray subjectId,
                                                   ArrayList<SearchItemMetaData> listofSubjects) {

    }
}
