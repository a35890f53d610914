/*
 * Fetches the school's staff, or the students of one section, and saves them as rows in local
 * tables. fetchAllSchoolTeacher runs FetchAllTeacherOfSchool, which sends a GET to the given URL
 * and stores admins and teachers in "all_school_teacher_detail". fetchAllSchoolStudent first
 * records the section, then runs FetchAllStudentOfSchool, which posts session, token and section
 * and stores students in "all_school_student_detail". Staff and student entries whose user_id
 * matches the tablet's own stored user id are dropped. Every row uses
 * FetchAllTeacherOfSchoolMetaData and is saved through DBhelper.insertSchoolAllTeacherInfo.
 * Neither task returns a value, so results reach callers only through the database.
 */
package com.garronor.extramarks.ctp.Asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.garronor.extramarks.ctp.db.DBHelperUtils;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
import com.garronor.extramarks.ctp.metadata.OfflineGroupNonMemberDetailMetaData;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handler for fetching all users of the school based on user type
 */
public class FetchAllSchoolBasedUser {

	private Context context;
	ArrayList<OfflineGroupNonMemberDetailMetaData> resultList;
	/**
	 * Set in each FetchAllStudentOfSchool constructor and read in that task's doInBackground; the
	 * teacher path does not use it.
	 */
	SharedPrefUtil prefUtils;
	String section_id = "";
	public FetchAllSchoolBasedUser(Context ctx, String url) {
		
		this.context = ctx;
	}

	public void fetchAllSchoolTeacher(String URL) {
		System.out.println("url====fetchAllSchoolTeacher==" + URL);
		FetchAllTeacherOfSchool async = new FetchAllTeacherOfSchool(URL);
		async.execute("");
	}

	/**
	 * section_id is kept on the outer object. FetchAllStudentOfSchool copies it when created and
	 * uses the copy both for the request and for each stored row.
	 */
	public void fetchAllSchoolStudent(String URL , String section_id) {
		this.section_id = section_id;
		FetchAllStudentOfSchool async = new FetchAllStudentOfSchool(URL);
		async.execute("");
	}

	private class FetchAllTeacherOfSchool extends AsyncTask<String, Void, String> {
		private String URL = "";

		public FetchAllTeacherOfSchool(String url) {
			URL = url;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				ArrayList<FetchAllTeacherOfSchoolMetaData> resultList = new ArrayList<FetchAllTeacherOfSchoolMetaData>();
				MakeHTTPConnection httpConn = new MakeHTTPConnection(context);
				DBhelper helper = DBhelper.getInstance();
				DBHelperUtils helperUtils = new DBHelperUtils();
				// A plain GET to the given URL with no JSON body, unlike the student request,
				// which is a POST.
				String response = httpConn.makeHTTPGetRequest(URL);
				if (response != null && response.trim().length() > 0) {
					if (AppConstant.IS_WRITE_LOG)
						System.out.println("response is=====FetchAllTeacherOfSchool===" + response);
					JSONObject jObject;
					jObject = new JSONObject(response);
					String requestStatus = JsonConstants.getResponseCode(jObject.optJSONObject("response_status"));
					if (requestStatus != null && requestStatus.equalsIgnoreCase("200")) {
						System.out.println("requestStatus===" + requestStatus);
						// The tablet's own user id, read from the USER_DETAILS preferences, is
						// used below to leave that user out of the staff list.
						String tabletUserId = new SharedPrefUtil(context).fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, "User_ID");
						JSONObject inner_object = jObject.optJSONObject("response");
						JSONArray jArray = inner_object.optJSONArray("staff_record");
						JSONArray admin_array = inner_object.optJSONArray("admin_record");
						// Admins are added first, with type "Admin", the name from the "usernme"
						// key and user_id in both id fields. They are not compared with the
						// tablet's own id and get no class or section.
						if(admin_array != null && admin_array.length()>0){
							for(int i=0;i<admin_array.length();i++){
								JSONObject admin_object = admin_array.optJSONObject(i);
								FetchAllTeacherOfSchoolMetaData metadata = new FetchAllTeacherOfSchoolMetaData();
								metadata.setTeacherName(admin_object.optString("usernme"));
								metadata.setTeacherID(admin_object.optString("user_id"));
								metadata.setTeacherUserID(admin_object.optString("user_id"));
								metadata.setUserType("Admin");
								resultList.add(metadata);
							}
						}
						if (jArray != null || resultList.size() > 0) {
							// The loop guard repeats the null check because this block is also
							// entered when only admins were found.
							for (int i = 0; jArray != null && i < jArray.length(); i++) {
								JSONObject contentJObject = jArray.optJSONObject(i);
								String userIdFromList = contentJObject.optString("user_id");
								// The comparison ignores case, and entries with an empty or
								// missing user_id are skipped, since optString gives "". Example:
								// staff ids "T1", "t1" and "T2" with own id "T1" keep only "T2".
								if (userIdFromList != null && userIdFromList.length() > 0 && !tabletUserId.equalsIgnoreCase(userIdFromList)) {
									FetchAllTeacherOfSchoolMetaData metadata = new FetchAllTeacherOfSchoolMetaData();
									metadata.setTeacherName(contentJObject.optString("name"));
									metadata.setTeacherID(contentJObject.optString("teacher_id"));
									metadata.setTeacherUserID(contentJObject.optString("user_id"));
									metadata.setUserType("Teacher");
									if (AppConstant.IS_WRITE_LOG)
										System.out.println("teachername from response is====" + contentJObject.getString("name"));
									metadata.setClassID("");
									metadata.setSectionID("");
									resultList.add(metadata);
								}
							}
							// Column names passed through generateValuesForQuery to build the
							// teacher insert.
							String[] temp = { "teacher_id", "teacher_name", "teacher_user_id", "teacher_user_type" };
							// The list is saved when "staff_record" is present or when admins
							// were found.
							helper.insertSchoolAllTeacherInfo("all_school_teacher_detail", helperUtils.generateValuesForQuery(temp), resultList, false);
						}
					}
				}
			} catch (Exception e) {
				// Any network, JSON or database failure is only printed. Nothing is stored and no
				// error reaches the caller.
				e.printStackTrace();
			}
			return null;
		}
	}

	

	private class FetchAllStudentOfSchool extends AsyncTask<String, Void, String> {
		private String URL = "";
		/**
		 * Because this is set when the task is built, a later fetchAllSchoolStudent call that
		 * changes the outer field does not affect a task already created.
		 */
		private final String section_id = FetchAllSchoolBasedUser.this.section_id;

		public FetchAllStudentOfSchool(String url) {
			URL = url;
			prefUtils = new SharedPrefUtil(context);
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				JSONObject object = new JSONObject();
				// The body is {"session_id":AppConstant.SESSION,"token":<stored
				// token>,"section_id":<section>}, posted to the given URL.
				object.put("session_id", AppConstant.SESSION);
				object.put("token",prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
				object.put("section_id", section_id);
				ArrayList<FetchAllTeacherOfSchoolMetaData> resultList = new ArrayList<FetchAllTeacherOfSchoolMetaData>();
				DBhelper helper = DBhelper.getInstance();
				DBHelperUtils helperUtils = new DBHelperUtils();
				
				HttpConnector httpConnector = new HttpConnector(URL,AppController.mInstance);
				
				
				String response = httpConnector.postData(object, URL);
				
				if (response != null && response.trim().length() > 0) {
				System.out.println ("response===" + response );
				
					JSONObject jObject = new JSONObject(response);
					String requestStatus = JsonConstants.getResponseCode(jObject.optJSONObject("response_status"));
					if (requestStatus != null && requestStatus.equalsIgnoreCase("200")) {
						if (AppConstant.IS_WRITE_LOG)
							System.out.println("response is=====FetchAllStudentOfSchool==" + response);
						JSONObject inner_object = jObject.optJSONObject("response");
						JSONArray jArray = inner_object.optJSONArray("student_list");
						
						// Unlike the teacher task, this reads the preference file by the literal
						// name "USER_DETAILS" rather than AppConstant.USER_DETAILS.
						String tabletUserId = new SharedPrefUtil(context).fetch_Single_Value_From_SPF("USER_DETAILS", "User_ID");
						if (jArray != null) {
							for (int i = 0; i < jArray.length(); i++) {
								JSONObject contentJObject = jArray.getJSONObject(i);
								String userIdFromList = contentJObject.optString("user_id");
								if (userIdFromList != null && userIdFromList.length() > 0 && !tabletUserId.equalsIgnoreCase(userIdFromList)) {
									FetchAllTeacherOfSchoolMetaData metadata = new FetchAllTeacherOfSchoolMetaData();
									metadata.setTeacherName(contentJObject.optString("name"));
									// Students reuse the teacher metadata: user_id fills both id
									// fields, class_id comes from the entry, and the section comes
									// from the copied section_id. Every row from one response
									// therefore carries the same section.
									metadata.setTeacherID(contentJObject.optString("user_id"));
									metadata.setTeacherUserID(contentJObject.optString("user_id"));
									metadata.setClassID(contentJObject.optString("class_id"));
									metadata.setSectionID(section_id);
									resultList.add(metadata);
								}
							}
							String[] temp = { "student_id", "student_name", "student_user_id", "student_class_id","student_section_id"};
							// Five column names here against four for teachers, and the last
							// argument is true instead of false. What these change is decided
							// inside DBhelper.
							helper.insertSchoolAllTeacherInfo("all_school_student_detail", helperUtils.generateValuesForQuery(temp), resultList, true);
						}
					}
				}
			} catch (Exception e) {
				// As with teachers, a failure is only printed and nothing is stored.
				e.printStackTrace();
			}
			return null;
		}
	}

}
