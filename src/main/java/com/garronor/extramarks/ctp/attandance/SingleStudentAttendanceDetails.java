/*
 * Shows one student's attendance history as a vertical list with total, present and absent counts.
 * The fragment arguments choose the mode. Under "list_period_attendance" it shows period records:
 * subject, class and section come from the first record and the student name from the
 * "student_name" argument. Under "list_class_attendance" it shows class records: the subject row
 * is hidden, the class comes from "class_section" and the student name from the first record.
 * onCreateView fills the list from the arguments and sets the counts, then sets up the list
 * layout, then picks an adapter for whichever list holds data.
 */
package com.garronor.extramarks.ctp.attandance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.metadata.AttendanceClassDetailsMetadata;
import com.garronor.extramarks.ctp.metadata.StudentAttendanceHistoryMetadata;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class SingleStudentAttendanceDetails extends Fragment {

	TextView title_class;
	View detailView;
	TextView textViewOne, textViewTwo;
	RecyclerView attendanceList;
	TextView periodAttendanceTitle;
	TextView headingClassAttendance;
	TextView studentName, subjectName, className, countPresent, countAbsent,
	count_TotalClasses;
	ProgressBarCircularIndeterminate progressBar;
	/**
	 * Class attendance records copied from the "list_class_attendance" argument; when non-empty,
	 * they set the counts, the student name and the adapter.
	 */
	ArrayList<AttendanceClassDetailsMetadata> modelList;
	/**
	 * Period attendance records copied from the "list_period_attendance" argument; these are used
	 * when no class records exist.
	 */
	ArrayList<StudentAttendanceHistoryMetadata> periodModelList;
	LinearLayout layoutHeadings;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		detailView = inflater.inflate(R.layout.attendatnce_details, container,
				false);
		// initViews must run before the size logs and setAdapter, because it creates both lists,
		// fills one of them and writes the counts.
		initViews();
		settingList();
		Log.e("print size", periodModelList.size() + "");
		Log.e("print size", modelList.size() + "");
		setAdapter();
		return detailView;
	}

	/**
	 * Binds the views, relabels the shared layout for a single student, hides the filter, copies
	 * records from the arguments and then calls setCount.
	 */
	private void initViews() {
		title_class = (TextView) detailView.findViewById(R.id.title_class);
		title_class.setText(AppConstant.IS_CLASS_OR_GRADE + " - Section:");

		RelativeLayout filter_layout = (RelativeLayout) detailView
				.findViewById(R.id.filter_layout);
		filter_layout.setVisibility(View.GONE);

		textViewOne = (TextView) detailView.findViewById(R.id.text_view1);

		textViewTwo = (TextView) detailView.findViewById(R.id.text_view2);

		periodAttendanceTitle = (TextView) detailView
				.findViewById(R.id.period_attendance_title);

		attendanceList = (RecyclerView) detailView
				.findViewById(R.id.attendance_list_details);

		studentName = (TextView) detailView.findViewById(R.id.student_name);

		subjectName = (TextView) detailView.findViewById(R.id.subject_name);

		className = (TextView) detailView.findViewById(R.id.class_name);

		headingClassAttendance = (TextView) detailView
				.findViewById(R.id.class_attendance_title);

		// modify layout accordingly
		RelativeLayout dateLay = (RelativeLayout) detailView
				.findViewById(R.id.date_lay);
		// The date and time rows are made INVISIBLE instead of GONE, so they keep their space and
		// the rest of the layout does not shift.
		dateLay.setVisibility(View.INVISIBLE);
		RelativeLayout timeLay = (RelativeLayout) detailView
				.findViewById(R.id.time_layout);
		timeLay.setVisibility(View.INVISIBLE);

		RelativeLayout sectionLay = (RelativeLayout) detailView
				.findViewById(R.id.class_layout);
		sectionLay.setPadding(50, 0, 0, 0);

		((TextView) detailView.findViewById(R.id.all_heading))
				.setText("Total classes");

		((TextView) detailView.findViewById(R.id.submitted_heading))
				.setText("Present");
		((TextView) detailView.findViewById(R.id.not_submitted_heading))
				.setText("Absent");

		count_TotalClasses = (TextView) detailView
				.findViewById(R.id.all_students_count);
		countAbsent = (TextView) detailView
				.findViewById(R.id.notsubmitted_homwork_count);
		countPresent = (TextView) detailView
				.findViewById(R.id.submitted_homwork_count);
		layoutHeadings = (LinearLayout) detailView
				.findViewById(R.id.student_headings);
		modelList = new ArrayList<AttendanceClassDetailsMetadata>();
		periodModelList = new ArrayList<StudentAttendanceHistoryMetadata>();
		textViewOne.setText("Date");
		textViewTwo.setText("Time");
		studentName.setVisibility(View.VISIBLE);
		periodAttendanceTitle.setText("Attended " + AppConstant.IS_CLASS_OR_GRADE);
		headingClassAttendance.setText(AppConstant.IS_CLASS_OR_GRADE + " Teacher Attendance");

		// getArguments() must not be null. The period key is checked first and wins if both keys
		// are present. Its list must hold at least one record, because get(0) supplies the
		// subject, class and section.
		if (getArguments().containsKey("list_period_attendance")) {
			periodModelList.addAll((ArrayList<StudentAttendanceHistoryMetadata>) getArguments().getSerializable(
					"list_period_attendance"));
			subjectName.setText(periodModelList.get(0).getSubjectName());
			className.setText(periodModelList.get(0).getClassName() + " "
					+ periodModelList.get(0).getSectionName());
		} else if (getArguments().containsKey("list_class_attendance")) {
			modelList.addAll((ArrayList<AttendanceClassDetailsMetadata>) getArguments().getSerializable(
					"list_class_attendance"));
			RelativeLayout subjectLay = (RelativeLayout) detailView
					.findViewById(R.id.subject_layout);
			subjectLay.setVisibility(View.GONE);
			className.setText(getArguments().getString("class_section"));
		}

		setCount();
	}

	/**
	 * Fills the count views from whichever list is non-empty, checking class records first. For
	 * example, 5 records with 3 marked "P" show total 5, present 3 and absent 2. If both lists are
	 * empty, the count views are left unchanged.
	 */
	private void setCount() {
		boolean isClassAttendancetaken = false;
		int count = 0;
		if (modelList.size() > 0) {
			// setting counting
			count_TotalClasses.setText("" + modelList.size());
			for (int i = 0; i < modelList.size(); i++) {
				// The match is case-insensitive. Any status other than "P" or "p" is counted as
				// absent.
				if (modelList.get(i).getAttendance_status().equalsIgnoreCase(
						"P"))
					count++;
			}

			countPresent.setText("" + count);
			countAbsent.setText("" + (modelList.size() - count));

			studentName.setText(modelList.get(0).getFname() + " "
					+ modelList.get(0).getLname());
		} else if (periodModelList.size() > 0) {
			// setting counting
			count_TotalClasses.setText("" + periodModelList.size());
			for (int i = 0; i < periodModelList.size(); i++) {
				if (periodModelList.get(i).getAttendanceStatus()
						.equalsIgnoreCase("P"))
					count++;
				// check if class att is taken or not
				if (periodModelList.get(i).getClass_attend().contains("P")
						|| periodModelList.get(i).getClass_attend()
								.contains("A")) {
					isClassAttendancetaken = true;
				}
			}

			// The heading row gets weight sum 4 when the extra class-attendance column is shown
			// and 3 otherwise.
			if (isClassAttendancetaken) {
				headingClassAttendance.setVisibility(View.VISIBLE);
				layoutHeadings.setVisibility(View.VISIBLE);
				layoutHeadings.setWeightSum(4);
			} else {
				headingClassAttendance.setVisibility(View.GONE);
				layoutHeadings.setVisibility(View.VISIBLE);
				layoutHeadings.setWeightSum(3);
			}

			countPresent.setText("" + count);
			countAbsent.setText("" + (periodModelList.size() - count));
			studentName.setText(getArguments().getString("student_name"));

		}
	}

	/**
	 * Gives the list a vertical linear layout manager; no adapter is set until setAdapter runs.
	 */
	private void settingList() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		attendanceList.setLayoutManager(layoutManager);

	}

	/**
	 * Chooses the adapter by which list holds data. The two constructors differ only in argument
	 * order: list first for period records, activity first for class records.
	 */
	private void setAdapter() {
		com.garronor.extramarks.ctp.adapters.SingleStudentDetailAdapter adapter = null;
		try {

			if (periodModelList.size() > 0) {
				layoutHeadings.setVisibility(View.VISIBLE);
				periodAttendanceTitle.setVisibility(View.VISIBLE);
				adapter = new com.garronor.extramarks.ctp.adapters.SingleStudentDetailAdapter(
						periodModelList, MainDashBord.currentActivity);
			}
			// This check comes after the period check, so class records would replace the period
			// adapter if both lists were filled. initViews fills at most one list.
			if (modelList.size() > 0) {
				layoutHeadings.setVisibility(View.VISIBLE);
				layoutHeadings.setWeightSum(3);
				periodAttendanceTitle.setVisibility(View.GONE);
				adapter = new com.garronor.extramarks.ctp.adapters.SingleStudentDetailAdapter(
						MainDashBord.currentActivity, modelList);

			}

			// When both lists are empty, no adapter is attached and the list stays blank. Any
			// exception is only printed.
			if (adapter != null) {
				attendanceList.setAdapter(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
