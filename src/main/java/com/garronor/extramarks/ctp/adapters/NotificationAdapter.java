/*
 * Shows push notifications as rows in the dashboard's right-hand drawer and, when a row is tapped,
 * opens the matching detail screen. onBindViewHolder fills each row with the message, a date line
 * and an icon chosen by notification type. The row's click handler passes the item to
 * changeRespectedScreen, which routes by type and user role to a redirect method. Each redirect
 * method looks the record up in the local database, caches values in shared preferences and adds a
 * detail fragment. If a student's diary, notes or homework record is missing, a FetchData task
 * downloads data and calls the same redirect method again; attemptCount allows only one download
 * per tap.
 */
package com.garronor.extramarks.ctp.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.cls.ctpapppextramarks.pushnotification.NotificationData;
import com.garronor.extramarks.ctp.dailydiary.DiarydetailsPage;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.group.GroupAssignmentList;
import com.garronor.extramarks.ctp.group.GroupDetailPage;
import com.garronor.extramarks.ctp.group.GroupsPageStudent;
import com.garronor.extramarks.ctp.metadata.DailyDiaryMetaData;
import com.garronor.extramarks.ctp.metadata.GetNotesMetadata;
import com.garronor.extramarks.ctp.metadata.GroupMetaData;
import com.garronor.extramarks.ctp.metadata.StudentHomeworkMetadata;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkDetailTableInfo;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.notes.TeacherNotesDetails;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.polls.StudentPollsLandingPage;
import com.garronor.extramarks.ctp.polls.TeacherPollsLandingPage;
import com.garronor.extramarks.ctp.student.StudentHomeworkDetails;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationAdapter extends
		RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

	/**
	 * Screen key from the constructor. "fullview" lists every notification; any other value caps
	 * the list at 20 rows. It must not be null, because getItemCount calls equals on it.
	 */
	String from;
	Context _mContext;
	/**
	 * Download guard shared by the redirect methods and FetchData. It is reset to 0 on each tap
	 * and raised to 1 when a download finishes, so a record that is still missing after the retry
	 * starts no second download.
	 */
	int attemptCount = 0;

	SharedPrefUtil sharePref;
	DBhelper dbHelper = DBhelper.getInstance();
	ArrayList<NotificationData> result = new ArrayList<NotificationData>();
	LogFileWriter logWriter;

	public NotificationAdapter(Context mCon,
			ArrayList<NotificationData> result, String fromScreen) {
		// Only the list's references are copied into this adapter's own list, so later adds or
		// removes on the caller's list do not show up here.
		this.result.addAll(result);
		this._mContext = mCon;
		from = fromScreen;
		sharePref = new SharedPrefUtil(_mContext);
		logWriter=LogFileWriter.getInstance();
	}

	@Override
	public int getItemCount() {
		int count = 0;
		if (from.equals("fullview")) {
			count = result.size();
		} else {

			// The compact drawer shows at most 20 rows. For example, 35 notifications give 20 rows
			// and 7 give 7. Only the first 20 positions are ever bound.
			count = (result.size() > 20) ? 20 : result.size();

		}
		return count;
	}

	@Override
	public void onBindViewHolder(NotificationViewHolder holder, int position) {
		holder.textView.setText(result.get(position).getNotification_msg());
		// The day part is built from the device's current date. Only the text after " at " comes
		// from the notification item.
		holder.textView1.setText(DeviceCurrentDate
				.getDateMonthYear(DeviceCurrentDate
						.deviceCurrentDateInNumbers())+" at "+result.get(position).getDate_recieved());

		// onClick reads this tag back to find the tapped item, so the tag must be refreshed on
		// every bind when a holder is reused.
		holder.main_layout_re.setTag(position);
		String type = result.get(position).getNotification_type();
		// Icon matching ignores case, but the switch in changeRespectedScreen compares
		// case-sensitively. A type that matches none of these branches, such as POLLS, leaves the
		// ImageView as it is.
		if (type.equalsIgnoreCase("ASSINGMENT")
				|| type.equalsIgnoreCase("REMARK")
				|| type.equalsIgnoreCase("ASSIGNMENTSUBMITTED")) {
			holder.imageView.setImageResource(R.drawable.ic_homework_notification);
			holder.imageView
					.setBackgroundResource(R.color.homework_header);
			
		} else if (type.equalsIgnoreCase("NOTES")) {
			holder.imageView
					.setBackgroundResource(R.color.notes_header_color);
			holder.imageView.setImageResource(R.drawable.ic_notes_notification);
			
		} else if (type.equalsIgnoreCase("DIARY")) {
			holder.imageView
					.setBackgroundResource(R.color.diary_header_color);
			holder.imageView.setImageResource(R.drawable.ic_diary_notification);
			
		} else if (type.equalsIgnoreCase("GROUP")
				|| type.equalsIgnoreCase("GROUPEDIT")) {
			holder.imageView
					.setBackgroundResource(R.color.group_header_bar_color);
			holder.imageView.setImageResource(R.drawable.ic_groups_notification);
			
		} else if (type.equalsIgnoreCase("ASSESSMENT")
				|| type.equalsIgnoreCase("ASSESSMENTCLOSE")
				|| type.equalsIgnoreCase("ASSESSMENTSAVED")) {
			holder.imageView
					.setBackgroundResource(R.color.assessment_header);
			holder.imageView.setImageResource(R.drawable.ic_assessments_notification);
			
		}

		else if (type.equalsIgnoreCase("MUTE")) {
			holder.imageView
					.setBackgroundResource(R.color.zero_checked);
			holder.imageView.setImageResource(R.drawable.mute);
		} else if (type.equalsIgnoreCase("UNMUTE")) {
			holder.imageView
					.setBackgroundResource(R.color.zero_checked);
			holder.imageView.setImageResource(R.drawable.unmute);
		}
		
		else if (type.equalsIgnoreCase("LOCK")) {
			holder.imageView
					.setBackgroundResource(R.color.zero_checked);
			holder.imageView.setImageResource(R.drawable.lock);
		} else if (type.equalsIgnoreCase("UNLOCK")) {
			holder.imageView
					.setBackgroundResource(R.color.zero_checked);
			holder.imageView.setImageResource(R.drawable.unlock);
		}
		else if (type.equalsIgnoreCase("BLOCK")) {
			holder.imageView
					.setBackgroundResource(R.color.zero_checked);
			holder.imageView.setImageResource(R.drawable.blackin);
		} else if (type.equalsIgnoreCase("UNBLOCK")) {
			holder.imageView
					.setBackgroundResource(R.color.zero_checked);
			holder.imageView.setImageResource(R.drawable.blackout);
		}
		
		else if (type.equalsIgnoreCase("STOP")) {
			holder.imageView
					.setBackgroundResource(R.color.zero_checked);
			holder.imageView.setImageResource(R.drawable.stop_class);
		} else if (type.equalsIgnoreCase("STARTED")||type.equalsIgnoreCase("START")) {
			holder.imageView
					.setBackgroundResource(R.color.zero_checked);
			holder.imageView.setImageResource(R.drawable.start_class);
		}else if (type.equalsIgnoreCase("CONTENT_MESSAGE")) {
			holder.imageView
					.setBackgroundResource(R.color.zero_checked);
			holder.imageView.setImageResource(R.drawable.ic_notice);		
		}
	}

	@Override
	public NotificationViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// attachToRoot is false because the RecyclerView attaches the row itself. The parent is
		// passed only so the row's layout parameters resolve.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.inflate_right_drawer, parent, false);

		NotificationViewHolder holder = new NotificationViewHolder(itemView);

		return holder;
	}

	/**
	 * Non-static inner class, so its click handler can reach the adapter's result list and routing
	 * method.
	 */
	class NotificationViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		TextView textView, textView1;
		ImageView imageView;
		RelativeLayout main_layout_re;

		public NotificationViewHolder(View itemView) {
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.titile);
			textView1 = (TextView) itemView.findViewById(R.id.date);
			imageView = (ImageView) itemView
					.findViewById(R.id.imageView_profile);

			main_layout_re = (RelativeLayout) itemView
					.findViewById(R.id.main_layout_re);
			// The click listener sits on the same layout that carries the position tag, so
			// view.getTag() in onClick gives the bound position.
			main_layout_re.setOnClickListener(this);

		}

		@Override
		public void onClick(View view) {
			try {

				// The tag holds an Integer set at bind time. It is turned into text and parsed
				// back into an index into result.
				int pos = Integer.parseInt(view.getTag().toString());
				changeRespectedScreen(pos, result.get(pos)
						.getNotification_type(), result.get(pos).getnTypeId(),
						result.get(pos).getNotify_by_id());

				// The drawer is closed only when routing returns normally. Any exception,
				// including a null tag or a null type, skips this line and is just printed.
				MainDashBord.drawerLayout.closeDrawer(Gravity.RIGHT);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * tablet_id is the item's nTypeId, the record id used in every lookup. notifyById is used only
	 * for ASSIGNMENTSUBMITTED, where it is the student id.
	 */
	private void changeRespectedScreen(int pos, String type, String tablet_id,
			String notifyById) {
		Fragment fragment = null;
		String userType = AppConstant.USER_TYPE;
		int id = 0;
		// Each new tap allows one fresh server download, whatever happened on earlier taps.
		attemptCount = 0;
		// A switch on a String is case-sensitive and needs the exact upper-case type. ASSESSMENT
		// and any unlisted type fall through without opening a screen.
		switch (type) {
		// Only students are routed for a new assignment. A teacher's tap does nothing here.
		case "ASSINGMENT":
			if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
				id = AppConstant.ASSIGNMENT_SLIDER_POSITION;
				redirectToStudentHomeworkDetail(tablet_id, id, userType);
			}

			break;
		case "NOTES":
			id = AppConstant.NOTES_SLIDER_POSITION;
			redirectToNotesDetails(tablet_id, id, userType);
			break;
		case "REMARK":
			id = AppConstant.ASSIGNMENT_SLIDER_POSITION;
			if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
				redirectToStudentHomeworkDetail(tablet_id, id, userType);
			}
			break;
		case "ASSIGNMENTSUBMITTED":
			id = AppConstant.ASSIGNMENT_SLIDER_POSITION;
			// Submissions open only for teachers, using notifyById as the submitting student's id.
			if (AppConstant.USER_TYPE.equalsIgnoreCase("teacher")) {
				redirectToStudentHomewrokSubmissionDetails(tablet_id,
						notifyById, id, userType);
			}
			break;
		case "ASSESSMENT":
			break;
		case "POLLS":
			id = AppConstant.POLL_SLIDER_POSITION;
			if (AppConstant.USER_TYPE.equalsIgnoreCase("student")) {
				fragment = new StudentPollsLandingPage();
				// Poll screens are added directly through the dashboard activity rather than
				// through AddOrReplaceFragment. So they set no notification-drawer flag and do not
				// raise the back-stack counter.
				MainDashBord.currentActivity.getSupportFragmentManager()
						.beginTransaction().addToBackStack(null)
						.add(R.id.container, fragment).commit();
				MainDashBord.currentActivity.closeDrawer(id, userType);
			}
			break;
		case "POLL_ANSWER":
			id = AppConstant.POLL_SLIDER_POSITION;
			if (AppConstant.USER_TYPE.equalsIgnoreCase("teacher")) {
				fragment = new TeacherPollsLandingPage();
				MainDashBord.currentActivity.getSupportFragmentManager()
						.beginTransaction().addToBackStack(null)
						.add(R.id.container, fragment).commit();
				MainDashBord.currentActivity.closeDrawer(id, userType);
			}
			break;
		case "POLL_STOP":
			id = AppConstant.POLL_SLIDER_POSITION;
			if (AppConstant.USER_TYPE.equalsIgnoreCase("teacher")) {
				fragment = new TeacherPollsLandingPage();
				MainDashBord.currentActivity.getSupportFragmentManager()
						.beginTransaction().addToBackStack(null)
						.add(R.id.container, fragment).commit();
				MainDashBord.currentActivity.closeDrawer(id, userType);
			}
			break;
		case "DIARY":
			id = AppConstant.DIARY_SLIDER_POSITION;
			redirectToDiaryDetails(tablet_id, id, userType);
			break;
		case "GROUP":
			id = AppConstant.GROUP_SLIDER_POSITION;
			if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
				fragment = new GroupsPageStudent();
				AddOrReplaceFragment(fragment, GroupsPageStudent.class.getName());
				MainDashBord.currentActivity.closeDrawer(id, userType);

			}
			break;
		case "GROUPEDIT":
			id = AppConstant.GROUP_SLIDER_POSITION;
			if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
				// Students open the group's assignment list with chat off. The group id is passed
				// as the "group_id" argument.
				Bundle b = null;
				fragment = new GroupAssignmentList();
				b = new Bundle();
				b.putString("is_chat", "0");
				b.putString("group_id", result.get(pos).getnTypeId());
				fragment.setArguments(b);
				// The tag is GroupsPageStudent's class name, even though the fragment added is a
				// GroupAssignmentList.
				AddOrReplaceFragment(fragment, GroupsPageStudent.class.getName());
				MainDashBord.currentActivity.closeDrawer(id, userType);

			} else {
				// Non-students get a group detail page built from a fresh model. It takes the
				// tapped group id plus fixed ACTIVE, TEACHER and chat-off values, and the global
				// chat switch is turned off before the page is created.
				GroupMetaData model = new GroupMetaData();
				model.setGroupId(result.get(pos).getnTypeId());
				model.setGroupStatus("ACTIVE");
				model.setGroupType("TEACHER");
				model.setChat_status("0");
				AppConstant.IS_CHAT_ENABLED = false;
				fragment = GroupDetailPage.newInstance(model);
				AddOrReplaceFragment(fragment, GroupsPageStudent.class.getName());
				MainDashBord.currentActivity.closeDrawer(id, userType);
			}
			break;		 
		default:
			break;
		}

	}

	// Doubles single quotes so a value can be placed inside a quoted SQL literal
	private static String escapeSql(String value) {
		// For example, O'Brien becomes O''Brien. Null stays null, and the string concatenation
		// around the call then writes 'null' into the query.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Looks up the assignment's title and due date, then this student's submission row. If the row
	 * exists, the values the submission screen needs are cached and StudentHomeworkDetails is
	 * added. Otherwise a toast says the class section is not assigned.
	 */
	private void redirectToStudentHomewrokSubmissionDetails(String master_id,
			final String studentId, int id, String userType) {
		try {

			ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo = new ArrayList<TeacherHomeworkDetailTableInfo>();
			String fetchTitleSubjectName = "Select Subject_name,title,target_date from Teacher_Home_Work where master_ID='"
					+ escapeSql(master_id) + "'";
			Cursor cursor1 = dbHelper.fetchData(fetchTitleSubjectName);
			if (cursor1 != null && cursor1.getCount() > 0) {
				// Each matching row overwrites the cached title and date, so with several rows the
				// last one wins.
				while (cursor1.moveToNext()) {
					String subjectname = cursor1.getString(cursor1
							.getColumnIndex("Subject_name"));
					String title = cursor1.getString(cursor1
							.getColumnIndex("title"));
					String date = cursor1.getString(cursor1
							.getColumnIndex("target_date"));

					Log.e("values===", "valuesss====" + subjectname + "-----"
							+ title);
					sharePref.insert_Single_Value_In_SPF(
							AppConstant.Teacher_HW_CACHE,
							AppConstant.HOMEWORK_TITLE, title);
					sharePref.insert_Single_Value_In_SPF(
							AppConstant.Teacher_HW_CACHE,
							AppConstant.TARGET_SUBMISSION_DATE, date);

				}
			}
			cursor1.close();
			String fetchquery = "Select * from Teacher_Homework_Detail WHERE assign_master_id='"
					+ escapeSql(master_id) + "' AND Student_ID='" + escapeSql(studentId) + "'";

			Cursor cursor = dbHelper.fetchData(fetchquery);
			getAssignmentsInfo.clear();
			getAssignmentsInfo = dbHelper.fetchHomewrokDetails(cursor);
			cursor.close();
			if (getAssignmentsInfo.size() > 0) {
				String isRemark = "";
				// The isRemark flag is "0" when the first row's remark date is null or blank and
				// "1" otherwise. For example, "  " trims to length 0 and gives "0".
				if (getAssignmentsInfo.get(0).getRemark_date() == null
						|| getAssignmentsInfo.get(0).getRemark_date().trim()
								.length() <= 0) {
					isRemark = "0";

				} else {
					isRemark = "1";
				}

				// The cached values are the first matching row's SQL id, the assignment id and
				// REMARK as the entry point, all in the teacher homework cache.
				sharePref.insert_Single_Value_In_SPF(
						AppConstant.Teacher_HW_CACHE,
						AppConstant.VIEW_AUTO_ID, getAssignmentsInfo.get(0)
								.getSql_ID());
				sharePref.insert_Single_Value_In_SPF(
						AppConstant.Teacher_HW_CACHE,
						"assignment_id", master_id);
				sharePref.insert_Single_Value_In_SPF(
						AppConstant.Teacher_HW_CACHE,
						AppConstant.FROM_WHERE_IDENTIFIER, AppConstant.REMARK);
				sharePref.insert_Single_Value_In_SPF(
						AppConstant.Teacher_HW_CACHE, AppConstant.IS_REAMRK,
						isRemark);

				Fragment launchFrag = new StudentHomeworkDetails();
				AddOrReplaceFragment(launchFrag,
						StudentHomeworkDetails.class.getName());
				MainDashBord.currentActivity.closeDrawer(id, userType);

			} else {

				Toast.makeText(MainDashBord.currentActivity,
						"This class section is not assigned to you.",
						Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
			
			if (AppConstant.IS_WRITE_LOG) {
				logWriter.writeExceptionFile(getClass().getName(), e,
						"SETTINGS.txt");
			}
		}
	}

	/**
	 * Opens a diary entry by its server id. It caches the shared status and the tablet-side id in
	 * DAILY_DIARY_SPF and turns off the dashboard and search flags before adding DiarydetailsPage.
	 */
	private void redirectToDiaryDetails(final String type_id, int id,
			String userType) {
		try {
			ArrayList<DailyDiaryMetaData> tempList = new ArrayList<DailyDiaryMetaData>();
			String query = "SELECT * FROM Daily_Diary where daily_diary_id='"
					+ escapeSql(type_id) + "'";
			tempList.clear();
			tempList.addAll(dbHelper.readDailyDiaryData(query));
			if (tempList.size() > 0) {
				int pos = 0;
				sharePref.insert_Single_Value_In_SPF(
						"DAILY_DIARY_SPF", "DIARY_TYPE",
						tempList.get(pos).getDiary_shared_status());
				sharePref.insert_Single_Value_In_SPF(
						"DAILY_DIARY_SPF",
						"tablet_diary_id", tempList.get(pos)
								.getTablet_diary_id());
				sharePref.insert_boolean_Value_In_SPF(
						"DAILY_DIARY_SPF", AppConstant.IS_DASHBOARD,
						false);
				sharePref.insert_boolean_Value_In_SPF(
						"DAILY_DIARY_SPF",
						"diary_search_enable", false);

				DiarydetailsPage fragment_details = new DiarydetailsPage();
				AddOrReplaceFragment(fragment_details,
						DiarydetailsPage.class.getName());
				MainDashBord.currentActivity.closeDrawer(id, userType);
			} else {
				// Teachers only get a toast when the entry is missing. Students get one server
				// download, whose onPostExecute calls this method again.
				if (userType.equalsIgnoreCase("teacher")) {
					Toast.makeText(MainDashBord.currentActivity,
							"This class section is not assigned to you.",
							Toast.LENGTH_LONG).show();
				} else {
					if (attemptCount == 0) {
						// The empty String array fills the varargs parameter; doInBackground
						// ignores its arguments.
						new FetchData("student_diary", type_id).execute(new String[0]);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (AppConstant.IS_WRITE_LOG) {
				logWriter.writeExceptionFile(getClass().getName(), e,
						"SETTINGS.txt");
			}
		}

	}

	/**
	 * Opens a student's homework item from Student_Homework by assignment master id. A miss starts
	 * one download for any user type, but only the student paths call this method.
	 */
	private void redirectToStudentHomeworkDetail(final String type_id, int id,
			String userType) {
		try {
			ArrayList<StudentHomeworkMetadata> getstudentassignments = new ArrayList<StudentHomeworkMetadata>();
			String query = "SELECT * FROM Student_Homework where assignment_master_id='"
					+ escapeSql(type_id) + "'";
			getstudentassignments.addAll(dbHelper.readStudentHomework(query));
			if (getstudentassignments.size() > 0) {

				// Search and dashboard flags are cleared and the entry point is set to Reply, so
				// the detail screen opens in its plain reply state.
				sharePref.insert_boolean_Value_In_SPF(
						AppConstant.Teacher_HW_CACHE,
						AppConstant.is_search_enabled, false);
				sharePref.insert_boolean_Value_In_SPF(
						AppConstant.Teacher_HW_CACHE, AppConstant.IS_DASHBOARD,
						false);

				Bundle bundle;
				sharePref.insert_Single_Value_In_SPF(
						AppConstant.Teacher_HW_CACHE,
						AppConstant.FROM_WHERE_IDENTIFIER, AppConstant.Reply);

				String remarkText = getstudentassignments.get(0).getRemark();
				String markText = getstudentassignments.get(0).getMarks();
				String tag = null;

				// The item counts as checked when either the remark or the marks text is
				// non-empty. For example, remark "" with marks "8" gives "checked", and both null
				// gives "unchecked".
				if ((remarkText != null && remarkText.length() > 0)
						|| (markText != null && markText.length() > 0)) {
					tag = "checked";
				} else {
					tag = "unchecked";
				}

				bundle = new Bundle();
				bundle.putString("remark", tag);

				StudentHomeworkDetails detailfragment = StudentHomeworkDetails
						.newInstance(getstudentassignments.get(0));
				detailfragment.setArguments(bundle);

				AddOrReplaceFragment(detailfragment,
						StudentHomeworkDetails.class.getName());
				MainDashBord.currentActivity.closeDrawer(id, userType);
			} else {
				if (attemptCount == 0) {
					new FetchData("student_homework", type_id).execute(new String[0]);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			if (AppConstant.IS_WRITE_LOG) {
				logWriter.writeExceptionFile(getClass().getName(), e,
						"SETTINGS.txt");
			}
		}

	}

	/**
	 * Opens a note from Teacher_Notes by notes id. It writes the note's details straight into the
	 * NOTES_DETAIL preference file and then adds TeacherNotesDetails in View mode.
	 */
	private void redirectToNotesDetails(final String type_id, int id,
			String userType) {
		try {
			ArrayList<GetNotesMetadata> tempList = new ArrayList<GetNotesMetadata>();
			String query = "SELECT * FROM Teacher_Notes where notes_id='"
					+ escapeSql(type_id) + "'";
			Cursor cur = dbHelper.fetchData(query);
			tempList = JsonParsing.readTeacherNotesDataFromCursor(cur);
			if (tempList.size() > 0) {
				Bundle b = null;
				String PREF_NAME = "NOTES_DETAIL";
				SharedPreferences.Editor editor;
				SharedPreferences pref;
				pref = _mContext.getSharedPreferences(PREF_NAME,
						Context.MODE_PRIVATE);
				editor = pref.edit();
				editor.putString("IS_SEARCH_ENABLE", "false");
				editor.putString("AUTHOR_NAME_INFO",
						tempList.get(0).getNotes_author());
				editor.putString("SHARED_STATUS", tempList.get(0)
						.getNotes_shared());
				editor.putString("NOTE_ID", tempList.get(0)
						.getNotes_id());
				editor.putString(AppConstant.SELECTED_SUBJECT_ID, tempList
						.get(0).getSubject_id());
				editor.putString(AppConstant.SELECTED_SUBJECT_NAME, tempList
						.get(0).getSubject_name());
				editor.putString("tablet_notes_id", tempList.get(0)
						.getTablet_notes_id());
				// Notes whose shared status is "Created" open in EDIT mode. Every other status
				// opens in UPDATE mode, and a null status throws and ends up in the catch below.
				if (tempList.get(0).getNotes_shared()
						.equalsIgnoreCase("Created")) {
					editor.putString("TEACHER_NOTES_CREATE_OR_UPDATE", "EDIT");
				} else {
					editor.putString("TEACHER_NOTES_CREATE_OR_UPDATE", "UPDATE");

				}
				// commit writes at once, so the values are stored before the fragment is added.
				editor.commit();

				b = new Bundle();
				b.putString("commingFrom", "View");
				Fragment frag = new TeacherNotesDetails();
				frag.setArguments(b);
				AddOrReplaceFragment(frag, TeacherNotesDetails.class.getName());
				MainDashBord.currentActivity.closeDrawer(id, userType);
			} else {
				if (userType.equalsIgnoreCase("teacher")) {
					Toast.makeText(MainDashBord.currentActivity,
							"This class section is not assigned to you.",
							Toast.LENGTH_LONG).show();
				} else {
					if (attemptCount == 0) {
						new FetchData("student_notes", type_id).execute(new String[0]);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (AppConstant.IS_WRITE_LOG) {
				logWriter.writeExceptionFile(getClass().getName(), e,
						"SETTINGS.txt");
			}
		}
	}

	/**
	 * Despite the name, the fragment is always added on top of R.id.container with the given tag.
	 * The context must be a FragmentActivity; a failed cast lands in the catch, which logs the
	 * error and clears the drawer flag.
	 */
	private void AddOrReplaceFragment(Fragment _newFrag, String tag) {
		try {
			FragmentManager fManager = ((FragmentActivity) _mContext)
					.getSupportFragmentManager();

			FragmentTransaction fTransaction = fManager.beginTransaction();

			fManager.findFragmentByTag(tag);
			// The fragment is always added on top and kept on the back stack
			fTransaction.add(R.id.container, _newFrag, tag)
					.addToBackStack(null);
			fTransaction.commit();

			// The flag is set only after commit returns, marking that the current screen was
			// opened from the notification drawer.
			sharePref.insert_boolean_Value_In_SPF(
					AppConstant.NOTIFICATION_PREF,
					AppConstant.FROM_NOTIFICATION_DRAWER, true);
			// Raises the shared back-stack counter by one for each fragment added here.
			Singleton.getInstance().backStackCount = Singleton.getInstance().backStackCount + 1;

		} catch (Exception e) {
			e.printStackTrace();
			
			// This log write does not check IS_WRITE_LOG, unlike the redirect methods' handlers.
			logWriter.writeExceptionFile(getClass().getName(), e,
					"SETTINGS.txt");
			sharePref.insert_boolean_Value_In_SPF(
					AppConstant.NOTIFICATION_PREF,
					AppConstant.FROM_NOTIFICATION_DRAWER, false);
		}

	}

	/**
	 * Downloads a record that was not found locally, on a background thread, then retries the
	 * matching redirect on the UI thread. The download kind is one of student_homework,
	 * student_diary or student_notes.
	 */
	class FetchData extends AsyncTask<String, Void, String> {
		String from = "", classID = "", sectionID = "", subjectId = "",
				subjectName = "", fromDate = "", toDate = "", studentID = "",
				typeId = "";
		SharedPrefUtil prefUtils;
		ProgressDialog progress;

		FetchData(String downloadFor, String type_id) {
			from = downloadFor;
			typeId = type_id;
			prefUtils = new SharedPrefUtil(_mContext);
			// Class, section, subject and date are read once, when the task is built on the UI
			// thread, from the current class-section selection.
			classID = prefUtils.fetch_Single_Value_From_SPF(
					AppConstant.CLASS_SECTION_SELECTION_DETAILS,
					AppConstant.SELECTED_CLASS_ID);
			sectionID = prefUtils.fetch_Single_Value_From_SPF(
					AppConstant.CLASS_SECTION_SELECTION_DETAILS,
					AppConstant.SELECTED_SECTION_ID);
			subjectId = prefUtils.fetch_Single_Value_From_SPF(
					AppConstant.CLASS_SECTION_SELECTION_DETAILS,
					AppConstant.SELECTED_SUBJECT_ID);
			subjectName = prefUtils
					.fetch_Single_Value_From_SPF(
							AppConstant.CLASS_SECTION_SELECTION_DETAILS,
							AppConstant.SELECTED_SUBJECT_NAME);
			fromDate = prefUtils
					.fetch_Single_Value_From_SPF(
							AppConstant.CLASS_SECTION_SELECTION_DETAILS,
							AppConstant.SELECTED_DATE);
			// From and to dates are the same, so each request covers only the selected day.
			toDate = fromDate;

			studentID = prefUtils.fetch_Single_Value_From_SPF(
					"STUDENT_CLASS_INFO",
					"Student_id");

		}

		@Override
		protected void onPreExecute() {

			if (progress != null) {
				progress.show();
			}
			super.onPreExecute();
		}

		@SuppressWarnings("deprecation")
		@Override
		protected String doInBackground(String... arg0) {

			// A single 0 id is sent with the homework request.
			JSONArray id_array = new JSONArray();
			id_array.put(0);
			if (from.equalsIgnoreCase("student_homework")) {
				JsonParsing.fetchingStudentHomeworkFromServer(studentID,
						classID, sectionID, id_array, fromDate, toDate);
			} else if (from.equalsIgnoreCase("student_diary")) {

				// Query values are joined as they are, without URL encoding. diary_type is sent
				// empty.
				String Url = JsonConstants.SERVER_URL
						+ JsonConstants.APPLICATION_FOLDER_PATH
						+ "diary/get/?user_type="
						+ AppConstant.USER_TYPE.toUpperCase() + "&user_id="
						+ prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID)
						+ "&school_id=" + AppConstant.SCHOOL_IDD
						+ "&class_id=" + classID + "&section_id=" + sectionID
						+ "&subject_id=" + subjectId + "&from_date=" + fromDate
						+ "&to_date=" + toDate
						+ "&diary_type=&access_token="
						+ prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");

				MakeHTTPConnection httpConn = new MakeHTTPConnection(
						_mContext);
				String response = httpConn.makeHTTPGetRequest(Url);
				// A null or blank response, or a status other than "1", adds nothing. Parsed
				// entries from the "Message" field go into Daily_Diary, where the retry will look
				// for them.
				if (response != null) {
					try {
						if (response.trim().length() > 0) {
							JSONObject jObject = new JSONObject(response);
							String status = jObject.optString("status");
							if (status != null && status.equalsIgnoreCase("1")) {
								ArrayList<DailyDiaryMetaData> tempList = new ArrayList<DailyDiaryMetaData>();
								tempList
										.addAll(JsonParsing
												.parseteacherDiaryLisitingData(
														jObject, "Message"));
								if (tempList != null && tempList.size() > 0) {
									dbHelper.insertIntoDailyDiaryTable(tempList,
											"Daily_Diary");
								}
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
						if (AppConstant.IS_WRITE_LOG) {
							logWriter.writeExceptionFile("fetching diary from notification adapter---",
									e, AppConstant.DIARY_LOG_FILE);
						}
					}

				}
			} else if (from.equalsIgnoreCase("student_notes")) {
				
				String url = JsonConstants.SERVER_URL
						+ JsonConstants.APPLICATION_FOLDER_PATH
						+ JsonConstants.URL_NOTES_INDEX + "?school_id="
						+ AppConstant.SCHOOL_IDD + "&student_id=" + studentID
						+ "&subject_id=" + subjectId + "&class_id=" + classID
						+ "&section_id=" + sectionID + "&from_date=" + fromDate
						+ "&to_date=" + toDate + "&access_token="
						+ prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth",
								"auth_access_token");

				// The access token is left out of the logged URL
				Log.d("NOTES: DETAIL URL", url.substring(0, url.indexOf("&access_token=")));
				String response = new MakeHTTPConnection(
						_mContext)
						.makeHTTPGetRequest(url);
				if (response != null) {
					if (response.trim().length() > 0) {
						Log.d("NOTES: DETAIL Response", response);
						ArrayList<GetNotesMetadata> tempList = new ArrayList<GetNotesMetadata>();
						try {
							JSONObject jObject = new JSONObject(response);
							String status = jObject.optString("status");
							// The listing is parsed with the "insert" argument. A status other
							// than "1" leaves tempList empty.
							if (status
									.equalsIgnoreCase("1")) {
								tempList.clear();
								tempList.addAll(JsonParsing
										.parseTeacherNotesLisitingData(
												jObject, classID, sectionID,
												"", "", "insert"));

							}
						} catch (Exception e) {
							e.printStackTrace();
							if (AppConstant.IS_WRITE_LOG) {
								logWriter.writeExceptionFile("fetching notes from notification adapter---",
										e, AppConstant.NOTES_LOG_FILE);
							}
						}

					}
				}
			}
			// The result is always null; onPostExecute does not use it.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
			// The counter is raised before the retry so the retried redirect cannot start another
			// download. If the record is still missing, a student sees nothing further for this
			// tap.
			attemptCount++;

			// Routes back to the redirect method matching the download kind, using the fixed
			// slider position for that screen and the current user type.
			if (from.equalsIgnoreCase("student_homework")) {
				redirectToStudentHomeworkDetail(typeId,
						AppConstant.ASSIGNMENT_SLIDER_POSITION,
						AppConstant.USER_TYPE);
			} else if (from.equalsIgnoreCase("student_diary")) {
				redirectToDiaryDetails(typeId,
						AppConstant.DIARY_SLIDER_POSITION,
						AppConstant.USER_TYPE);
			} else if (from.equalsIgnoreCase("student_notes")) {
				redirectToNotesDetails(typeId,
						AppConstant.NOTES_SLIDER_POSITION,
						AppConstant.USER_TYPE);
			}
		}

	}
}
