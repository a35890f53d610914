/*
 * A home-screen side panel fragment that shows tappable tiles and a two-line notice ticker.
 * Tapping a tile replaces the activity's container fragment with a landing page picked by the user
 * type and the TTP flag, then asks MainDashBord to close its drawer at a matching position. The
 * ticker is filled in onCreateView from JSON arrays passed in the arguments as "notices_data" and
 * "circullar_data", parsed into NoticesMetaData. A nested AsyncTask can instead fetch today's
 * notices from the server, and a ResultReceiver starts that task when a bundled response reports
 * live as "1".
 */
package com.garronor.extramarks.ctp.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.garronor.extramarks.ctp.Asynctask.FetchAllSchoolBasedUser;
import com.garronor.extramarks.ctp.attandance.AttandanceLandingPage;
import com.garronor.extramarks.ctp.attandance.AttendanceCalender;
import com.garronor.extramarks.ctp.content.AssessmentCenter;
import com.garronor.extramarks.ctp.dailydiary.DailyDiaryLandingPage;
import com.garronor.extramarks.ctp.dailydiary.StudentDiaryLandingPage;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.group.GroupLandingPage;
import com.garronor.extramarks.ctp.group.GroupsPageStudent;
import com.garronor.extramarks.ctp.metadata.NoticesMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.notes.StudentNotesLandingPage;
import com.garronor.extramarks.ctp.notices_circullar.LandingPageNotices;
import com.garronor.extramarks.ctp.student.LandingPageStudent;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Utils;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.LandingPage;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is the click listener for all eight tiles, so onClick has to dispatch on the view
 * id.
 */
public class HomeScLeftView extends Fragment implements View.OnClickListener {

	RelativeLayout homework, diary, assement, extramarks_live, notes;
	TextView notificationOne, notificationTwo;
	RelativeLayout group, attendance, noticesLayout;
	Context _mContext;
	String userType;
	/**
	 * Static, so it is shared by every instance of the fragment. getPrefrence assigns it, and
	 * fetchAllNeededData and GetNoticesTask read the access token through it, so they depend on
	 * getPrefrence having run first.
	 */
	static SharedPrefUtil prefUtils;
	SharedPrefUtil prefUtil;
	View view;
	DBhelper helper;
	/**
	 * Read from preferences in getPrefrence. The class and section ids key the cached student list
	 * and make up the stored attendance selection.
	 */
	String classId = "", sectionId = "", subjectId = "";
	private ViewFlipper mFlipper1;
	private ViewFlipper mFlipper;
	TextView calenderDate;
	/**
	 * Both are read from the same preference key, so the notices query in GetNoticesTask asks for
	 * a from-to range that starts and ends on the same value.
	 */
	String dateFrom = "", dateTo = "";
	 /**
	  * Holds the most recent argument string that was read, so after setLatestNoticesData it
	  * contains the circular data if that key was present.
	  */
	 String server_data = "";
	/**
	 * Collects parsed notices first and then circulars, so the ticker's first entries come from
	 * notices whenever there are any.
	 */
	ArrayList<NoticesMetaData> modelList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.homesc_leftside_view, container, false);
		// userType is captured once here, and onClick branches on this copy rather than re-reading
		// AppConstant.USER_TYPE.
		userType = AppConstant.USER_TYPE;
		_mContext = getActivity();
		prefUtil = new SharedPrefUtil(_mContext);
		// Must run before setTTPViews and setLatestNoticesData, which both use the tile and
		// notification views bound here.
		initializeViews();
		getPrefrence();
		if (AppConstant.FOR_TTP)
			setTTPViews();
		modelList = new ArrayList<>();
		// The flippers are bound only after initializeViews but before setLatestNoticesData, which
		// starts them.
		mFlipper=(ViewFlipper)view.findViewById(R.id.flipper);
		mFlipper1=(ViewFlipper)view.findViewById(R.id.flipper1);
		setLatestNoticesData();

		return view;
	}

     private void setLatestNoticesData() {


        // Requires the fragment to have been given an arguments Bundle, because getArguments() is
        // dereferenced without a null check.
        if(getArguments().containsKey("notices_data"))
        {
            server_data=getArguments().getString("notices_data");
            // A missing, null or blank value is skipped, so either source may be left out.
            if(server_data != null && server_data.trim().length()>0)
            {
                modelList.addAll(parsedata(server_data,"Notice"));
            }

        }
        if(getArguments().containsKey("circullar_data"))
        {
            server_data=getArguments().getString("circullar_data");
            if(server_data != null && server_data.trim().length()>0)
            {
                modelList.addAll(parsedata(server_data,"circular"));
            }
        }



        // Example: with an empty notice array and three circulars, notificationOne shows circular
        // 0 and notificationTwo shows circular 1.
        if(modelList.size()>0)
        {
            // start_date must hold a date and a time separated by a space. The second token is
            // passed to timeInAmPm, and the title follows after three spaces.
            notificationOne.setText(DeviceCurrentDate.timeInAmPm(modelList.get(0).getStart_date().split(" ")[1])+"   "+modelList.get(0).getTitle());
            mFlipper.startFlipping();
            mFlipper.setInAnimation(AnimationUtils.loadAnimation(MainDashBord.currentActivity, android.R.anim.fade_in));
            mFlipper.setOutAnimation(AnimationUtils.loadAnimation(MainDashBord.currentActivity, android.R.anim.fade_out));

            // The second flipper starts only when there are at least two entries. With exactly one
            // entry, notificationTwo keeps whatever text the layout gave it.
            if(modelList.size()>1)
            {
               notificationTwo.setText(DeviceCurrentDate.timeInAmPm(modelList.get(1).getStart_date().split(" ")[1]) + "   " + modelList.get(1).getTitle());
                mFlipper1.startFlipping();
                mFlipper1.setInAnimation(AnimationUtils.loadAnimation(MainDashBord.currentActivity, android.R.anim.fade_in));
                mFlipper1.setOutAnimation(AnimationUtils.loadAnimation(MainDashBord.currentActivity, android.R.anim.fade_out));
            }

        }
         else
        {
            // With no entries from either source, only the first line shows the fallback message
            // and neither flipper is started.
            notificationOne.setVisibility(View.VISIBLE);
            notificationOne.setText("No notice available.");
        }


}


    /**
     * Builds a new list from a JSON array string and tags each entry with the given type, either
     * "Notice" or "circular". The local modelList shadows the field, and the caller appends the
     * result.
     */
    ArrayList<NoticesMetaData> parsedata(String result, String type) {

		ArrayList<NoticesMetaData> modelList = new ArrayList<>();
		try {
			JSONArray array = new JSONArray(result);
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					// A non-object element gives null here, and the next optString call throws.
					// That exception is caught below, ending the loop early.
					JSONObject inner_object = array.optJSONObject(i);
					NoticesMetaData meta_data = new NoticesMetaData();
					meta_data.setDescription(inner_object.optString("description"));
					meta_data.setStart_date(inner_object.optString("start_date"));
					meta_data.setFile(inner_object.optString("attachment_count"));
					Log.d("date is==","=="+inner_object.optString("created_date"));
					meta_data.setCreate_date(inner_object.optString("created_date"));
					meta_data.setStatus(inner_object.optString("status"));
					meta_data.setIs_important(inner_object.optString("important_status"));
					meta_data.setId(inner_object.optString("announcement_id"));
					meta_data.setRead_status(inner_object.optString("read_status"));
					meta_data.setEnd_date(inner_object.optString("end_date"));
					meta_data.setFname(inner_object.optString("fname"));
					meta_data.setLname(inner_object.optString("lname"));
					meta_data.setAttachment_count(inner_object.optString("attachment_count"));
					meta_data.setType(type);
					meta_data.setTitle(inner_object.optString("title"));
					modelList.add(meta_data);
				}

			}
		} catch (Exception e) {
			// On any parse error the entries added before the failure are still returned. Input
			// that is not a JSON array gives an empty list.
			Log.e("HomeScLeftView", "Failed to parse " + type + " data", e);
		}


		return modelList;
	}

	private void initializeViews() {
		// Gets the shared database helper, which fetchAllNeededData uses to check the cached
		// teacher and student lists.
		helper = DBhelper.getInstance();
		assement = (RelativeLayout) view.findViewById(R.id.block_assesment);
		extramarks_live = (RelativeLayout) view.findViewById(R.id.block_extramarks);
		notes = (RelativeLayout) view.findViewById(R.id.block_notes);
		notificationOne = (TextView) view.findViewById(R.id.notification_one);
		notificationTwo = (TextView) view.findViewById(R.id.notification_two);
		group = (RelativeLayout) view.findViewById(R.id.block_group);
		attendance = (RelativeLayout) view.findViewById(R.id.block_attendance);
		noticesLayout = (RelativeLayout) view.findViewById(R.id.notices_layout);
		homework = (RelativeLayout) view.findViewById(R.id.block_homework_);
		diary = (RelativeLayout) view.findViewById(R.id.block_diary_);
		calenderDate = (TextView) view.findViewById(R.id.calender_date);
		// The date header is set once when the view is created and is not refreshed afterwards.
		calenderDate.setText(DeviceCurrentDate.deviceCurrentDateAndDay());
		homework.setOnClickListener(this);
		diary.setOnClickListener(this);
		assement.setOnClickListener(this);
		extramarks_live.setOnClickListener(this);
		notes.setOnClickListener(this);
		group.setOnClickListener(this);
		attendance.setOnClickListener(this);
		noticesLayout.setOnClickListener(this);
	}

	/**
	 * Loads the selected class, section, subject and date from the CLASS_SECTION_SELECTION_DETAILS
	 * preference group into fields, and also creates the static prefUtils.
	 */
	private void getPrefrence() {
		prefUtils = new SharedPrefUtil(_mContext);
		classId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
		sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,
				AppConstant.SELECTED_SECTION_ID);
		subjectId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,
				AppConstant.SELECTED_SUBJECT_ID);
		dateFrom = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,
				AppConstant.SELECTED_DATE);
		dateTo = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,
				AppConstant.SELECTED_DATE);
	}

	/**
	 * Only "TEACHER" and "Student" user types, compared case-insensitively, are handled. Any other
	 * type makes every tap do nothing. Teachers get different drawer positions depending on
	 * AppConstant.FOR_TTP.
	 */
	@Override
	public void onClick(View v) {
		if (userType.equalsIgnoreCase("TEACHER")) {
			if (AppConstant.FOR_TTP) {
				switch (v.getId()) {
					case R.id.block_homework_:
						LandingPage lp = new LandingPage();
						changeFragment(lp, AppConstant.ASSIGNMENT_SLIDER_POSITION);
						break;
					case R.id.block_diary_:
						DailyDiaryLandingPage diary = new DailyDiaryLandingPage();
						changeFragment(diary, AppConstant.DIARY_SLIDER_POSITION);
						break;
					case R.id.block_attendance:
					    // Static state on the attendance page and the dashboard is reset before
					    // the new fragment is created, so it opens in non-search mode with the
					    // student label cleared.
					    AttandanceLandingPage.isStudentSearch=false;
						MainDashBord.studentName.setText("Select student");
  						MainDashBord.position = 4;
						// Starts background downloads of the teacher and student lists only if
						// they are not already cached, so the attendance page can use them.
						fetchAllNeededData();
						AttandanceLandingPage attandance = new AttandanceLandingPage();
						// In this TTP branch the drawer positions are literals, and attendance and
						// notices both pass 4.
						changeFragment(attandance, 4);
						break;
					case R.id.block_group:
						GroupLandingPage groups = new GroupLandingPage();
						changeFragment(groups, 3);
						break;
					case R.id.notices_layout:
						Fragment noticesFrag = new LandingPageNotices();
						changeFragment(noticesFrag, 4);
						break;
					default:
						break;
				}
			} else {
				switch (v.getId()) {
					case R.id.block_homework_:
						Fragment lp = new LandingPage();
						changeFragment(lp, AppConstant.ASSIGNMENT_SLIDER_POSITION);
						break;
					case R.id.block_diary_:
						Fragment lpr = new DailyDiaryLandingPage();
						changeFragment(lpr, AppConstant.DIARY_SLIDER_POSITION);
						break;
					case R.id.block_attendance:
						AttandanceLandingPage.isStudentSearch=false;
						MainDashBord.studentName.setText("Select student");
						MainDashBord.position = AppConstant.ATTENDANCE_SLIDER_POSITION;
						fetchAllNeededData();
	                    AttandanceLandingPage attandance = new AttandanceLandingPage();
						changeFragment(attandance, AppConstant.ATTENDANCE_SLIDER_POSITION);
						break;
					case R.id.block_group:
						GroupLandingPage groups = new GroupLandingPage();
						changeFragment(groups, AppConstant.GROUP_SLIDER_POSITION);
						break;
					case R.id.notices_layout:
						Fragment noticesFrag = new LandingPageNotices();
						changeFragment(noticesFrag, AppConstant.NOTICES_SLIDER_POSITION);
						break;

					default:
						break;
				}
			}
		} else if (userType.equalsIgnoreCase("Student")) {
			switch (v.getId()) {
			case R.id.block_homework_:
				Fragment lp = new LandingPageStudent();
				changeFragment(lp, AppConstant.ASSIGNMENT_SLIDER_POSITION);
				break;
			case R.id.block_diary_:
				Fragment lpr = new StudentDiaryLandingPage();
				changeFragment(lpr, AppConstant.DIARY_SLIDER_POSITION);
				break;
			case R.id.block_assesment:
				AssessmentCenter assessmentCenter = new AssessmentCenter();
				changeFragment(assessmentCenter, AppConstant.ASSESSMENT_SLIDER_POSITION);
				break;
			case R.id.block_extramarks:
				// Launches the external app only when the apkExistsOrNot flag is set. Otherwise it
				// shows a long toast with the install message.
				if (AppConstant.apkExistsOrNot)
				{
					Utils utils = new Utils();
					utils.startNewActivity("com.ExtramarksLive", AppConstant.SdCardPath);
				}
				else {
					Toast.makeText(getActivity(), getResources().getString(R.string.install_extamarks_live), Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.block_notes:
				// The student notes page also triggers the cached-list downloads before it opens.
				fetchAllNeededData();
				StudentNotesLandingPage notes = new StudentNotesLandingPage();
				changeFragment(notes, AppConstant.NOTES_SLIDER_POSITION);
				break;

			case R.id.block_attendance:
				MainDashBord.position = AppConstant.ATTENDANCE_SLIDER_POSITION;
				Fragment attandance = new AttendanceCalender();
				// The static flag is set before the transaction runs, so the calendar opens in
				// non-class-teacher mode.
				AttendanceCalender.isClassTeacher = false;
				Bundle b = new Bundle();
				b.putString("user_type", "student");
				// Stores the selection as class, section and a trailing 0 separated by colons. For
				// example, class "7" and section "B" give "7:B:0".
				prefUtil.insert_Single_Value_In_SPF(AppConstant.ATTENDANCE_ID_PREF, AppConstant.SELECTED_ATTENDANCE_IDS,
						classId + ":" + sectionId + ":0");
				attandance.setArguments(b);
				changeFragment(attandance, AppConstant.ATTENDANCE_SLIDER_POSITION);
				break;
			case R.id.block_group:
				GroupsPageStudent groups = new GroupsPageStudent();
				changeFragment(groups, AppConstant.GROUP_SLIDER_POSITION);
				break;

			case R.id.notices_layout:
				Fragment noticesFrag = new LandingPageNotices();
				changeFragment(noticesFrag, AppConstant.NOTICES_SLIDER_POSITION);
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Checks that the package is installed by asking the package manager for its launch intent,
	 * and a null result means it is missing. It then starts the named activity through an explicit
	 * MAIN/LAUNCHER intent.
	 */
	public void startNewActivity(Context context, String packageName, String activity_name) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			// The package is installed, launch the requested activity in it
			ComponentName name = new ComponentName(packageName, activity_name);
			Log.d("path is===", AppConstant.SdCardPath + "/Extramarks/" + AppConstant.EMBEDDED_LAUNCH_PATH);
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			// NEW_TASK starts the target in its own task, and RESET_TASK_IF_NEEDED brings that
			// task to its launch state if it already exists.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			i.setComponent(name);
			_mContext.startActivity(i);

		} else {
			// The not-installed message uses the dashboard's current activity rather than the
			// context passed in.
			Toast.makeText(MainDashBord.currentActivity,
					MainDashBord.currentActivity.getResources().getString(R.string.install_extamarks_live), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Fills two local caches on demand. Each list is requested only when its database table
	 * returns no rows and AppConstant.IS_ONLINE is true, so offline with an empty cache nothing
	 * happens.
	 */
	private void fetchAllNeededData() {

		FetchAllSchoolBasedUser async = new FetchAllSchoolBasedUser(_mContext, "");
		String urlFetchAllTeacherOfSchool = "";
		String urlFetchAllStudentOfTeacher = "";

		// The teacher list is checked school-wide under the "all_school_teacher_detail" key.
		if (helper.fetchTeacherListFromDB("all_school_teacher_detail", AppConstant.USER_TYPE_TEACHER).size() <= 0) {
			if (AppConstant.IS_ONLINE) {
				urlFetchAllTeacherOfSchool = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH
						+ JsonConstants.FETCH_ALL_SCHOOL_TEACHER_LSIT + "info_type=TEACHER&school_id=" + AppConstant.SCHOOL_IDD+
						"&access_token="+prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");

				async.fetchAllSchoolTeacher(urlFetchAllTeacherOfSchool);
			}
		}

		// The student list is checked per class and section, so changing either selection can
		// trigger a new download.
		if (helper.fetchIndividualsListFromDB(classId, sectionId).size() <= 0) {
			if (AppConstant.IS_ONLINE) {
				urlFetchAllStudentOfTeacher = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH
						+ JsonConstants.FETCH_ALL_INDIVIDUL_LSIT + "info_type=STUDENT_LIST&user_id="
						+ prefUtil.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID) + "&school_id="
						+ AppConstant.SCHOOL_IDD+"&access_token="+ prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
				// Both requests go through the same FetchAllSchoolBasedUser instance that was
				// created at the start.
				async.fetchAllSchoolStudent(urlFetchAllStudentOfTeacher, "");
			}
		}
	}

	/**
	 * Requires the host activity to be a MainDashBord, because the context is cast to
	 * FragmentActivity and to MainDashBord. Every replaced fragment is given the tag "notes".
	 */
	private void changeFragment(Fragment frag, int id) {
		FragmentTransaction ft = ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.container, frag, "notes");
		ft.commit();
		((MainDashBord) _mContext).closeDrawer(id, userType);
	}

	/**
	 * For TTP builds it hides five of the tiles and gives attendance and group a small top margin
	 * so the remaining tiles stay spaced.
	 */
	private void setTTPViews() {
		assement.setVisibility(View.GONE);
		extramarks_live.setVisibility(View.GONE);
		notes.setVisibility(View.GONE);
		homework.setVisibility(View.GONE);
		diary.setVisibility(View.GONE);
		// The cast requires these tiles to sit directly in a LinearLayout. setMargins takes
		// pixels, so 5 is a raw pixel value.
		LinearLayout.LayoutParams layoutAttendence = (LinearLayout.LayoutParams) attendance.getLayoutParams();
		layoutAttendence.setMargins(0, 5, 0, 0);
		attendance.setLayoutParams(layoutAttendence);
		LinearLayout.LayoutParams layoutgroup = (LinearLayout.LayoutParams) group.getLayoutParams();
		layoutgroup.setMargins(0, 5, 0, 0);
		group.setLayoutParams(layoutgroup);
	}
	/**
	 * Fetches notices for the user and the stored date range, keeps only those whose start or end
	 * date matches the device's current date, and then fills the ticker the same way
	 * setLatestNoticesData does.
	 */
	public class GetNoticesTask extends AsyncTask<String, String, ArrayList<NoticesMetaData>>
	{

		String url = "",userID="";
		ArrayList<NoticesMetaData> listnotices;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			listnotices = new ArrayList<NoticesMetaData>();
			// The user id is read on the UI thread before the background work begins, and the
			// static prefUtils must already be set.
			userID=prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID);
		}
		@Override
		protected ArrayList<NoticesMetaData> doInBackground(String... params) {


			try
			{
				// The query uses dateFrom and dateTo from getPrefrence and asks for notices
				// filtered by created date.
				url=JsonConstants.SERVER_URL+JsonConstants.APPLICATION_FOLDER_PATH+"notice/get/?user_id="+userID+"&user_type="+AppConstant.USER_TYPE+"&date_type=created" +
						"&from_date="+dateFrom+"&to_date="+dateTo+"&access_token="+prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
				MakeHTTPConnection httpConn = new MakeHTTPConnection(_mContext);

				String response = httpConn.makeHTTPGetRequest(url);
				Log.e("","notices responce======="+response);
				if(response != null) {
					JSONObject object = new JSONObject(response);
					// Only a status of "1" is accepted. A null response or any other status
					// returns the empty list, and the ticker then shows the fallback text.
					if(object != null && object.optString("status").equalsIgnoreCase("1")) {
						JSONArray array = object.optJSONArray("contents");
						if(array.length() > 0) {
							for(int i = 0; i < array.length(); i++) {
								JSONObject inner_object = array.optJSONObject(i);
								// keep only notices that start or end today
								if (inner_object.optString("start_date").split(" ")[0].equalsIgnoreCase(DeviceCurrentDate.deviceCurrentDateInNumbers())||inner_object.optString("end_date").split(" ")[0].equalsIgnoreCase(DeviceCurrentDate.deviceCurrentDateInNumbers())) {
									NoticesMetaData meta_data = new NoticesMetaData();
									meta_data.setId(inner_object.optString("announcement_id"));
									meta_data.setStart_date(inner_object.optString("start_date"));
									meta_data.setDescription(inner_object.optString("description"));
									meta_data.setEnd_date(inner_object.optString("end_date"));
									meta_data.setCreate_date(inner_object.optString("created_date"));
									meta_data.setTitle(inner_object.optString("title"));
									listnotices.add(meta_data);
								}
							}

						}


					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}


			return listnotices;
		}
		@Override
		protected void onPostExecute(ArrayList<NoticesMetaData> result) {
			super.onPostExecute(result);
			// Reads the listnotices field rather than the result parameter. Both refer to the same
			// list returned by doInBackground.
			if(listnotices.size()>0){
				notificationOne.setText(DeviceCurrentDate.timeInAmPm(listnotices.get(0).getStart_date().split(" ")[1])+"   "+listnotices.get(0).getTitle());
				mFlipper.startFlipping();
				mFlipper.setInAnimation(AnimationUtils.loadAnimation(MainDashBord.currentActivity, android.R.anim.fade_in));
				mFlipper.setOutAnimation(AnimationUtils.loadAnimation(MainDashBord.currentActivity, android.R.anim.fade_out));

				if(listnotices.size()>1)
				{
					notificationTwo.setText(DeviceCurrentDate.timeInAmPm(listnotices.get(1).getStart_date().split(" ")[1])+"   "+listnotices.get(1).getTitle());
					mFlipper1.startFlipping();
					mFlipper1.setInAnimation(AnimationUtils.loadAnimation(MainDashBord.currentActivity, android.R.anim.fade_in));
					mFlipper1.setOutAnimation(AnimationUtils.loadAnimation(MainDashBord.currentActivity, android.R.anim.fade_out));
				}



			}else{
				notificationOne.setVisibility(View.VISIBLE);
				notificationOne.setText("No notice available.");
			}
		}

	}
	/**
	 * Receives a result Bundle and, when its "reponse" entry reports live as "1", starts a
	 * GetNoticesTask.
	 */
	private class NetworkReceiver extends ResultReceiver {

		public NetworkReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, final Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			// onReceiveResult runs on the handler's thread, so the check and the task start are
			// posted to the dashboard's UI thread, where AsyncTask must be started.
			MainDashBord.currentActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try
					{
						// The key is spelled "reponse". Needs a non-null value other than "0"
						// whose "response" has "live" equal to "1"; non-JSON input throws and is caught
						// below, so no task starts.
						if (resultData.getString("reponse") != null && !resultData.getString("reponse").equalsIgnoreCase("0") && new JSONObject(resultData.getString("reponse")).optJSONObject("response").optString("live").equals("1"))
						{
							try
							{
								GetNoticesTask getNoticesTask = new GetNoticesTask();
								// From HONEYCOMB on, plain execute runs tasks one at a time, so
								// the thread pool executor is used to let this task run alongside
								// other AsyncTasks.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
									getNoticesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								else
									getNoticesTask.execute();
							}
							catch (Exception e)
							{
								System.out.print("Exception....");
							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}


			});
		}
	}
}
