/*
 * Binds each student's exam record to a RecyclerView row, showing name, roll number, two cgpa
 * values and one equal-width text view per grade on a background that alternates by row. Tapping a
 * grade view stores that view's index in clickedGradeIndex and then calls switchToDetailFrag.
 * switchToDetailFrag uses the row's model and that index to fill a Bundle and adds an
 * ExaminationDetails fragment to the back stack. The context given to the constructor must be a
 * FragmentActivity for that transaction to run.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.examination.ExaminationDetails;
import com.garronor.extramarks.ctp.examination.ExaminationListModel;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class ExaminationListAdapter extends RecyclerView.Adapter<ExaminationListAdapter.ViewHolder> {
    /**
     * Used to read colors, to create the grade TextViews and, cast to FragmentActivity, to reach
     * the fragment manager.
     */
    Context _mContext;
    ArrayList<ExaminationListModel> modelList;
    // Index in getGrades() of the grade view tapped last, read by switchToDetailFrag.
    private int clickedGradeIndex = -1;

    /**
     * The rows come from a new list filled from result, so later adds or removes on the caller's
     * list do not change the adapter, though the model objects are shared; result must not be
     * null, or addAll throws.
     */
    public ExaminationListAdapter(Context context, ArrayList<ExaminationListModel> result) {
        _mContext = context;
        modelList = new ArrayList<>();
        modelList.addAll(result);
    }

    @Override
    public int getItemCount() {
        return modelList.size() > 0 ? modelList.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // Positions 0, 2, 4… take odd_row_background_color and the others take background_color;
        // both branches set a color, so a recycled row never keeps the previous row's shade.
        if (position % 2 == 0) {
            holder.main_layout.setBackgroundColor(_mContext.getResources().getColor(R.color.odd_row_background_color));
        } else {
            holder.main_layout.setBackgroundColor(_mContext.getResources().getColor(R.color.background_color));
        }

        holder.student_name.setText(modelList.get(position).getStudent_name());
        holder.student_roll_number.setText(modelList.get(position).getStudent_roll_number());
        holder.cgpa.setText(modelList.get(position).getCgpa_1());
        holder.cgpa2.setText(modelList.get(position).getCgpa_2());
        // A recycled holder still holds the grade views of the row it showed before, and without
        // this the new grades would be added after them.
        holder.examLayout.removeAllViews();
        // With no grades the layout stays empty and no click targets exist for this row;
        // getGrades() must not return null.
        if (modelList.get(position).getGrades().size() > 0) {
            int count = modelList.get(position).getGrades().size();
            // The weight sum equals the number of grades and each view below has weight 1, so with
            // 4 grades each view takes a quarter of the width.
            holder.examLayout.setWeightSum(Float.parseFloat(count + ""));
                for (int i = 0; i < modelList.get(position).getGrades().size(); i++) {
                    TextView tv = new TextView(_mContext);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    tv.setLayoutParams(param);
                    tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    tv.setTextColor(_mContext.getResources().getColor(R.color.detail_heading_color));
                    tv.setTextSize(15);
                    Log.d("exam test+===" + position, "==" + modelList.get(position).getGrades().get(i));
                    // A blank or all-space grade is shown as "A", so the tag's text part is never
                    // empty and the length check in switchToDetailFrag passes, e.g. grade "  " at
                    // row 3 gives tag "3--A".
                    if (modelList.get(position).getGrades().get(i).trim().length() > 0) {
                        tv.setText(modelList.get(position).getGrades().get(i));
                    } else {
                        tv.setText("A");
                    }

                    // Tag carries "<row position>--<exam text>" for the click handler
                    tv.setTag(position + "--" + tv.getText().toString().trim());
                    // A final copy of i, so that each listener keeps the index of its own view.
                    final int gradeIndex = i;
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          String[] ids =  ((TextView)v).getTag().toString().split("--");
                            // Set before the call because switchToDetailFrag reads the index from
                            // this field, not from its arguments.
                            clickedGradeIndex = gradeIndex;
                            switchToDetailFrag(Integer.parseInt(ids[0]),ids[1]);
                        }
                    });

                    holder.examLayout.addView(tv);
                }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_examination_list_data, parent, false);
        ViewHolder holder = new ViewHolder(view);


        return holder;

    }
      class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

          LinearLayout main_layout;
          TextView cgpa;
          TextView cgpa2;
          TextView student_name;
          TextView student_roll_number;
          LinearLayout examLayout;

          public ViewHolder(View itemView) {
              super(itemView);

              main_layout = (LinearLayout) itemView.findViewById(R.id.main_layout);
              cgpa = (TextView) itemView.findViewById(R.id.cgpa1);
              cgpa2 = (TextView) itemView.findViewById(R.id.cgpa2);
              student_name = (TextView) itemView.findViewById(R.id.name);
              student_roll_number = (TextView) itemView.findViewById(R.id.roll_number);
              examLayout = (LinearLayout) itemView.findViewById(R.id.exam_layout);
          }


          /**
           * Expects the tag to be a bare integer position, finds the exam by its text in
           * getExamsName() and uses that index for both assess id lists; if the text is not found,
           * indexOf gives -1 and the lookup throws, which the catch only prints.
           */
          @Override
          public void onClick(View v) {
              try {
                  int pos = Integer.parseInt(v.getTag().toString());
                  String exam_name = ((TextView) v).getText().toString().trim();
                  int indexOfExam = modelList.get(pos).getExamsName().indexOf(exam_name);
                  Fragment fragment = new ExaminationDetails();
                  Bundle bundle = new Bundle();
                  bundle.putString("exam_name", exam_name);
                  bundle.putString("roll_number", modelList.get(pos).getStudent_roll_number());
                  bundle.putString("student_name", modelList.get(pos).getStudent_name());
                  bundle.putString("student_user_id", modelList.get(pos).getStudent_user_id());
                  bundle.putString("assess_id", modelList.get(pos).getAssessIdList().get(indexOfExam));
                  bundle.putString("assess_type_id", modelList.get(pos).getAssessTypeIdList().get(indexOfExam));
                  fragment.setArguments(bundle);
                  ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction()
                          .addToBackStack(null).add(R.id.container, fragment).commit();
              } catch (Exception e) {
                  e.printStackTrace();
              }
          }
      }
    /**
     * Opens ExaminationDetails for the tapped grade of row pos. It takes the tapped grade's index
     * in getGrades() and reads the assess ids at that same index. So grades, assessIdList and
     * assessTypeIdList must line up item for item.
     */
    private void switchToDetailFrag(int pos,String exam_name){
        // Any failure, such as a position or index outside the lists, is caught and printed, so
        // the tap simply opens nothing.
        try {
            Log.e("exam name==","==="+exam_name);
            if(exam_name.length() > 0) {
                // The index is that of the grade view that was tapped, so equal or blank grades
                // still open their own assessment.
                int indexOfExam = clickedGradeIndex;
                Fragment fragment = new ExaminationDetails();
                Bundle bundle = new Bundle();
                bundle.putString("exam_name", exam_name);
                bundle.putString("roll_number", modelList.get(pos).getStudent_roll_number());
                bundle.putString("student_name", modelList.get(pos).getStudent_name());
                bundle.putString("student_user_id", modelList.get(pos).getStudent_user_id());
                // For example, tapping the third grade view sets clickedGradeIndex to 2, so
                // assess_id is getAssessIdList().get(2) and assess_type_id is
                // getAssessTypeIdList().get(2).
                bundle.putString("assess_id", modelList.get(pos).getAssessIdList().get(indexOfExam));
                bundle.putString("assess_type_id", modelList.get(pos).getAssessTypeIdList().get(indexOfExam));
                fragment.setArguments(bundle);
                ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null).add(R.id.container, fragment).commit();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
