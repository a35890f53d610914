/*
 * Turns the school server's JSON answers into the app's metadata lists and, for many of them,
 * writes the result into the local database through the DBhelper singleton. Some methods only
 * parse a string, object or array handed in; others build a query string or JSON body, call the
 * server through MakeHTTPConnection or HttpConnector, then parse and store the reply. The success
 * check takes several shapes: a nested response_status object read through
 * JsonConstants.getResponseCode, a top-level "status" or "responseCode" string, or an integer
 * status. The static context field is set by the constructor and read by the static methods for
 * SharedPrefUtil and by the toasts, so those methods rely on an instance having been built first.
 * Most failures are caught and printed, so callers get an empty or partial list, or null from the
 * first few parsers, rather than an exception.
 */
package com.garronor.extramarks.ctp.parser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import com.garronor.extramarks.ctp.Asynctask.PostAlreadyInsertedIDOnServer;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.examination.ExaminationListModel;
import com.garronor.extramarks.ctp.metadata.AttendanceClassDetailsMetadata;
import com.garronor.extramarks.ctp.metadata.ClassTeacherMetaData;
import com.garronor.extramarks.ctp.metadata.CreatePollMetaData;
import com.garronor.extramarks.ctp.metadata.DailyDiaryMetaData;
import com.garronor.extramarks.ctp.metadata.ExaminationChartListMetaData;
import com.garronor.extramarks.ctp.metadata.ExaminationChartMetaData;
import com.garronor.extramarks.ctp.metadata.ExaminationDetailMetaData;
import com.garronor.extramarks.ctp.metadata.ForgetPasswordQesAnsMetadata;
import com.garronor.extramarks.ctp.metadata.GetNotesMetadata;
import com.garronor.extramarks.ctp.metadata.GroupAssignmentMetaData;
import com.garronor.extramarks.ctp.metadata.GroupMetaData;
import com.garronor.extramarks.ctp.metadata.HomewrokreplyMetadata;
import com.garronor.extramarks.ctp.metadata.PollSingleAnsDetailMetaData;
import com.garronor.extramarks.ctp.metadata.PresesntClassStudentListMetada;
import com.garronor.extramarks.ctp.metadata.PresesntStudentListMetada;
import com.garronor.extramarks.ctp.metadata.StudentAttendanceHistoryMetadata;
import com.garronor.extramarks.ctp.metadata.StudentHomeworkMetadata;
import com.garronor.extramarks.ctp.metadata.TeacherAttendanceHistoryListMetadata;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkTableInfo;
import com.garronor.extramarks.ctp.metadata.TeacherLectureInformation;
import com.garronor.extramarks.ctp.metadata.UserProfileMetadata;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.services.AutoDownloadNotificationAction;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the shared context, its only state is the status field, which
 * parseTeacherLectureInformation fills before its error toast reads it.
 */
public class JsonParsing {

	/**
	 * Shared by every instance and by the static methods; each new JsonParsing replaces it, so
	 * static callers use the context of the most recently built instance.
	 */
	static Context context;
	/**
	 * Written only by parseTeacherLectureInformation; the toast Runnable reads this field itself
	 * when it runs on the UI thread, not a copy taken at the time of the failure.
	 */
	String status = "";

	public JsonParsing(Context cntxt) {
		context = cntxt;
	}

	/**
	 * Flattens the teacher's sections into one TeacherLectureInformation per section and subject
	 * pair: a sectionlist of two sections with 3 and 2 subjects gives 5 entries, each carrying its
	 * own section's ids and names. The result is null when the status is not 200, when response or
	 * sectionlist is missing, or when parsing fails before the list is made; an empty sectionlist
	 * gives an empty list. On a non-200 status the code is shown in a toast instead.
	 */
	@SuppressLint("ShowToast")
	public ArrayList<TeacherLectureInformation> parseTeacherLectureInformation(
			String json_Response) {

		ArrayList<TeacherLectureInformation> list = null;

		try {
			if (AppConstant.IS_WRITE_LOG) {
				System.out.println("String jason response is::::::::::"
						+ json_Response);
			}

			System.out.println("String jason response is::::::::::"
					+ json_Response);

			JSONObject response_object = new JSONObject(json_Response);
			// getResponseCode reads the code out of the nested response_status object, and the
			// result is compared with "200" as a string.
			status = JsonConstants.getResponseCode(response_object
					.optJSONObject("response_status"));
			if (status.equals("200")) {
				JSONObject jObject = response_object.optJSONObject("response");
				if (jObject != null) {
					JSONObject st_detail = jObject
							.optJSONObject("staffdetail");

					// getting user teacher staff image
					String staff_photo = st_detail
							.optString("staff_photo");
					// getting lecture schedule listing by week
					JSONArray content_Array = jObject
							.optJSONArray("sectionlist");

					// The list is created only once sectionlist is known to be an array, which is
					// why a missing sectionlist leaves the result null rather than empty.
					if (content_Array != null) {
						list = new ArrayList<TeacherLectureInformation>();
						for (int i = 0; i < content_Array.length(); i++) {

							// A non-object entry makes getJSONObject throw JSONException; the
							// catch below then returns the entries built up to that point.
							JSONObject content_Object = content_Array
									.getJSONObject(i);
							JSONArray subject_array = content_Object
									.optJSONArray("subjectlist");
							if (subject_array != null
									&& subject_array.length() > 0) {
								for (int k = 0; k < subject_array.length(); k++) {
									TeacherLectureInformation schedule = new TeacherLectureInformation();

									JSONObject subject_object = subject_array
											.getJSONObject(k);

									schedule.setClass_ID(content_Object
											.optString("classId"));
									// Section names such as "10-A" are split at each '-': piece 0
									// becomes the class name "10" and piece 1 the section "A". A
									// value of length 0 or 1 leaves both unset, and with more than
									// one '-' only the first two pieces are used, so "VII-VII-A"
									// gives class "VII" and section "VII".
									if (content_Object
											.optString("section_name").length() > 1) {
										schedule.setClass_Name(content_Object
												.optString("section_name")
												.split("-")[0]);
										schedule.setSection_Name(content_Object
												.optString("section_name")
												.split("-")[1]);
									}
									schedule.setSection_ID(content_Object
											.optString("section_id"));
									// The fixed media host is prefixed only to a non-blank photo
									// path, so a blank staff_photo leaves the image unset rather
									// than pointing at the bare host.
									if (staff_photo.trim().length() > 0) {
										schedule.setStaffPhoto("http://media.example/"
												+ staff_photo);
									}

									schedule.setSubject_ID(subject_object
											.optString("subject_id"));
									schedule.setSubject_Name(subject_object
											.optString("subject_name"));

									list.add(schedule);

								}
							}
						}
					}
				}
			} else {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Toasts must be shown on the UI thread, hence runOnUiThread; the cast
						// requires the context given to the constructor to be an Activity.
						Toast.makeText(context, status, Toast.LENGTH_LONG)
								.show();
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Callers must handle null here, as described above.
		return list;
	}

	/************************************************************************/


	
	public ArrayList<PresesntStudentListMetada> fetchAttendenceList(
			String json_Response, final String checkCall) {

		// Builds one PresesntStudentListMetada per entry of response.student_attendance_detail and
		// decides each student's present flag from checkCall, the entry's master_amId and its
		// joined and new_joined_status values. Only the last entry carries the count of students
		// marked present. The result is null unless the status is 200 and the array is present; a
		// non-200 answer shows the top-level message in a toast.
		ArrayList<PresesntStudentListMetada> list = null;
		try {
			if (AppConstant.IS_WRITE_LOG) {
				System.out.println("String response is::::::::"
						+ json_Response);
			}
			// Declared final so the error-toast Runnable further down can read its message field.
			final JSONObject jObject = new JSONObject(json_Response);

			if (jObject != null) {
				// This local status shadows the field of the same name, so the field keeps
				// whatever parseTeacherLectureInformation last stored.
				String status = JsonConstants.getResponseCode(jObject
						.optJSONObject("response_status"));
				if (status != null && status.equalsIgnoreCase("200")) {

					JSONObject inner_object = jObject.optJSONObject("response");
					int attendanceCounter = 0;
					if (inner_object
							.optJSONArray("student_attendance_detail") != null) {

						DBhelper.getInstance();
						list = new ArrayList<PresesntStudentListMetada>();

						JSONArray content_Array = inner_object
								.optJSONArray("student_attendance_detail");

						// Iterate JsonArray to fetch attendance list by class
						for (int i = 0; i < content_Array.length(); i++) {
							PresesntStudentListMetada schedule = new PresesntStudentListMetada();
							JSONObject content_Object = content_Array
									.getJSONObject(i);

							String studentID = content_Object
									.optString("student_id");

							schedule.setSttudent_ID(studentID);

							schedule.setSttudent_Fname(content_Object
									.optString("name"));
							schedule.setSttudent_Lname("");

							schedule.setJoin_Status("");

							schedule.setClass_attendance(content_Object
									.optString("class_attend"));

							String attendanceMasteID = content_Object
									.optString("master_amId");
							schedule.setAttendence_Master_ID(attendanceMasteID);

							String newJoining = content_Object
									.optString("new_joined_status");

							Log.e("attendanceMasteID===", schedule
									.getJoin_Status()
									+ "attenda===="
									+ content_Object.optString("attend")
									+ "====new join===="
									+ newJoining);

							// A refresh (checkCall exactly "RefershButtonClicked") or any
							// master_amId other than "0" takes this branch; only a master id of
							// "0" without a refresh reaches the else branch.
							if (checkCall.equals("RefershButtonClicked")
									|| !attendanceMasteID
											.equalsIgnoreCase("0")) { // refreshed or already marked: new joining logic

								if (newJoining != null
										&& newJoining.equalsIgnoreCase("1")) {
									Log.e("tag",
											content_Object
													.optString("student_id")
													+ "==name+"
													+ content_Object
															.optString("student_fname"));
									schedule.setAttendece_Status("1");
									schedule.setManualChangedOrNot("1");
									attendanceCounter++;
								} else {
									// The raw joined value is stored as it is, so anything other
									// than "1", such as "" or "0", is kept verbatim; only "1" is
									// counted and marked as manually changed.
									String attendance = content_Object
											.optString("joined");
									schedule.setAttendece_Status(attendance);
									if (attendance != null
											&& attendance
													.equalsIgnoreCase("1")) {

										attendanceCounter++;
										schedule.setManualChangedOrNot("1");
									} else {
										schedule.setManualChangedOrNot("0");
									}
								}
							} else {
								// Without a refresh and with master id "0", only joined "1" counts
								// as present; every other value, including an empty one, is stored
								// as "0".
								if (content_Object.optString("joined")
										.equalsIgnoreCase("1")) {
									Log.e("tag",
											content_Object
													.optString("student_id")
													+ "==name+"
													+ content_Object
															.optString("student_fname"));
									schedule.setAttendece_Status("1");
									schedule.setManualChangedOrNot("1");
									attendanceCounter++;
								} else {
									schedule.setManualChangedOrNot("0");
									schedule.setAttendece_Status("0");
								}
							}

							// With FOR_TTP every student is forced present after the branch above;
							// attendanceCounter is not touched here and still reflects the joined
							// flags counted in that branch.
							if (AppConstant.FOR_TTP) {

								schedule.setJoin_Status("1");
								schedule.setClass_attendance("P");
								schedule.setAttendece_Status("1");
							}

							schedule.setMaster_Section_Id(content_Object
									.optString("master_section_id"));
							schedule.setRoll_No(content_Object
									.optString("roll_no"));
							schedule.setUser_id(content_Object
									.optString("user_id"));

							// Only the last entry gets the total: on a first call with joined
							// flags 1, 0, 1 the statuses are 1, 0, 1 and the third entry is given
							// "2".
							if (i == content_Array.length() - 1) {
								schedule.setAttendanceRecord(attendanceCounter
										+ "");
							}

							list.add(schedule);

						}

					}
				} else {
					// A non-200 status shows the top-level message field in a toast; any failure
					// here, such as a context that is not an Activity, is caught and only printed.
					try {
						((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(context,
										jObject.optString("message"),
										Toast.LENGTH_LONG).show();
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Null unless a 200 answer carried student_attendance_detail as an array.
		return list;
	}

	/************************************************************************/

	public ArrayList<ForgetPasswordQesAnsMetadata> parseForgetPassQues(
			String json_Response) {

		// Reads security questions from the top-level "value" array; no status field is checked.
		// The result is null when value is missing or the text does not parse as JSON.
		ArrayList<ForgetPasswordQesAnsMetadata> list = null;

		try {

			JSONObject jObject = new JSONObject(json_Response);

			if (jObject != null) {
				if (jObject.optJSONArray("value") != null) {
					list = new ArrayList<ForgetPasswordQesAnsMetadata>();
					JSONArray content_Array = jObject.optJSONArray("value");

					for (int i = 0; i < content_Array.length(); i++) {
						ForgetPasswordQesAnsMetadata forget_Pass = new ForgetPasswordQesAnsMetadata();
						JSONObject content_Object = content_Array
								.getJSONObject(i);
						// Where the server sends JSON null, optString yields the text "null", so
						// such questions are skipped here and the literal text "null" is removed
						// from the answer and question id below, leaving them empty.
						if (!(content_Object.optString("questions")
								.equalsIgnoreCase("null"))) {
							forget_Pass.setQuestion(content_Object
									.optString("questions"));
							forget_Pass.setAnswer(content_Object.optString(
									"user_answer").replace("null", ""));
							forget_Pass.setQuestion_ID(content_Object
									.optString("question_id")
									.replace("null", ""));

							list.add(forget_Pass);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// An entry that is not an object throws JSONException and the catch returns the questions
		// gathered so far.
		return list;
	}
	
	
	public HashMap<String, String> parseForgetPassQuesForFirstTime(
			String json_Response) {

		// Maps each question text to its id, only when status is the text "true" in any case;
		// otherwise, or when value is missing, the result is null.
		HashMap<String, String> map = null;
		try {

			JSONObject jObject = new JSONObject(json_Response);
			if (jObject != null) {
				if (jObject.optString("status") != null&&jObject.optString("status").equalsIgnoreCase("true")) {
					if(jObject.optJSONArray("value") != null){
						map = new HashMap<String, String>();

						JSONArray content_Array = jObject
								.optJSONArray("value");
						for (int i = 0; i < content_Array.length(); i++) {

							JSONObject content_Object = content_Array
									.getJSONObject(i);
							// Question text is the key, so two entries with the same text keep
							// only the later id, because HashMap.put overwrites.
							map.put(content_Object.optString("questions"),
									content_Object.optString("id"));
						}

					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Converts each homework object of content into a TeacherHomeworkTableInfo and, unless
	 * fromWhere is "Search" in any case, deletes the local Teacher_Home_Work row with the same
	 * tablet_homework_id so that the caller's later insert does not duplicate it. Each entry is
	 * parsed in its own try, so a bad entry is left out while the rest still load, and the
	 * returned list is never null.
	 */
	public ArrayList<TeacherHomeworkTableInfo> parseTeacherHomeWorkLisitingData(
			JSONArray content, String fromWhere) {
		ArrayList<TeacherHomeworkTableInfo> resultList = new ArrayList<TeacherHomeworkTableInfo>();

		try {
			DBhelper helper = DBhelper.getInstance();
			for (int i = 0; i < content.length(); i++) {

				try {
					JSONObject dataJsonObject = content.getJSONObject(i);

					// Defaults to "0" and is replaced only when the entry has an attachment_count
					// key.
					String attachment = "0";
					TeacherHomeworkTableInfo tempStudentAssignmentMetaData = new TeacherHomeworkTableInfo();
					tempStudentAssignmentMetaData.setClass_st(dataJsonObject
							.optString("class_id"));

					tempStudentAssignmentMetaData
							.setSection(dataJsonObject.optString("section_id"));

					tempStudentAssignmentMetaData
							.setContent(dataJsonObject.optString("content"));

					tempStudentAssignmentMetaData
							.setSubjectId(dataJsonObject.optString("subject_id"));

					tempStudentAssignmentMetaData
							.setTablet_homework_id(dataJsonObject
									.optString("tablet_homework_id"));

					tempStudentAssignmentMetaData
							.setAssignment_master_id(dataJsonObject
									.optString("homework_id"));

					tempStudentAssignmentMetaData
							.setTitle(dataJsonObject.optString("homework_title"));

					tempStudentAssignmentMetaData
							.setDate(dataJsonObject.optString("added_date"));

					tempStudentAssignmentMetaData
							.setTarget_Date(dataJsonObject.optString("target_date"));

					dataJsonObject.optString("homework_draft");

					tempStudentAssignmentMetaData
							.setSubject_Name(dataJsonObject
									.optString("subject_name"));
					// class_section_name such as "10-A" gives section "A" here and class "10"
					// further down; a name without '-' throws inside this entry's try, so that
					// homework is left out of the result.
					tempStudentAssignmentMetaData
							.setSection_Name((dataJsonObject.optString(
									"class_section_name").split("-"))[1]);

					
					
					
					// Joins three counters with '/': assigned 30, received 25 and checked 10 give
					// "30/25/10", and absent keys become empty pieces, as in "30//".
					String submissionCount = dataJsonObject.optString("homework_assigned_count")+"/"+ dataJsonObject.optString("homework_received_count")
							+"/"+ dataJsonObject.optString("homework_checked_count");

					tempStudentAssignmentMetaData.setSubmissionCount(submissionCount);
					
					tempStudentAssignmentMetaData
							.setClass_Name((dataJsonObject.optString(
									"class_section_name").split("-"))[0]);

					tempStudentAssignmentMetaData
							.setDateTime(dataJsonObject.optString("datetime"));
					tempStudentAssignmentMetaData.setServerSync("1");
					
					tempStudentAssignmentMetaData.setGroupID(dataJsonObject.optString("group_id"));
					tempStudentAssignmentMetaData.setGroupName(dataJsonObject.optString("group_name"));
					
					// A blank latest_submission_date or the text "null" in any case falls back to
					// the datetime value, so the list always has a date to sort or show.
					if(dataJsonObject.optString("latest_submission_date").trim().equalsIgnoreCase("")
							||dataJsonObject.optString("latest_submission_date").equalsIgnoreCase("null")
							|| dataJsonObject.optString("latest_submission_date") == null )
					{
						tempStudentAssignmentMetaData.setLatestSubmissionDate(dataJsonObject.optString("datetime"));
					}else
					{
						tempStudentAssignmentMetaData.setLatestSubmissionDate(dataJsonObject.optString("latest_submission_date"));
					}
					
					// has() rather than optString keeps the "0" default when the key is missing
					// instead of replacing it with an empty string.
					if (dataJsonObject.has("attachment_count"))
						attachment = dataJsonObject.optString("attachment_count");
					
					tempStudentAssignmentMetaData
					.setTotalmarks(dataJsonObject.optString("assignment_marks"));

					tempStudentAssignmentMetaData.setAttachment(attachment);
					
					// The entry is added before the local delete runs, so a failing delete is
					// printed without dropping the entry from the result.
					resultList.add(tempStudentAssignmentMetaData);
					try {
						if (!fromWhere.equalsIgnoreCase("Search")) {
							// Single quotes in the id are doubled so the value stays inside the
							// quoted SQL literal.
							String delete_Query = "Delete from Teacher_Home_Work WHERE tablet_homework_id ='"
									+ tempStudentAssignmentMetaData
											.getTablet_homework_id().replace("'", "''") + "'";
							Log.e("delete_Query", delete_Query);
							helper.executeSQLQuery(delete_Query);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
	}
	
	/**
	 * Builds one ExaminationListModel per student in the examination array, copying the exam,
	 * grade, assessId and assessTypeId arrays element by element in server order. A session list
	 * is built once from the session object and given to every model. A null jObject gives an
	 * empty list, and any failure ends parsing with the models added so far.
	 */
	public ArrayList<ExaminationListModel> parseTeacherExaminationListData(
			JSONObject jObject) {
		ArrayList<ExaminationListModel> listModel = new ArrayList<ExaminationListModel>();

		if (jObject != null) {
		
			try {

				ArrayList<HashMap<String, String>> List = new ArrayList<HashMap<String, String>>();
				// Each session item is a one-entry map from session_id to session_name.
				JSONObject innerSessionObject = jObject.optJSONObject("session");
				
				if(innerSessionObject != null && innerSessionObject.length() > 0)
				{
					// Session keys are read as "1", "2", … up to the object's size: with keys "1",
					// "2", "3" all three are read, while a gap in the numbering makes
					// optJSONObject return null and the exception ends parsing through the outer
					// catch before any student is read.
					for (int i = 0; i < innerSessionObject.length(); i++) {
						
						JSONObject inObj = innerSessionObject.optJSONObject(""+(i+1));
						HashMap<String, String> sessionList = new HashMap<String, String>();
						sessionList.put(inObj.optString("session_id"), inObj.optString("session_name"));
						List.add(sessionList);
					}
				}
				
				JSONArray innerExaminationArray = jObject.optJSONArray("examination");
				
				if(innerExaminationArray != null && innerExaminationArray.length() > 0)
				{
					for (int i = 0; i < innerExaminationArray.length(); i++) {
						
						ExaminationListModel metaData = new ExaminationListModel();
						
						JSONObject inObj = innerExaminationArray.optJSONObject(i);
						
						metaData.setStudent_name(inObj.optString("student_name"));
						metaData.setStudent_roll_number(inObj.optString("roll_no"));
						metaData.setStudent_user_id(inObj.optString("user_id"));
						metaData.setExamination_class_id(inObj.optString("class_id"));
						metaData.setExamination_section_id(inObj.optString("section_id"));
						// The two cgpa values come from the keys "0" and "1" of the student
						// object.
						metaData.setCgpa_1(inObj.optString("0"));
						metaData.setCgpa_2(inObj.optString("1"));
						
						ArrayList<String> examList = new ArrayList<String>();
						ArrayList<String> gradeList = new ArrayList<String>();
						ArrayList<String> assessIdList = new ArrayList<String>();
						ArrayList<String> assessTypeIdList = new ArrayList<String>();
						
						// exam, grade, assessId and assessTypeId must each be an array on every
						// student; optJSONArray returns null for a missing key, the length call
						// then throws and the outer catch returns the students read so far.
						if(inObj.optJSONArray("exam").length() > 0)
						{
							for (int j = 0; j < inObj.optJSONArray("exam").length(); j++) {

								examList.add(inObj.optJSONArray("exam").optString(j));
							}
						}
						
						if(inObj.optJSONArray("grade").length() > 0)
						{
							for (int j = 0; j < inObj.optJSONArray("grade").length(); j++) {

								gradeList.add(inObj.optJSONArray("grade").optString(j));
							}
						}

						if(inObj.optJSONArray("assessId").length() > 0)
						{
							for (int j = 0; j < inObj.optJSONArray("assessId").length(); j++) {

								assessIdList.add(inObj.optJSONArray("assessId").optString(j));
							}
						}
						
						if(inObj.optJSONArray("assessTypeId").length() > 0)
						{
							for (int j = 0; j < inObj.optJSONArray("assessTypeId").length(); j++) {
								
								assessTypeIdList.add(inObj.optJSONArray("assessTypeId").optString(j));
							}
						}
						
						metaData.setAssessIdList(assessIdList);
						metaData.setAssessTypeIdList(assessTypeIdList);
						metaData.setExamsName(examList);
						metaData.setGrades(gradeList);
						// Every model holds the same session list object, so a change made through
						// one model shows in all of them.
						metaData.setSessionList(List);
						
						listModel.add(metaData);
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return listModel;
	}

	/**
	 * Merges the inbox, sent and draft arrays of jObject, in that order, through getDiaryList,
	 * tagging them with status "recieved", "shared" or "Inactive" and with shared status "inbox",
	 * "sent" or "draft". A missing key or a value that is not an array skips that group, and any
	 * failure returns what was merged so far.
	 */
	public static ArrayList<DailyDiaryMetaData> parseteacherDiaryLisitingData(
			JSONObject jObject, String diaryOrActivity) {
		ArrayList<DailyDiaryMetaData> resultList = new ArrayList<DailyDiaryMetaData>();
		try {
			
			JSONArray content;
			
			// has() plus the null check on optJSONArray together skip keys that are absent or hold
			// something other than an array.
			if(jObject.has("inbox"))
			{
				content = jObject.optJSONArray("inbox");
				if(content != null){
					resultList.addAll(getDiaryList(content, diaryOrActivity,"recieved","inbox"));
				}
			}
			
			if(jObject.has("sent"))
			{
				content = jObject.optJSONArray("sent");
				if(content != null){
					resultList.addAll(getDiaryList(content, diaryOrActivity,"shared","sent"));
				}
			}
			
			if(jObject.has("draft"))
			{
				content = jObject.optJSONArray("draft");
				if(content != null){
					resultList.addAll(getDiaryList(content, diaryOrActivity,"Inactive","draft"));
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
	}

	/**
	 * Converts diary or activity entries into DailyDiaryMetaData, taking ids from the activity
	 * keys when diaryOrActivity is exactly "Activity" and from message_id and tablet_diary_id
	 * otherwise. An entry is kept only when status is Inactive, recieved, created or Shared in any
	 * case, so each of the three values passed by parseteacherDiaryLisitingData passes. Each entry
	 * is parsed in its own try, so one bad entry is dropped and the rest still load.
	 */
	public static ArrayList<DailyDiaryMetaData> getDiaryList(JSONArray content,String diaryOrActivity,String status,String shared_status){
		ArrayList<DailyDiaryMetaData> resultList = new ArrayList<DailyDiaryMetaData>();
		DBhelper.getInstance();

		String kEY_DIARY_TYPE = "type";
		String kEY_DIARY_ATCHAMENT = "attachments";
		String kEY_DIARY_CLASS_ID = "class_id";
		String kEY_DIARY_CLASS_NAME = "class_name";
		String kEY_DIARY_SECTION_ID = "section_id";
		String kEY_DIARY_SECTION_NAME = "section_name";
		String kEY_DIARY_SUBJECT_ID = "subject_id";
		String kEY_DIARY_SUBJECT_NAME = "subject_name";
		
		try {
			
			if (content.length() > 0) {
				for (int i = 0; i < content.length(); i++) {
	
					try {
						JSONObject dataJsonObject = content.getJSONObject(i);
						DailyDiaryMetaData tempLandingSceenMetaData = new DailyDiaryMetaData();
						
						tempLandingSceenMetaData.setDailyDiaryTitle(dataJsonObject
								.optString("message_subject"));
						
						// Activity entries also carry their date and duration; their shared status
						// set here is replaced by the shared_status argument further down.
						if(diaryOrActivity.equals("Activity")){
							tempLandingSceenMetaData.setDiary_shared_status(dataJsonObject
									.optString("activity_shared_status"));
							
							tempLandingSceenMetaData.setDailyDiaryId(dataJsonObject
									.optString("activity_id"));
							tempLandingSceenMetaData.setTablet_diary_id(dataJsonObject
									.optString("tablet_activity_id"));
							
							tempLandingSceenMetaData.setActivity_date(dataJsonObject.optString("activity_date"));
							tempLandingSceenMetaData.setActivity_duration(dataJsonObject.optString("duration"));
						}else{
							// "recieved" set here is replaced by the shared_status argument
							// further down as well.
							tempLandingSceenMetaData.setDiary_shared_status("recieved");
							
							tempLandingSceenMetaData.setTablet_diary_id(dataJsonObject.optString("tablet_diary_id"));
							tempLandingSceenMetaData
									.setDailyDiaryId(dataJsonObject.optString("message_id"));
							
						}
						tempLandingSceenMetaData.setDailyDiaryType(dataJsonObject
								.optString(kEY_DIARY_TYPE));
						tempLandingSceenMetaData.setDailyDiaryText(dataJsonObject
								.optString("message_body"));
						tempLandingSceenMetaData
								.setDailyDiaryClassId(dataJsonObject.optString(kEY_DIARY_CLASS_ID));
						tempLandingSceenMetaData.setDailyDiaryClassName(dataJsonObject
								.optString(kEY_DIARY_CLASS_NAME));
						tempLandingSceenMetaData
								.setDailyDiarySectionId(dataJsonObject
										.optString(kEY_DIARY_SECTION_ID));
						tempLandingSceenMetaData.setDailyDiarySectionName(dataJsonObject
								.optString(kEY_DIARY_SECTION_NAME));
						tempLandingSceenMetaData
								.setDailyDiarySubjectId(dataJsonObject
										.optString(kEY_DIARY_SUBJECT_ID));
						tempLandingSceenMetaData
								.setDailyDiarySubjectName(dataJsonObject
										.optString(kEY_DIARY_SUBJECT_NAME));
						
						// message_date is split at spaces: the first piece becomes the date and
						// the second the time. A value of two or more characters without a space
						// throws and drops this entry through its catch.
						if (dataJsonObject.optString("message_date").trim()
								.length() > 1) {
							tempLandingSceenMetaData.setDailyDiaryDate(dataJsonObject
									.optString("message_date").split(" ")[0]);
							tempLandingSceenMetaData.setDailyDiaryTime(dataJsonObject
									.optString("message_date").split(" ")[1]);
						}
	
						// The posted-to value is the first display_type element only.
						if (dataJsonObject.optJSONArray("display_type") != null
								&& dataJsonObject.optJSONArray("display_type")
										.length() > 0) {
							tempLandingSceenMetaData
									.setDailyDiaryPostedTo(dataJsonObject
											.optJSONArray("display_type").optString(
													0));
						}
						
						String display_name = "";
						// Names are joined with ", ", so ["A", "B"] gives "A, B"; a missing or
						// empty array leaves the empty string.
						if (dataJsonObject.has("display_name")) {
							JSONArray name_array = dataJsonObject
									.optJSONArray("display_name");
							if (name_array != null && name_array.length() > 0) {
								for (int j = 0; j < name_array.length(); j++) {
									if (j == 0) {
										display_name = name_array.optString(j);
									} else {
										display_name += ", "
												+ name_array.optString(j);
									}
								}
							}
						}
	
						ArrayList<String> id_list = new ArrayList<String>();
						if (dataJsonObject.has("display_id")) {
							JSONArray name_array = dataJsonObject
									.optJSONArray("display_id");
							if (name_array != null && name_array.length() > 0) {
								for (int j = 0; j < name_array.length(); j++) {
									id_list.add(name_array.optString(j));
								}
							}
						}
	
						tempLandingSceenMetaData
								.setDailyDiarySharedStudentIdsList(id_list);
						// The names go with the ids (the local table stores both lists, one name per id).
						ArrayList<String> name_list = new ArrayList<String>();
						JSONArray names = dataJsonObject.optJSONArray("display_name");
						// One name per id: with three ids and two names the third name is the
						// empty string that optString returns past the end, and with no
						// display_name array every name is empty.
						for (int j = 0; j < id_list.size(); j++) {
							name_list.add(names == null ? "" : names.optString(j));
						}
						tempLandingSceenMetaData.setDailyDiarySharedStudentNamesList(name_list);
	
						tempLandingSceenMetaData.setDailyDiarySharedWith(display_name);
	
						tempLandingSceenMetaData.setStatus(status);
	
						tempLandingSceenMetaData.setDailyDiarySyncServer("1");
	
						JSONArray mArray = dataJsonObject
								.optJSONArray(kEY_DIARY_ATCHAMENT);
						StringBuilder stuednt_attachment = new StringBuilder();
						ArrayList<String> attachmentList = new ArrayList<String>();
						if (mArray != null) {
							for (int j = 0; j < mArray.length(); j++) {
								// Only element 0 decides whether any attachment is kept: if it is
								// an empty string none are added, even non-empty later ones.
								if (mArray.get(0).toString().length() > 0) {
									attachmentList.add(mArray.optString(j));
									if (j == mArray.length() - 1) {
										stuednt_attachment
												.append("http://media.example/"
														+ mArray.optString(j));
									} else {
										stuednt_attachment
												.append("http://media.example/"
														+ mArray.optString(j) + ",");
									}
								}
							}
						}
						
						// attachment_count is stored as text through setAttachmentsList, separate
						// from the attachment names list set below.
						tempLandingSceenMetaData.setAttachmentsList(dataJsonObject
								.optString("attachment_count"));
						// From here on the stored shared status is the shared_status argument,
						// whatever branch was taken above.
						tempLandingSceenMetaData.setDiary_shared_status(shared_status);
						tempLandingSceenMetaData.setAttachmentListData(attachmentList);
						
						tempLandingSceenMetaData
								.setSender_id(dataJsonObject.optString("sender_id"));
						tempLandingSceenMetaData
								.setSender_type(dataJsonObject.optString("sender_type"));
						
						// Posted-by reuses the joined display names, the same text as shared-with.
						tempLandingSceenMetaData.setDailyDiaryPostedBy(display_name);
						
							// Any status outside these four leaves the entry out of the result.
							if(tempLandingSceenMetaData.getStatus().equalsIgnoreCase("Inactive"))
							{
								resultList.add(tempLandingSceenMetaData);
							}else if(tempLandingSceenMetaData.getStatus().equalsIgnoreCase("recieved"))
							{
								resultList.add(tempLandingSceenMetaData);
							}else if(tempLandingSceenMetaData.getStatus().equalsIgnoreCase("created") 
									||tempLandingSceenMetaData.getStatus().equalsIgnoreCase("Shared"))
							{
									resultList.add(tempLandingSceenMetaData);
							}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
	
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return resultList;
	}
	
	/**
	 * Parses json.contents into GetNotesMetadata, falling back to the given class, section and
	 * name arguments where an entry's value is blank or "null". Unless string is exactly "search",
	 * each note's local Teacher_Notes row with the same tablet_notes_id is deleted while parsing,
	 * and after the loop the Public rows are deleted and the whole list is inserted. Every note is
	 * stamped with the teacher id read from the local database.
	 */
	public static ArrayList<GetNotesMetadata> parseTeacherNotesLisitingData(
			JSONObject json, String class_id, String section_id,
			String className, String sectionName, String string) {

		ArrayList<GetNotesMetadata> resultList = new ArrayList<GetNotesMetadata>();
		JSONArray content = new JSONArray();
		DBhelper helper = DBhelper.getInstance();
		try {
			String teacherID = helper.readTeacherId();
			
			// The loop's catch wraps the whole loop, so a note that throws JSONException ends
			// parsing, and the table refresh after the loop is skipped for every note.
			content = json.optJSONArray("contents");
			if (content != null) {
				try {
					for (int i = 0; i < content.length(); i++) {
	
						JSONObject dataJsonObject = content.getJSONObject(i);
						GetNotesMetadata getnotesMetaData = new GetNotesMetadata();
	
						getnotesMetaData
								.setNotes_id(dataJsonObject.optString("notes_id"));
						
						// Example: class_id "null" becomes "" after the replace and trim, so the
						// class_id argument is used; any non-blank server value wins over the
						// argument.
						if(dataJsonObject.optString("class_id") != null && dataJsonObject.optString("class_id").replace("null", "").trim().length() > 0)
						{
							getnotesMetaData.setClass_id(dataJsonObject
									.optString("class_id"));
						}else
						{
							getnotesMetaData.setClass_id(class_id);
						}
	
						if(dataJsonObject.optString("class_name") != null && dataJsonObject.optString("class_name").replace("null", "").trim().length() > 0)
						{
							getnotesMetaData.setClass_name(dataJsonObject
									.optString("class_name"));
						}else
						{
							getnotesMetaData.setClass_name(className);
						}
	
						if(dataJsonObject.optString("section_name") != null && dataJsonObject.optString("section_name").replace("null", "").trim().length() > 0)
						{
							getnotesMetaData.setSection_name(dataJsonObject
									.optString("section_name"));
						}else
						{
							getnotesMetaData.setSection_name(sectionName);
						}
	
						if(dataJsonObject.optString("section_id") != null && dataJsonObject.optString("section_id").replace("null", "").trim().length() > 0)
						{
							getnotesMetaData.setSection_id(dataJsonObject
									.optString("section_id"));
						}else
						{
							getnotesMetaData.setSection_id(section_id);
						}
	
						getnotesMetaData.setSubject_id(dataJsonObject
								.optString("subject_id"));
						getnotesMetaData.setSubject_name(dataJsonObject
								.optString("subject_name"));
						getnotesMetaData.setNotes_title(dataJsonObject
								.optString("notes_title"));
						getnotesMetaData.setNotes_text(dataJsonObject
								.optString("notes_text"));
						getnotesMetaData.setNotes_author(dataJsonObject
								.optString("notes_author"));
						// date_created must hold a space: piece 0 is the date and piece 1 the
						// time, and a value without one throws into the outer catch, which skips
						// the table refresh.
						getnotesMetaData.setNotes_date_created(dataJsonObject
								.optString("date_created").split(" ")[0]);
						getnotesMetaData.setNotes_time_created(dataJsonObject
								.optString("date_created").split(" ")[1]);
						getnotesMetaData.setNotes_shared(dataJsonObject
								.optString("shared_status"));
						getnotesMetaData
								.setSharedBy(dataJsonObject.optString("shared_by"));
	
						System.out.println("Shared by::::::::"
								+ dataJsonObject.optString("shared_by"));
	
						getnotesMetaData.setSharedType(dataJsonObject
								.optString("shared_with"));
						getnotesMetaData.setSharedWithName(dataJsonObject
								.optString("posted_to"));
						getnotesMetaData.setTablet_notes_id(dataJsonObject
								.optString("tablet_notes_id"));
						getnotesMetaData.setNotes_sync_server("1");
						getnotesMetaData.setDeleteOrNot("0");
						getnotesMetaData.setShared_Teacher_ID(teacherID);
	
						ArrayList<String> listAttach = new ArrayList<String>();
	
						// getJSONArray throws when attachments is missing, so every note must
						// carry the key.
						JSONArray mJsonArray = (dataJsonObject
								.getJSONArray("attachments"));
						StringBuilder stuednt_attachment = new StringBuilder();
						if (mJsonArray != null) {
							for (int j = 0; j < mJsonArray.length(); j++) {
								if (mJsonArray.get(0).toString().length() > 0) {
									listAttach.add(mJsonArray.optString(j));
									if (j == mJsonArray.length() - 1) {
										stuednt_attachment.append(mJsonArray.optString(j));
									} else {
										stuednt_attachment.append(mJsonArray.optString(j)
												+ ",");
									}
								}
							}
						}
	
						getnotesMetaData.setAttachmentList(listAttach);
						getnotesMetaData.setAttachments(stuednt_attachment.toString());
						// Only for the Student user type is the subject icon path looked up in
						// Table_subject_icon_List by subject id, with quotes doubled for the SQL
						// literal.
						if (AppConstant.USER_TYPE
								.equalsIgnoreCase("Student")) {
							try {
								// subject id with icon path
								helper.getClass();
								String select_query = "Select subject_icon_path from Table_subject_icon_List WHERE subject_id='"
										+ getnotesMetaData.getSubject_id().replace("'", "''") + "'";
								Cursor cur = helper.fetchData(select_query);
								if (cur != null && cur.getCount() > 0) {
									while (cur.moveToNext()) {
										Log.d("subject_icon===", "subject icon is=="
												+ cur.getString(cur
														.getColumnIndex("subject_icon_path")));
										// With several matching rows the last one read wins; no
										// match stores an empty icon.
										getnotesMetaData.setSubject_icon(cur.getString(cur
												.getColumnIndex("subject_icon_path")));
									}
								} else {
									getnotesMetaData.setSubject_icon("");
								}
								if (cur != null) {
									cur.close();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// The comparison with "search" is case-sensitive, unlike the "Search"
						// checks of the homework parsers.
						if (!string.equals("search")) {
							
							String delete_Query = "Delete from Teacher_Notes WHERE tablet_notes_id='"+ getnotesMetaData.getTablet_notes_id().replace("'", "''")+"'";
							helper.executeSQLQuery(delete_Query);
						}
						resultList.add(getnotesMetaData);
					}
	
					// Public rows are removed only after a non-empty parse, so an empty contents
					// array leaves the table as it was; the insert then writes every parsed note,
					// not only public ones.
					if (resultList != null && resultList.size() > 0 && !string.equals("search")) {

						String delete_Query = "Delete from Teacher_Notes WHERE shared_type='Public'";
						helper.executeSQLQuery(delete_Query);
						helper.insertIntoTeacherNotes_Table(resultList,"Teacher_Notes", false);
					}
	
				} catch (JSONException e) {
					e.printStackTrace();
				}
	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultList;
	}
	
	/**
	 * Reads the student's profile from json.value into one UserProfileMetadata returned in a
	 * one-item list. user_login_data, user_detail_data and user_tablet_data are fetched with
	 * getJSONObject, so a missing one throws before the add and the result is an empty list.
	 */
	public ArrayList<UserProfileMetadata> parseUserProfileDataStudent(JSONObject json) {
		ArrayList<UserProfileMetadata> resultList = new ArrayList<UserProfileMetadata>();

		try {
			UserProfileMetadata metaData = new UserProfileMetadata();

			// A missing value object throws here as well, giving an empty list.
			JSONObject valueObject = json.getJSONObject("value");
			if (valueObject != null) {

				valueObject.getJSONObject("user_login_data");
				JSONObject jsonUser_Detail = valueObject.getJSONObject("user_detail_data");
				JSONObject jsonUser_Section = valueObject.optJSONObject("user_section_data");
				valueObject.getJSONObject("user_tablet_data");
				JSONObject st_detail = valueObject.optJSONObject("student_class_teacher");

				metaData.setUserName(jsonUser_Detail.optString("fname") + " "
						+ jsonUser_Detail.optString("lname"));
				metaData.setBloodGroup(jsonUser_Detail.optString("blood_group"));
				metaData.setSpecialAllergy(jsonUser_Detail
						.optString("specific_ailment"));
				metaData.setEmailID(jsonUser_Detail.optString("studentemail"));
				metaData.setAdmissionNumber(jsonUser_Detail
						.optString("admission_no"));
				metaData.setDateOfJoining(jsonUser_Detail
						.optString("dateofadmission"));

				String student_image;
				// The photo URL is derived from the server URL: one of the form A/soap/B yields A,
				// then "/", then the photo path; any other server URL is followed by "/schoolerp/"
				// and the path.
				if (JsonConstants.SERVER_URL.contains("/soap/")) {
					student_image = JsonConstants.SERVER_URL.split("/soap/")[0]
							+ "/" + jsonUser_Detail.optString("student_photo");
				} else {
					student_image = JsonConstants.SERVER_URL
							+ "/schoolerp/"
							+ jsonUser_Detail.optString("student_photo");
				}

				metaData.setUser_image(student_image);

				if (st_detail != null) {

					// Names are joined with single spaces, so a missing middle name leaves two
					// spaces between first and last name.
					metaData.setClassTeacher(st_detail.optString("fname")
							+ " " + st_detail.optString("mname") + " "
							+ st_detail.optString("lname"));
				}

				metaData.setRollNumber(jsonUser_Detail.optString("roll_no"));
				metaData.setFatherName(jsonUser_Detail.optString("father_name"));
				metaData.setMotherName(jsonUser_Detail.optString("mother_name"));
				metaData.setFatherNumber(jsonUser_Detail
						.optString("father_mobile_num"));
				metaData.setMotherNumber(jsonUser_Detail
						.optString("mother_mobile_num"));

				// Each section name overwrites the previous one, so only the last entry of
				// user_sections is kept.
				JSONArray userSectionJsonArray = jsonUser_Section
						.optJSONArray("user_sections");
				if (userSectionJsonArray != null) {
					for (int i = 0; i < userSectionJsonArray.length(); i++) {
						metaData.setClassAndSection(userSectionJsonArray
								.getJSONObject(i)
								.optString("section_name"));
					}

				}
			}
			// The object is added even when value was present but held no data, so a successful
			// call always returns exactly one item.
			resultList.add(metaData);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
	}

	
	/**
	 * Reads the teacher profile from json.staffdetail into one UserProfileMetadata returned in a
	 * one-item list. The sectionlist used for subjects and sections is read from json itself, not
	 * from staffdetail; without staffdetail the item is returned empty.
	 */
	public ArrayList<UserProfileMetadata> parseUserProfileDataTeacher(JSONObject json) {
		ArrayList<UserProfileMetadata> resultList = new ArrayList<UserProfileMetadata>();

		try {
			UserProfileMetadata metaData = new UserProfileMetadata();

			// These keys are read with the opt methods, so missing values give empty strings
			// instead of an exception.
			JSONObject valueObject = json.optJSONObject("staffdetail");
			if (valueObject != null) {

				valueObject.optJSONObject("user_login_data");
				valueObject.optJSONObject("user_detail_data");
				valueObject.optJSONObject("sectionlist");
				valueObject.optJSONObject("user_tablet_data");

				metaData.setUserName(valueObject.optString("name"));
				metaData.setBloodGroup(valueObject.optString("bloodgroupname"));
				metaData.setDesignation(valueObject.optString("designation_Name"));
				metaData.setEmployeID(valueObject.optString("staff_code"));
				metaData.setClassTeacher(valueObject.optString("isClassTecher"));
				metaData.setDateOfJoining(valueObject.optString("date_of_join"));
				metaData.setEmailID(valueObject.optString("user_email"));
				metaData.setContactNumber(valueObject.optString("staff_mobile"));
				metaData.setBankAccountNumber(valueObject.optString("bank_acc_no"));
				String student_image = "";
				if(valueObject.optString("staff_photo") != null){
					student_image = "http://media.example/"+valueObject.optString("staff_photo");
				}
				metaData.setUser_image(student_image);

				// Builds one text of "subject(section)" items joined with ", " over all sections:
				// sections S1 with subjects m and e and S2 with p give "m(S1), e(S1), p(S2)".
				JSONArray userClassTeacherJsonArray = json.optJSONArray("sectionlist");
				if (userClassTeacherJsonArray != null) {
					String subjectWithClassSection = "";
					for (int i = 0; i < userClassTeacherJsonArray.length(); i++) {
						JSONObject jObject = userClassTeacherJsonArray.optJSONObject(i);
						String class_name = jObject.optString("class_name");
						jObject.optString("section_name").replaceAll(class_name," ");
						JSONArray userSubjectArray = jObject.optJSONArray("subjectlist");
						if(userSubjectArray != null && userSubjectArray.length()> 0)
						{
							for (int k = 0; k < userSubjectArray.length(); k++) {
								JSONObject innerObject = userSubjectArray.optJSONObject(k);
								// The last subject of a section is added without a trailing ", ",
								// after one is appended to earlier text that lacks it; earlier
								// subjects end with ", " so the next one can follow directly.
								if (k == userSubjectArray.length()- 1) {
									if(!subjectWithClassSection.equals("") && !subjectWithClassSection.endsWith(", ")){
										subjectWithClassSection = subjectWithClassSection+", ";
									}
									subjectWithClassSection =subjectWithClassSection+innerObject.optString("subject_name")
											+"("+jObject.optString("section_name")+")";
								}else{
									if(subjectWithClassSection.endsWith(", ") || subjectWithClassSection.equals("")){
											subjectWithClassSection =subjectWithClassSection+innerObject.optString("subject_name")
													+"("+jObject.optString("section_name")+")"+", ";
									}else{
										subjectWithClassSection =subjectWithClassSection+", "+innerObject.optString("subject_name")
												+"("+jObject.optString("section_name")+")"+", ";
									}
								}
							}
							metaData.setSubjectAssigned(subjectWithClassSection);
						}
					}
				}

				// Section names of every sectionlist entry are joined with "," and no space, e.g.
				// "10-A,10-B".
				JSONArray userClassSectionJsonArray = json.optJSONArray("sectionlist");
				if (userClassSectionJsonArray != null) {
					String classSectionAssigned = "";
					for (int i = 0; i < userClassSectionJsonArray.length(); i++) {
						JSONObject jObject = userClassSectionJsonArray.getJSONObject(i);
						if (i < userClassSectionJsonArray.length() - 1) {
							classSectionAssigned = classSectionAssigned+jObject.optString("section_name")+",";
						} else {
							classSectionAssigned = classSectionAssigned+jObject.optString("section_name");
						}
					}
					metaData.setClassSectionAndSubjectassigned(classSectionAssigned);
				}
			}
			resultList.add(metaData);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
	}

	/**
	 * Expands each homework into up to three conversation items built on createCommonObjet: the
	 * assignment from assigned_by to "Me", a reply from "Me" when content or attachments exist,
	 * and a remark item from assigned_by when remark or marks is non-blank. A homework with
	 * content and marks gives three items in that order, one with neither gives one. Any failure
	 * ends the loop and returns the items so far.
	 */
	public static ArrayList<HomewrokreplyMetadata> parseStudentViewHomework(
			JSONArray content) {

		ArrayList<HomewrokreplyMetadata> tempData = new ArrayList<HomewrokreplyMetadata>();

		try {
			// Each entry must be an object; getJSONObject throws otherwise and the outer catch
			// stops the loop.
			for (int i = 0; i < content.length(); i++) {
				JSONObject dataJsonObject = content.getJSONObject(i);

				HomewrokreplyMetadata tempStudentMetaData = createCommonObjet(dataJsonObject);

				tempStudentMetaData.setFrom(dataJsonObject.optString("assigned_by"));
				tempStudentMetaData.setTo("Me");
				tempData.add(tempStudentMetaData);

				JSONArray mArray = dataJsonObject
						.optJSONArray("attachments");
				StringBuilder stuednt_attachment = new StringBuilder();
				if (mArray != null) {
					for (int j = 0; j < mArray.length(); j++) {
						// Only element 0 decides whether any attachment is kept; the names are
						// joined with "," in order.
						if (mArray.get(0).toString().length() > 0) {
							if (j == mArray.length() - 1) {
								stuednt_attachment.append(mArray.optString(j));
							} else {
								stuednt_attachment.append(mArray.optString(j)
										+ ",");
							}
						}
					}
				}
				// content is tested untrimmed, so whitespace alone counts as a reply, while remark
				// and marks below are trimmed first.
				if (dataJsonObject.optString("content").length() > 0
						|| stuednt_attachment.length() > 0) {
					System.out.println("reply given");
					Log.e("from-------" + dataJsonObject.optString("assigned_by"), "====to======Me");
					HomewrokreplyMetadata tempStudentReplyData = createCommonObjet(dataJsonObject);

					tempStudentReplyData.setContent(dataJsonObject
							.optString("content"));
					tempStudentReplyData
							.setReply_submitted_date(dataJsonObject
									.optString("student_submission_date"));
					tempStudentReplyData.setAttechment(stuednt_attachment
							.toString());
					tempStudentReplyData.setFrom("Me");
					tempStudentReplyData.setTo(dataJsonObject.optString("assigned_by"));
					tempData.add(tempStudentReplyData);
				}

				// Only the remark item carries the remark, marks and remark date.
				if (dataJsonObject.optString("remark").trim().length() > 0
						|| dataJsonObject.optString("marks").trim().length() > 0) {
					System.out.println("remark given");
					Log.e("from-------" + dataJsonObject.optString("assigned_by"), "====to======Me");
					HomewrokreplyMetadata tempStudentRemarkData = createCommonObjet(dataJsonObject);
					
					tempStudentRemarkData.setRemark(dataJsonObject
							.optString("remark"));
					tempStudentRemarkData.setMarks(dataJsonObject
							.optString("marks"));
					tempStudentRemarkData
							.setRemark_date(dataJsonObject
									.optString("remark_date"));
					tempStudentRemarkData.setFrom(dataJsonObject.optString("assigned_by"));
					tempStudentRemarkData.setTo("Me");
					tempData.add(tempStudentRemarkData);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tempData;
	}

	/**
	 * Fills the fields shared by all conversation items of one homework. Teacher and remark
	 * attachments are each joined with "," in order, using the same element-0 rule as the other
	 * attachment loops. A failure leaves the fields set so far and still returns the object.
	 */
	private static HomewrokreplyMetadata createCommonObjet(
			JSONObject dataJsonObject) {
		HomewrokreplyMetadata tempStudentAssignmentMetaData = new HomewrokreplyMetadata();

		try {
			// optInt turns a missing or non-numeric id into 0, so the stored id is then "0".
			tempStudentAssignmentMetaData.setAssignment_id(String
					.valueOf(dataJsonObject.optInt("assignment_master_id")));

			tempStudentAssignmentMetaData
					.setTitle(dataJsonObject.optString("assignment_title"));
			tempStudentAssignmentMetaData.setClass_id(dataJsonObject
					.optString("class_id"));
			tempStudentAssignmentMetaData.setSection_id(dataJsonObject
					.optString("section_id"));
			tempStudentAssignmentMetaData.setSubject_id(dataJsonObject
					.optString("subject_id"));
			
			tempStudentAssignmentMetaData.setSubject_name(dataJsonObject
					.optString("subject_name"));
			
			

			tempStudentAssignmentMetaData
					.setStatus(dataJsonObject.optString("status"));
			tempStudentAssignmentMetaData.setTeacher_content(dataJsonObject
					.optString("teacher_content"));
			tempStudentAssignmentMetaData
					.setTotal_marks(dataJsonObject.optString("total_marks"));

			tempStudentAssignmentMetaData.setCreated_date(dataJsonObject
					.optString("assgn_added_date"));
			tempStudentAssignmentMetaData.setTarget_date(dataJsonObject
					.optString("target_date"));
			JSONArray teacherArray = dataJsonObject
					.optJSONArray("teacher_attachments");
			StringBuilder stuednt_attachment = new StringBuilder();
			if (teacherArray != null) {
				for (int j = 0; j < teacherArray.length(); j++) {
					// If element 0 is an empty string, no teacher attachment is kept at all.
					if (teacherArray.get(0).toString().length() > 0) {
						if (j == teacherArray.length() - 1) {
							stuednt_attachment.append(teacherArray.optString(j));
						} else {
							stuednt_attachment.append(teacherArray.optString(j)
									+ ",");
						}
					}
				}
			}

			JSONArray remarkArray = dataJsonObject
					.optJSONArray("remark_attachments");
			StringBuilder remark_attachment = new StringBuilder();
			if (remarkArray != null) {
				for (int j = 0; j < remarkArray.length(); j++) {
					if (remarkArray.get(0).toString().length() > 0) {
						if (j == remarkArray.length() - 1) {
							remark_attachment.append(remarkArray.optString(j));
						} else {
							remark_attachment.append(remarkArray.optString(j)
									+ ",");
						}
					}
				}
			}

			tempStudentAssignmentMetaData
					.setRemarkAttachments(remark_attachment.toString());
			tempStudentAssignmentMetaData.setTeacherAttechment(stuednt_attachment
					.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempStudentAssignmentMetaData;
	}

	/**
	 * Returns "" when the value, trimmed, equals "null" in any case, so " NULL " gives "";
	 * otherwise it returns the value untouched, whitespace included. A Java null argument throws
	 * on trim.
	 */
	public static String nullCheckfunction(String dataJsonObject) {
		String nullCheckString = dataJsonObject;

		boolean nullcheckstring = nullCheckString.trim().equalsIgnoreCase(
				"null");
		if (nullcheckstring) {
			nullCheckString = "";
		}
		return nullCheckString;
	}

	/**
	 * Parses a student's period attendance from the attendanceHistory array and stores it for
	 * studentUserId when at least one row was read. The status may come from responseCode or
	 * status, with status winning when both exist; "1" and "200" are accepted. Any failure ends
	 * parsing, and rows read before it are returned without being stored.
	 */
	public static ArrayList<StudentAttendanceHistoryMetadata> fetchingPeriodAttendanceDetails(
			String response, String studentUserId) {
		ArrayList<StudentAttendanceHistoryMetadata> history = new ArrayList<StudentAttendanceHistoryMetadata>();

		DBhelper helper = DBhelper.getInstance();
		try {
			String status = "";

			if (response != null && response.trim().length() > 0) {
				JSONObject object = new JSONObject(response);
				if (object != null) {

					// Both keys are checked in turn, so a status key read second overrides
					// responseCode.
					if (object.has("responseCode")) {
						status = object.optString("responseCode");
					}
					if (object.has("status")) {
						status = object.optString("status");
					}

					if (status != null
							&& (status.equalsIgnoreCase("1") || status
									.equalsIgnoreCase("200"))) {

						// A contents key is checked first and yields no rows, so such an answer
						// returns an empty list even if attendanceHistory is also present.
						if (object.has("contents")) {
							object.optJSONArray("contents");

						} else if (object.has("attendanceHistory")) {
							JSONArray j_Array = object
									.optJSONArray("attendanceHistory");

							if (j_Array != null) {
								for (int i = 0; i < j_Array.length(); i++) {

									JSONObject innerObject = j_Array
											.optJSONObject(i);
									StudentAttendanceHistoryMetadata metaData = new StudentAttendanceHistoryMetadata();
									String attend = innerObject
											.optString("attend");

									// attend "1" maps to P, "2" to L, and anything else, including
									// empty, to A.
									if (attend.equalsIgnoreCase("1")) {
										metaData.setAttendanceStatus("P");
									} else if (attend
											.equalsIgnoreCase("2")) {
										metaData.setAttendanceStatus("L");
									} else {
										metaData.setAttendanceStatus("A");
									}
									metaData.setStudentId(studentUserId);

									metaData.setClassID(innerObject
											.optString("class_id"));
									metaData.setClassName(innerObject
											.optString("class_name"));
									metaData.setSectionID(innerObject
											.optString("section_id"));
									metaData.setSectionName(innerObject
											.optString("section_name"));
									metaData.setSubjectID(innerObject
											.optString("subject_id"));
									metaData.setSubjectName(innerObject
											.optString("subject_name"));

									String date_time = "";

									// datetime is used as is; attendance_date gets a fixed "
									// 01:00:00" appended so the split below finds a time part.
									if (innerObject.has("datetime")) {
										date_time = innerObject
												.optString("datetime");
									} else if (innerObject
											.has("attendance_date")) {
										date_time = innerObject
												.optString("attendance_date")
												+ " 01:00:00";
									}
									// A datetime without a space throws on piece 1 and the outer
									// catch ends parsing before anything is stored.
									if (date_time.trim().length() > 0) {
										metaData.setDate(date_time
												.split(" ")[0]);
										metaData.setTime(date_time
												.split(" ")[1]);
									}
									metaData.setClass_attend(innerObject
											.optString("class_attend"));
									metaData.setAttendanceMasterID(innerObject.optString("attendence_master_id"));

									history.add(metaData);

								}

								// The rows are stored together only after every row has parsed.
								if (history.size() > 0) {

									helper.insertStudentAttendanceData(history,
											studentUserId);
								}
							}

						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return history;
	}

	/**
	 * Reads a class's attendance where contents is an array of arrays, one per section, and turns
	 * every inner object into a row with manual_change "0". The rows are then written with
	 * SetAllStudentOfCLass unless string is "Cal". A missing status key makes getString throw and
	 * gives an empty list.
	 */
	public static ArrayList<AttendanceClassDetailsMetadata> fetchingClassAttendanceDetails(
			String response, String string) {

		ArrayList<AttendanceClassDetailsMetadata> temp_list = new ArrayList<AttendanceClassDetailsMetadata>();
		DBhelper helper = DBhelper.getInstance();

		AttendanceClassDetailsMetadata metaData = null;

		if (response != null && response.trim().length() > 0) {
			JSONObject object;
			try {
				object = new JSONObject(response);

				if (object != null) {
					// getString throws JSONException when status is absent, which the catch below
					// turns into an empty result.
					String status = object.getString("status");

					if (status != null && status.equalsIgnoreCase("1")
							&& object.optJSONArray("contents") != null) {

						JSONArray j_Array = object.getJSONArray("contents");
						JSONArray sec_array;

						for (int i = 0; i < j_Array.length(); i++) {

							try {
								if (j_Array.length() > 0) {
									// An element that is not an array makes optJSONArray return
									// null; the resulting exception is caught per section, so that
									// section is skipped while the others still load.
									sec_array = j_Array.optJSONArray(i);

									for (int k = 0; k < sec_array.length(); k++) {
										JSONObject innerObject = sec_array
												.optJSONObject(k);
										metaData = new AttendanceClassDetailsMetadata();
										metaData.setAttendance_master_id(innerObject
												.optString("attendance_master_id"));
										// Attendance Current status
										metaData.setAttendance_status(innerObject
												.optString("status"));
										metaData.setFname(innerObject
												.optString("fname"));
										metaData.setLname(innerObject
												.optString("lname"));
										metaData.setRoll_no(innerObject
												.optString("roll_no"));
										metaData.setStudent_id(innerObject
												.optString("student_id"));
										metaData.setUser_id(innerObject
												.optString("user_id"));
										metaData.setAttendance_date(innerObject
												.optString("attendance_date"));
										metaData.setClass_id(innerObject
												.optString("class_id"));
										metaData.setSection_id(innerObject
												.optString("section_id"));
										metaData.setStaff_id(innerObject
												.optString("staff_id"));
										metaData.setStatus(innerObject
												.optString("attendance_status"));
										metaData.setId(innerObject
												.optString("id"));
										metaData.setSchool_auto_id(innerObject
												.optString("school_auto_id"));
										metaData.setSession_id(innerObject
												.optString("session_id"));
										metaData.setManual_change("0");
										temp_list.add(metaData);
									}

								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						// string "Cal" (any case) leaves the local table untouched;
						// otherwise the rows collected from every section are written.
						if (temp_list != null
								&& temp_list.size() > 0
								&& !string.equalsIgnoreCase("Cal")) {
							helper.SetAllStudentOfCLass(temp_list);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return temp_list;
	}
	
	
	/**
	 * Reads the attendance sheet for one date from response.student_attendance_detail when the
	 * nested status is 200. Each row takes class_attend as its status, its leaveapprove value, the
	 * given date and the answer's attendance_id as master id, with manual_change "0". Any failure
	 * returns the rows read so far.
	 */
	public ArrayList<AttendanceClassDetailsMetadata> fetchingClassAttendance(
			String response,String date) {

		ArrayList<AttendanceClassDetailsMetadata> meta_data_list = new ArrayList<AttendanceClassDetailsMetadata>();
		try {
			
			if(response != null && response.trim().length() > 0)
			{
				JSONObject jObject = new JSONObject(response);
				String status = JsonConstants.getResponseCode(jObject.optJSONObject("response_status"));
				if(status != null && status.equalsIgnoreCase("200")){
					
					JSONObject object = jObject.optJSONObject("response");
					// One attendance_id from the response object is shared by every row.
					String id = object.optString("attendance_id");
					if(object != null){
					
						// A missing or empty array leaves the result empty.
						JSONArray array = object.optJSONArray("student_attendance_detail");
						
						if(array != null && array.length() > 0)
						{
							int presentStudentCount = 0;
							
							for (int i = 0; i < array.length(); i++) {
								
								AttendanceClassDetailsMetadata metadata = new AttendanceClassDetailsMetadata();
								
								JSONObject inner_obj = array.optJSONObject(i);
								metadata.setFname(inner_obj.optString("name"));
								metadata.setStudent_id(inner_obj.optString("student_id"));
								metadata.setUser_id(inner_obj.optString("user_id"));
								metadata.setRoll_no(inner_obj.optString("roll_no"));
								metadata.setAttendance_status(inner_obj.optString("class_attend"));
								metadata.setLeaveapprove(inner_obj.optString("leaveapprove"));
								metadata.setAttendance_date(date);
								if(metadata.getAttendance_status().equalsIgnoreCase("P") || metadata.getAttendance_status().trim().equalsIgnoreCase("")){
									presentStudentCount++;
								}
								metadata.setManual_change("0");
								metadata.setAttendance_master_id(id);
								meta_data_list.add(metadata);
							
							}
							}
						}
					}
				}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return meta_data_list;
	}

	
/**
 * Reads contents when status is "1" or "200" and decides each row's status in order: FOR_TTP makes
 * it P; a refresh gives P to new joiners and otherwise class_attend or A; without a refresh,
 * joined "1" gives P and otherwise class_attend or A. Each row is parsed in its own try, so a bad
 * one is skipped. Example: a refresh with new_joined_status "0" and an empty class_attend gives
 * "A".
 */
public static ArrayList<AttendanceClassDetailsMetadata> fetchingClassAttendance(
			String response, String checkCall,String date) {

		ArrayList<AttendanceClassDetailsMetadata> temp_list = new ArrayList<AttendanceClassDetailsMetadata>();
		AttendanceClassDetailsMetadata metaData = null;

		if (response != null && response.trim().length() > 0) {
			JSONObject object = null;
			try {
				
				new SharedPrefUtil(context).fetch_Single_Value_From_SPF(
		                AppConstant.USER_DETAILS,
		                AppConstant.SELECTED_SESSION_ID);
				
				object = new JSONObject(response);

				if (object != null) {
					String status = object.optString("status");
					if (status != null
							&& (status.equalsIgnoreCase("1") || status
									.equalsIgnoreCase("200"))
							&& object.optJSONArray("contents") != null) {

						JSONArray j_Array = object.optJSONArray("contents");

						for (int i = 0; i < j_Array.length(); i++) {

							try {
								JSONObject innerObject = j_Array
										.optJSONObject(i);
								metaData = new AttendanceClassDetailsMetadata();
								metaData.setFname(innerObject
										.optString("student_fname"));
								metaData.setAttendance_master_id(innerObject
										.optString("attendence_master_id"));
								// A blank class_attend is stored as A first; the rules further
								// down may still replace it.
								if (innerObject.optString("class_attend").trim()
										.length() > 0) {
									metaData.setAttendance_status(innerObject
											.optString("class_attend"));
								} else {
									metaData.setAttendance_status("A");
								}
								metaData.setLname(innerObject
										.optString("student_lname"));
								// A blank roll number or the text "null" in any case becomes "0".
								if (innerObject.optString("roll_no") != null
										&& innerObject.optString("roll_no")
												.trim().length() > 0
										&& !innerObject.optString("roll_no")
												.equalsIgnoreCase("null")) {
									metaData.setRoll_no(innerObject
											.optString("roll_no"));
								} else {
									metaData.setRoll_no("0");
								}
								metaData.setStudent_id(innerObject
										.optString("student_id"));
								metaData.setUser_id(innerObject
										.optString("user_id"));
								metaData.setAttendance_date(date);
							
								
								String newJoining = innerObject
										.optString("new_joined_status");
								// FOR_TTP overrides every other rule and marks the student
								// present.
								if(AppConstant.FOR_TTP)
								{
									metaData.setAttendance_status("P");
								}
								else
								{
									// checkCall must match "RefershButtonClicked" exactly, case
									// included, for the refresh rules to apply.
									if (checkCall.equals("RefershButtonClicked")) {
										if (newJoining != null && newJoining.equalsIgnoreCase("1")) {
											metaData.setAttendance_status("P");
										} else {
											String attendance = innerObject.optString("class_attend");
											if (attendance.trim().length() > 0) {
												metaData.setAttendance_status(attendance);
											} else {
												metaData.setAttendance_status("A");
											}
										}
									} else {
										if (innerObject.optString("joined")
												.equalsIgnoreCase("1")) {
											metaData.setAttendance_status("P");
										} else {
											if (innerObject.optString("class_attend").trim()
													.length() > 0) {
												metaData.setAttendance_status(innerObject
														.optString("class_attend"));
											} else {
												metaData.setAttendance_status("A");
											}
										}
									}
								}
								
								metaData.setManual_change("0");
								temp_list.add(metaData);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return temp_list;
	}

	
	/**
	 * Same row layout as the overload above, but the status is read from responseCode, the name
	 * from stuname, parent_id and leaveapprove are added, and master_amId is set only when
	 * present. Join flags come from hashmapList instead of the row, and each row is parsed in its
	 * own try.
	 */
	public static ArrayList<AttendanceClassDetailsMetadata> fetchingClassAttendanceForETL(
			String response, String checkCall,String date,ArrayList<HashMap<String,String>> hashmapList) {

		ArrayList<AttendanceClassDetailsMetadata> temp_list = new ArrayList<AttendanceClassDetailsMetadata>();
		AttendanceClassDetailsMetadata metaData = null;

		if (response != null && response.trim().length() > 0) {
			JSONObject object = null;
			try {
				
				new SharedPrefUtil(context).fetch_Single_Value_From_SPF(
		                AppConstant.USER_DETAILS,
		                AppConstant.SELECTED_SESSION_ID);
				
				object = new JSONObject(response);

				if (object != null) {
					// Only responseCode is read here, so an answer carrying just a status key
					// returns an empty list.
					String status = object.optString("responseCode");
					if (status != null
							&& (status.equalsIgnoreCase("1") || status
									.equalsIgnoreCase("200"))
							&& object.optJSONArray("contents") != null) {

						JSONArray j_Array = object.optJSONArray("contents");

						for (int i = 0; i < j_Array.length(); i++) {

							try {
								JSONObject innerObject = j_Array
										.optJSONObject(i);
								metaData = new AttendanceClassDetailsMetadata();
								metaData.setFname(innerObject
										.optString("stuname"));
								metaData.setParent_id(innerObject.optString("parent_id"));
								metaData.setLeaveapprove(innerObject.optString("leaveapprove"));
								// Rows without master_amId keep whatever master id the new
								// metadata object starts with.
								if(innerObject.has("master_amId")){
									metaData.setAttendance_master_id(innerObject.optString("master_amId"));
								}
								if (innerObject.optString("class_attend").trim()
										.length() > 0) {
									metaData.setAttendance_status(innerObject
											.optString("class_attend"));
								} else {
									metaData.setAttendance_status("A");
								}
								metaData.setLname(innerObject
										.optString("student_lname"));
								if (innerObject.optString("roll_no") != null
										&& innerObject.optString("roll_no")
												.trim().length() > 0
										&& !innerObject.optString("roll_no")
												.equalsIgnoreCase("null")) {
									metaData.setRoll_no(innerObject
											.optString("roll_no"));
								} else {
									metaData.setRoll_no("0");
								}
								metaData.setStudent_id(innerObject
										.optString("student_id"));
								metaData.setUser_id(innerObject
										.optString("user_id"));
								metaData.setAttendance_date(date);
								if(!AppConstant.FOR_TTP){
									String newJoining = "";
									String join_status = "";
									// map value format is "join_status:newJoining"
									for (int j = 0; j < hashmapList.size(); j++) {
										HashMap<String, String> val = hashmapList.get(j);
										if(hashmapList.get(j).containsKey(metaData.getStudent_id()))
										{
											newJoining = val.get(metaData.getStudent_id()).split(":")[1];
											join_status = val.get(metaData.getStudent_id()).split(":")[0];
											System.out.println("newJoining==="+newJoining+"==="+"join_status==="+join_status);
											break;
										}
									}
									// On a refresh only the newJoining flag from the map can force
									// P.
									if (checkCall.equals("RefershButtonClicked")) {
										if (newJoining != null && newJoining.equalsIgnoreCase("1")) {
											metaData.setAttendance_status("P");
										} else {
											String attendance = innerObject.optString("class_attend");
											if (attendance.trim().length() > 0) {
												metaData.setAttendance_status(attendance);
											} else {
												metaData.setAttendance_status("A");
											}
										}
									} else {
										// Without a refresh only join_status from the map can
										// force P; otherwise class_attend or A is used.
										if (join_status.equalsIgnoreCase("1")) {
											metaData.setAttendance_status("P");
										} else {
											if (innerObject.optString("class_attend").trim()
													.length() > 0) {
												metaData.setAttendance_status(innerObject
														.optString("class_attend"));
											} else {
												metaData.setAttendance_status("A");
											}
										}
									}
								}else{
									metaData.setAttendance_status("P");
								}
								
								metaData.setManual_change("0");
								temp_list.add(metaData);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return temp_list;
	}

	/**
	 * Scans every entry and returns true on the first value equal to value, case included, and
	 * false for an empty map or no match; the keys are printed along the way.
	 */
	private static Boolean getKey(String value, HashMap<String, String> map) {
		System.out.println(map.keySet());
	    for (String key : map.keySet()) {
	    	System.out.println("key==="+key+"==="+"value==="+value);
	        if (map.get(key).equals(value)){
	        return true ;
	        }
	    }
		return false;
	}

	
	/**
	 * Copies each row of cursor into GetNotesMetadata by column name and closes the cursor. The
	 * status column fills notes_shared and notes_sync fills the sync flag. A missing column fails
	 * the read, and the catch returns the rows read before it.
	 */
	public static ArrayList<GetNotesMetadata> readTeacherNotesDataFromCursor(
			Cursor cursor) {
		ArrayList<GetNotesMetadata> arraylistGetNotesMetadatas = new ArrayList<GetNotesMetadata>();

		try {
			// moveToNext is false on an empty cursor, so the loop ends as soon as rows run out.
			while (cursor.moveToNext() && cursor.getCount() > 0) {
				GetNotesMetadata getNotesMetadata = new GetNotesMetadata();

				getNotesMetadata.setAuto_Increment_Id(cursor.getString(cursor
						.getColumnIndex("id")));
				getNotesMetadata.setNotes_id(cursor.getString(cursor
						.getColumnIndex("notes_id")));
				getNotesMetadata.setTablet_notes_id(cursor.getString(cursor
						.getColumnIndex("tablet_notes_id")));
				getNotesMetadata.setClass_id(cursor.getString(cursor
						.getColumnIndex("class_id")));
				getNotesMetadata.setSubject_name(cursor.getString(cursor
						.getColumnIndex("subject_name")));
				getNotesMetadata.setSubject_id(cursor.getString(cursor
						.getColumnIndex("subject_id")));
				getNotesMetadata.setClass_name(cursor.getString(cursor
						.getColumnIndex("class_name")));
				getNotesMetadata.setSection_name(cursor.getString(cursor
						.getColumnIndex("section_name")));
				getNotesMetadata.setSharedWithName(cursor.getString(cursor
						.getColumnIndex("shared_name")));
				getNotesMetadata.setNotes_title(cursor.getString(cursor
						.getColumnIndex("notes_title")));
				getNotesMetadata.setNotes_text(cursor.getString(cursor
						.getColumnIndex("notes_text")));
				getNotesMetadata.setNotes_author(cursor.getString(cursor
						.getColumnIndex("notes_author")));
				getNotesMetadata.setNotes_date_created(cursor.getString(cursor
						.getColumnIndex("notes_date_created")));
				// The status column, not a shared column, feeds notes_shared.
				getNotesMetadata.setNotes_shared(cursor.getString(cursor
						.getColumnIndex("status")));
				getNotesMetadata.setSharedBy(cursor.getString(cursor
						.getColumnIndex("shared_by")));
				getNotesMetadata.setSharedType(cursor.getString(cursor
						.getColumnIndex("shared_type")));
				getNotesMetadata.setNotes_sync_server(cursor
						.getString(cursor
								.getColumnIndex("notes_sync")));
				getNotesMetadata.setAttachments(cursor.getString(cursor
						.getColumnIndex("attachments")));
				getNotesMetadata.setNotes_time_created(cursor
						.getString(cursor
								.getColumnIndex("notes_time_created")));

				arraylistGetNotesMetadatas.add(getNotesMetadata);

			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arraylistGetNotesMetadatas;

	}
	
	/**
	 * Same as readTeacherNotesDataFromCursor but reads subject_icon as well and skips subject_id
	 * and shared_name, so the cursor must carry a subject_icon column.
	 */
	public static ArrayList<GetNotesMetadata> readStudentNotesDataFromCursor(
			Cursor cursor) {
		ArrayList<GetNotesMetadata> arraylistGetNotesMetadatas = new ArrayList<GetNotesMetadata>();

		try {
			while (cursor.moveToNext() && cursor.getCount() > 0) {
				GetNotesMetadata getNotesMetadata = new GetNotesMetadata();

				getNotesMetadata.setAuto_Increment_Id(cursor.getString(cursor
						.getColumnIndex("id")));
				getNotesMetadata.setNotes_id(cursor.getString(cursor
						.getColumnIndex("notes_id")));
				getNotesMetadata.setClass_id(cursor.getString(cursor
						.getColumnIndex("class_id")));
				getNotesMetadata.setSubject_name(cursor.getString(cursor
						.getColumnIndex("subject_name")));
				getNotesMetadata.setClass_name(cursor.getString(cursor
						.getColumnIndex("class_name")));
				getNotesMetadata.setSection_name(cursor.getString(cursor
						.getColumnIndex("section_name")));
				getNotesMetadata.setAttachments(cursor.getString(cursor
						.getColumnIndex("attachments")));
				getNotesMetadata.setNotes_title(cursor.getString(cursor
						.getColumnIndex("notes_title")));
				getNotesMetadata.setNotes_text(cursor.getString(cursor
						.getColumnIndex("notes_text")));
				getNotesMetadata.setNotes_author(cursor.getString(cursor
						.getColumnIndex("notes_author")));
				getNotesMetadata.setNotes_date_created(cursor.getString(cursor
						.getColumnIndex("notes_date_created")));
				getNotesMetadata.setNotes_time_created(cursor.getString(cursor
						.getColumnIndex("notes_time_created")));
				getNotesMetadata.setNotes_shared(cursor.getString(cursor
						.getColumnIndex("status")));
				getNotesMetadata.setSharedBy(cursor.getString(cursor
						.getColumnIndex("shared_by")));
				getNotesMetadata.setSharedType(cursor.getString(cursor
						.getColumnIndex("shared_type")));
				getNotesMetadata.setTablet_notes_id(cursor.getString(cursor
						.getColumnIndex("tablet_notes_id")));
				getNotesMetadata.setNotes_sync_server(cursor.getString(cursor
						.getColumnIndex("notes_sync")));
				// subject_icon is the icon path stored per note; a missing column ends the loop
				// through the catch.
				getNotesMetadata.setSubject_icon(cursor.getString(cursor
						.getColumnIndex("subject_icon")));
				arraylistGetNotesMetadatas.add(getNotesMetadata);

			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arraylistGetNotesMetadatas;

	}
	

	/**
	 * Reads the same columns as readTeacherNotesDataFromCursor except subject_id, which is left
	 * unset.
	 */
	public static ArrayList<GetNotesMetadata> readDataFromCursorForNotesSearch(
			Cursor cursor) {
		ArrayList<GetNotesMetadata> arraylistGetNotesMetadatas = new ArrayList<GetNotesMetadata>();
		try {
			while (cursor.moveToNext() && cursor.getCount() > 0) {
				GetNotesMetadata getNotesMetadata = new GetNotesMetadata();

				getNotesMetadata.setAuto_Increment_Id(cursor.getString(cursor
						.getColumnIndex("id")));
				getNotesMetadata.setNotes_id(cursor.getString(cursor
						.getColumnIndex("notes_id")));
				getNotesMetadata.setTablet_notes_id(cursor.getString(cursor
						.getColumnIndex("tablet_notes_id")));
				getNotesMetadata.setClass_id(cursor.getString(cursor
						.getColumnIndex("class_id")));
				getNotesMetadata.setSubject_name(cursor.getString(cursor
						.getColumnIndex("subject_name")));
				getNotesMetadata.setClass_name(cursor.getString(cursor
						.getColumnIndex("class_name")));
				getNotesMetadata.setSection_name(cursor.getString(cursor
						.getColumnIndex("section_name")));
				getNotesMetadata.setNotes_title(cursor.getString(cursor
						.getColumnIndex("notes_title")));
				getNotesMetadata.setNotes_text(cursor.getString(cursor
						.getColumnIndex("notes_text")));
				getNotesMetadata.setNotes_author(cursor.getString(cursor
						.getColumnIndex("notes_author")));
				getNotesMetadata.setNotes_date_created(cursor.getString(cursor
						.getColumnIndex("notes_date_created")));
				getNotesMetadata.setNotes_time_created(cursor.getString(cursor
						.getColumnIndex("notes_time_created")));
				getNotesMetadata.setNotes_shared(cursor.getString(cursor
						.getColumnIndex("status")));
				getNotesMetadata.setSharedBy(cursor.getString(cursor
						.getColumnIndex("shared_by")));
				getNotesMetadata.setSharedType(cursor.getString(cursor
						.getColumnIndex("shared_type")));
				getNotesMetadata.setNotes_sync_server(cursor
						.getString(cursor
								.getColumnIndex("notes_sync")));
				getNotesMetadata.setSharedWithName(cursor.getString(cursor
						.getColumnIndex("shared_name")));
				getNotesMetadata.setAttachments(cursor.getString(cursor
						.getColumnIndex("attachments")));

				arraylistGetNotesMetadatas.add(getNotesMetadata);

			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return arraylistGetNotesMetadatas;

	}
	
	/**
	 * Builds the Teacher_Notes select for a subject and date: subject "0" drops the subject filter
	 * and a date equal to X_FACTOR_TIME_FOR_NOTES drops the date filter, giving four forms.
	 * Subject "5" with that date yields a select with only subject_id='5'.
	 */
	private static String createExecutableQueryAccordingToBreadCrumb(
			String subjectID, String date) {
		String query = "";
		try {
			
			// Both filters absent selects all notes.
			if (subjectID.equalsIgnoreCase("0") && date.equalsIgnoreCase(AppConstant.X_FACTOR_TIME_FOR_NOTES)) {

				query = "SELECT * FROM Teacher_Notes";
			} else if (subjectID.equalsIgnoreCase("0")) {
				query = "SELECT * FROM Teacher_Notes WHERE notes_date_created='"+ date + "'";
			} else if (date.equalsIgnoreCase(AppConstant.X_FACTOR_TIME_FOR_NOTES)) {

				query = "SELECT * FROM Teacher_Notes WHERE subject_id='"+ subjectID + "'";
			} else {

				query = "SELECT * FROM Teacher_Notes WHERE subject_id='"+ subjectID + "' AND notes_date_created='"+ date + "'";
			}
			// Every form is grouped by id_unique_hash and ordered by id descending.
			query = query + " group by id_unique_hash order by id desc ";
			System.out.println("query is======" + query);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return query;
	}

	
	
	/**
	 * Parses each homework into StudentHomeworkMetadata and returns every parsed item. For ids not
	 * in unique_ID_List, and unless fromWhere is "Search" in any case, a local Student_Homework
	 * row whose id is in syncedIDList is deleted so the caller's insert can replace it; ids in
	 * unique_ID_List keep their local rows. Any failure ends the loop with the items so far.
	 */
	public static ArrayList<StudentHomeworkMetadata> parseStudentHomeworkList(
			JSONArray content,String fromWhere,ArrayList<String> unique_ID_List,ArrayList<String> syncedIDList) {
		ArrayList<StudentHomeworkMetadata> modelList = new ArrayList<StudentHomeworkMetadata>();

		try {
			boolean contains_Or_Not = false;
			for (int i = 0; i < content.length(); i++) {

				String assignment_Id;
				JSONObject dataJsonObject = content.getJSONObject(i);

				StudentHomeworkMetadata tempStudentAssignmentMetaData = new StudentHomeworkMetadata();

				// optInt makes a missing or non-numeric id 0, so such entries are matched as "0"
				// below.
				assignment_Id = String.valueOf(dataJsonObject
						.optInt("assignment_master_id"));

				tempStudentAssignmentMetaData
				.setReply_submission_date(dataJsonObject
						.optString("submitted_date"));

				tempStudentAssignmentMetaData
						.setAssignment_master_id(dataJsonObject
								.optInt("assignment_master_id"));

				tempStudentAssignmentMetaData
						.setAssignment_title(dataJsonObject
								.optString("assignment_title"));

				tempStudentAssignmentMetaData.setClass_id(dataJsonObject
						.optString("class_id"));

				tempStudentAssignmentMetaData.setSection_id(dataJsonObject
						.optString("section_id"));

				tempStudentAssignmentMetaData.setTeacherContent(dataJsonObject
						.optString("content"));

				tempStudentAssignmentMetaData.setSubject_id(dataJsonObject
						.optString("subject_id"));

				tempStudentAssignmentMetaData
				.setSubject_name(dataJsonObject.optString("subject_name"));
				
				tempStudentAssignmentMetaData
						.setGroup_name(dataJsonObject.optString("group_name"));

				tempStudentAssignmentMetaData.setDate_time(dataJsonObject
						.optString("datetime"));

				tempStudentAssignmentMetaData.setTargetDate(dataJsonObject
						.optString("target_date"));

				tempStudentAssignmentMetaData
						.setTotal_marks(dataJsonObject.optString("assignment_marks"));

				tempStudentAssignmentMetaData.setSubmit(dataJsonObject
						.optString("submitted"));

				tempStudentAssignmentMetaData.setRecieved(dataJsonObject
						.optString("recieved"));

				tempStudentAssignmentMetaData.setStatus(dataJsonObject.optString("status")); 

				// A status of "Draft" in any case stores "Yes"; every other status stores "No".
				if (dataJsonObject.optString("status")
						.equalsIgnoreCase("Draft")) {
					tempStudentAssignmentMetaData.setIs_draft_or_share("Yes");
				} else {
					tempStudentAssignmentMetaData.setIs_draft_or_share("No");
				}

				tempStudentAssignmentMetaData.setRemark(dataJsonObject
						.optString("remark"));

				tempStudentAssignmentMetaData.setServersync("1");

				tempStudentAssignmentMetaData.setAdded_date(dataJsonObject
						.optString("added_date"));

				tempStudentAssignmentMetaData.setAssignedBy(dataJsonObject
						.optString("assigned_by"));

				JSONArray mArray = dataJsonObject.optJSONArray("attachments");
				StringBuilder stuednt_attachment = new StringBuilder();

				ArrayList<String> attachment_list = new ArrayList<String>();
				// Unlike the other attachment loops, every element is kept here, empty ones
				// included.
				if (mArray != null && mArray.length() > 0) {

					for (int j = 0; j < mArray.length(); j++) {
						attachment_list.add(mArray.optString(j));
						if (j == mArray.length() - 1) {
							stuednt_attachment.append(mArray.optString(j));
						} else {
							stuednt_attachment.append(mArray.optString(j) + ",");
						}
					}
				}
				Log.e("attachments", stuednt_attachment.toString());
				tempStudentAssignmentMetaData.setAttachments(attachment_list);
				tempStudentAssignmentMetaData
						.setTeacher_attachment_string(stuednt_attachment
								.toString());

				// check if already inserted
				for(String check : unique_ID_List){
					if(check.equalsIgnoreCase(assignment_Id)){
						contains_Or_Not = true;
						break;
					}
				}
				if(!contains_Or_Not){
					
					String delete_Query;
					System.out.println("Inserted ID coming:::"+tempStudentAssignmentMetaData.getAssignment_master_id());
					try {
						// A search never deletes local rows.
						if(!fromWhere.equalsIgnoreCase("Search")){
								if(syncedIDList.contains(String.valueOf(tempStudentAssignmentMetaData
										.getAssignment_master_id())))
								{
									 delete_Query = " Delete From Student_Homework Where assignment_master_id='"+ tempStudentAssignmentMetaData
											.getAssignment_master_id() + "'";	
									
									DBhelper helper = DBhelper.getInstance();
									helper.executeSQLQuery(delete_Query);
								}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Reset for each entry, so a match found for one homework never carries over to
				// the next.
				contains_Or_Not = false;
				modelList.add(tempStudentAssignmentMetaData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return modelList;
	}
	
	/**
	 * GETs the teacher's homework for a class, section, subjects and date range, then parses it
	 * through parseTeacherHomeWorkLisitingData, which deletes matching local rows. The result is
	 * inserted into Teacher_Home_Work, and the ids already stored locally are posted back through
	 * PostAlreadyInsertedIDOnServer. The posting happens for any answer that parses as JSON,
	 * whatever its status.
	 */
	public ArrayList<TeacherHomeworkTableInfo> fetchingTeacherHomeworkFromServer(String teacherID,String classId,String sectionId,JSONArray subjectId,String dateFrom,String dateTo) {
		DBhelper helper = DBhelper.getInstance();
		LogFileWriter logWriter = LogFileWriter.getInstance();
		ArrayList<TeacherHomeworkTableInfo> listtemp  = new ArrayList<TeacherHomeworkTableInfo>();
		
		// subjectId is appended as JSONArray text, such as ["3","7"]; the access token from shared
		// preferences is the last parameter.
		String url = "?teacher_id="+teacherID+"&school_id="+AppConstant.SCHOOL_IDD+"&class_id="+classId+
				"&section_id="+sectionId+"&subject_id="+subjectId+"&from_date="+dateFrom+"&to_date="+dateTo+
				"&access_token="+new SharedPrefUtil(context).fetch_Single_Value_From_SPF("shared_pre_auth" , "auth_access_token");
		
		
		MakeHTTPConnection httpConn = new MakeHTTPConnection(MainDashBord.currentActivity);
		String response = httpConn.makeHTTPGetRequest(JsonConstants.SERVER_URL+JsonConstants.APPLICATION_FOLDER_PATH+JsonConstants.URL_HOMEWORKASSIGNMENT_INDEX+url);
		Log.e("print value", ""+response);
		Log.e("homewrok details", ""+response);
		if(AppConstant.IS_WRITE_LOG){
			// Only the part before &access_token= is logged, so the token is not written to the
			// log file.
			logWriter.writeFile("Device Date:"+ DeviceCurrentDate.deviceCurrentTime()+"====homework list url is========"+url.split("&access_token=")[0] , 
					"response is:: "+ response,
					AppConstant.HOMEWORK_LOG_FILE);
		}
		System.out.println("-----response is---"+response);
		
		if(response != null && response.trim().length() > 0)
		{
		try {
			String status = new JSONObject(response).optString("status");
			if(status != null && status.equalsIgnoreCase("1")) 
			{
				
				 listtemp.clear();
				
				JSONArray content = new JSONObject(response).optJSONArray("contents");
				if(content != null)
				{
					// "homework" is not "Search", so parsing deletes local rows with matching
					// tablet ids before the insert below.
					listtemp.addAll(parseTeacherHomeWorkLisitingData(content, "homework"));
				}
				if(listtemp != null && listtemp.size() > 0)
				{
					long l =helper.insertIntoTeacherHomeWork_Table(listtemp,"Teacher_Home_Work","insert");
					System.out.println("offline data row inserting::"+l);
				}
			}
			
			// Reads the locally stored ids flagged by server_sync and hands them to the background
			// task that posts them.
			ArrayList<String> insertedIDList = DBhelper.getInstance().readAlreadyInsertedIds("Teacher_Home_Work","master_ID","server_sync");
		
			new PostAlreadyInsertedIDOnServer(MainDashBord.currentActivity,insertedIDList,"ASSIGNMENT").execute();
		
		} catch (Exception e) {
			e.printStackTrace();
		
		}
		}
		return listtemp;
	}
	
	/**
	 * GETs the dashboard for a class and group with session_id fixed to 3 in the query. When
	 * responseCode is "200" the list becomes the result of parseTeacherExaminationListData and a
	 * non-empty one is inserted locally. A blank answer or a parse failure returns an empty list.
	 */
	public ArrayList<ExaminationListModel> fetchingExaminationListFromServer(String teacherID,String classId,String sectionId,String sessionId) {
		DBhelper helper = DBhelper.getInstance();
		LogFileWriter logWriter = LogFileWriter.getInstance();
		ArrayList<ExaminationListModel> listtemp  = new ArrayList<ExaminationListModel>();
		
		// The query starts with '&' because the base address already carries an action parameter.
		String url = "&teacher_id="+teacherID+"&school_id="+AppConstant.SCHOOL_IDD+"&class_id="+classId+
				"&group_id="+sectionId+"&session_id=3";
		
		
		MakeHTTPConnection httpConn = new MakeHTTPConnection(MainDashBord.currentActivity);
		String response = httpConn.makeHTTPGetRequest("http://services.example/mobileapp/services/web_services.php?action=ttpdashboard"+url);
		
		Log.e("examination response==", ""+response);
		if(AppConstant.IS_WRITE_LOG){
			logWriter.writeFile("Device Date:"+ DeviceCurrentDate.deviceCurrentTime()+"====homework list url is========"+url , 
					"response is:: "+ response,
					AppConstant.EXAMINATION_LOG_FILE);
		}
		System.out.println("-----response is---"+response);
		
		if(response != null && response.trim().length() > 0)
		{
		try {
			JSONObject jObject = new JSONObject(response);
			String status = jObject.optString("responseCode");
			if(status != null && status.equalsIgnoreCase("200")) 
			{
				
				 listtemp.clear();
				 // The list is replaced, not appended to, so only this answer's students are
				 // returned.
				 listtemp = parseTeacherExaminationListData(jObject);
				
				if(listtemp != null && listtemp.size() > 0)
				{
					long l =helper.insertIntoExaminationListTable(listtemp);
					System.out.println("offline data row inserting::"+l);
				}
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		
		}
		}
		return listtemp;
	}
	
	
	
	/**
	 * ids is positional: 0 user, 1 class, 2 group or section, 4 assess id and 5 assess type; index
	 * 3 is not read. One ExaminationDetailMetaData is built per subject, each repeating the
	 * student's name, admission number, roll number and exam name from the top level.
	 */
	public ArrayList<ExaminationDetailMetaData> fetchSubjectWiseGrade(String[] ids)
	{
		ArrayList<ExaminationDetailMetaData> metaList = new ArrayList<ExaminationDetailMetaData>();
		try {
			MakeHTTPConnection httpConn = new MakeHTTPConnection(MainDashBord.currentActivity);
			String base_url = "&user_id="+ids[0]+"&assess_id="+ids[4]+"&assess_type_id="+ids[5]+"&class_id="+ids[1]+
					"&group_id="+ids[2]+"&session_id=3&school_id="+AppConstant.SCHOOL_IDD;
			String response = httpConn.makeHTTPGetRequest("http://services.example/mobileapp/services/web_services.php?action=ttpsubjectwisegrade"+base_url);
			Log.e("examination response==", ""+response);
			if(AppConstant.IS_WRITE_LOG){
				LogFileWriter.getInstance().writeFile(
						"Device Date:"+ DeviceCurrentDate.deviceCurrentTime()+"====homework list url is========", 
						"response is:: "+ response,
						AppConstant.EXAMINATION_LOG_FILE);
			}
			if(response != null && response.trim().length() > 0)
			{
				JSONObject object = new JSONObject(response);
				JSONArray array = object.optJSONArray("subject");
				// The subject array must be present; otherwise the length call throws and the
				// catch returns an empty list.
				if(array.length() > 0)
				{
					for (int i = 0; i < array.length(); i++) {
						
						JSONObject innerObject = array.optJSONObject(i);
						ExaminationDetailMetaData metaData = new ExaminationDetailMetaData();
						metaData.setUser_id(ids[0]);
						metaData.setAssess_id(ids[4]);
						metaData.setAssess_type_id(ids[5]);
						metaData.setClass_id(ids[1]);
						metaData.setSection_id(ids[2]);
						// These four values sit at the top level, so every subject item gets the
						// same copies.
						metaData.setFullname(object.optString("fullname"));
						metaData.setAdm_no(object.optString("admission_no"));
						metaData.setRoll_no(object.optString("roll_no"));
						metaData.setExam_name(object.optString("exam_name"));
						metaData.setSubject_name(innerObject.optString("subject_name"));
						metaData.setSubject_id(innerObject.optString("subject_id"));
						metaData.setGrade(innerObject.optString("grade"));
						metaData.setAvg_grade(innerObject.optString("avg_grade"));
						metaData.setHighest_grade(innerObject.optString("highest_grade"));
						metaList.add(metaData);

					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return metaList;
	}
	
	
	/**
	 * ids is positional from 0 to 6, adding 3 for the subject and 6 for the session to the layout
	 * of fetchSubjectWiseGrade. Each tool becomes one item whose tool name is stored as the
	 * subject name; the ids themselves are not copied onto the items.
	 */
	public ArrayList<ExaminationDetailMetaData> fetchSubjectToolWiseGrade(String[] arrayOfIds)
	{
		ArrayList<ExaminationDetailMetaData> metaList = new ArrayList<ExaminationDetailMetaData>();
		try {
			MakeHTTPConnection httpConn = new MakeHTTPConnection(MainDashBord.currentActivity);
			String base_url = "&user_id="+arrayOfIds[0]+"&assess_id="+arrayOfIds[4]+"&assess_type_id="+arrayOfIds[5]+"&class_id="+arrayOfIds[1]+
					"&subject_id="+arrayOfIds[3]+"&group_id="+arrayOfIds[2]+"&session_id="+arrayOfIds[6]+
					"&school_id="+AppConstant.SCHOOL_IDD;
			String response = httpConn.makeHTTPGetRequest("http://services.example/mobileapp/services/web_services.php?action=ttptoolwisegrade"+base_url);
			Log.e("examination response==", ""+response);
			if(AppConstant.IS_WRITE_LOG){
				LogFileWriter.getInstance().writeFile(
						"Device Date:"+ DeviceCurrentDate.deviceCurrentTime()+"====homework list url is========", 
						"response is:: "+ response,
						AppConstant.EXAMINATION_LOG_FILE);
			}
			if(response != null && response.trim().length() > 0)
			{
				JSONObject object = new JSONObject(response);
				JSONArray array = object.optJSONArray("toolNameList");
				if(array.length() > 0)
				{
					for (int i = 0; i < array.length(); i++) {
						
						JSONObject innerObject = array.optJSONObject(i);
						ExaminationDetailMetaData metaData = new ExaminationDetailMetaData();
						metaData.setFullname(object.optString("fullname"));
						metaData.setAdm_no(object.optString("admission_no"));
						metaData.setRoll_no(object.optString("roll_no"));
						metaData.setExam_name(object.optString("exam_name"));
						// tool_name goes into the subject name field, so callers show tools where
						// subjects would appear.
						metaData.setSubject_name(innerObject.optString("tool_name"));
						metaData.setGrade(innerObject.optString("grade"));
						metaData.setAvg_grade(innerObject.optString("avg_grade"));
						metaData.setHighest_grade(innerObject.optString("highest_grade"));
						metaList.add(metaData);

					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return metaList;
	}
	
	
	/**
	 * Fetches chart data for a student, filtered to ids[3] when loadDataFor is
	 * "SingleSubjectChart" in any case. ExamList and SubjectList objects become parallel id and
	 * name lists, gradeList a list of names, and subjectGrade, an array of arrays, a list of
	 * lists. The holder is filled only when every part parses; otherwise it is returned empty.
	 */
	public ExaminationChartListMetaData fetchSubjectChartData(String[] ids,String loadDataFor)
	{
		ExaminationChartListMetaData metaList = new ExaminationChartListMetaData();
		try {
			MakeHTTPConnection httpConn = new MakeHTTPConnection(MainDashBord.currentActivity);
			
			String base_url = "http://services.example/mobileapp/services/web_services.php?action=examwisesubject&user_id="+ids[0]+"&class_id="+ids[1]+"&group_id="+ids[2]+"&session_id=3&school_id="+AppConstant.SCHOOL_IDD;
			String response = "";
			// Only the single-subject case adds the subject_id parameter; other values request all
			// subjects.
			if(loadDataFor.equalsIgnoreCase("SingleSubjectChart"))
			{
				response = httpConn.makeHTTPGetRequest(base_url+"&subject_id="+ids[3]);
			}else
			{
				response = httpConn.makeHTTPGetRequest(base_url);
			}
			
			Log.e("examination response==", ""+response);
			if(AppConstant.IS_WRITE_LOG){
				LogFileWriter.getInstance().writeFile(
						"Device Date:"+ DeviceCurrentDate.deviceCurrentTime()+"====homework list url is========"+base_url, 
						"====response is:: "+ response,
						AppConstant.EXAMINATION_LOG_FILE);
			}
			if(response != null && response.trim().length() > 0)
			{
				JSONObject object = new JSONObject(response);
				
				ArrayList<String> idsList = new ArrayList<String>();
				ArrayList<String> nameList = new ArrayList<String>();

				ArrayList<String> examIdsList = new ArrayList<String>();
				ArrayList<String> examNameList = new ArrayList<String>();

				ArrayList<String> gradeName = new ArrayList<String>();
				
				JSONObject objectExam = object.optJSONObject("ExamList");
				if(objectExam.length() > 0)
				{
					// Ids and names are added together, so index i of both lists is the same
					// entry, in the JSONObject's key order.
					Iterator<String> iterator = objectExam.keys();
				    while (iterator.hasNext()) {
				       String key = iterator.next();
				       examIdsList.add(key);
				       examNameList.add(objectExam.optString(key));
				    }
				}
				
				JSONObject objectSubject = object.optJSONObject("SubjectList");
				if(objectSubject.length() > 0)
				{
					Iterator<String> iterator = objectSubject.keys();
				    while (iterator.hasNext()) {
				       String key = iterator.next();
				       idsList.add(key);
				       nameList.add(objectSubject.optString(key));
				    }
				}

				JSONArray gradeArray = object.optJSONArray("gradeList");
				if(gradeArray.length() > 0)
				{
					for (int i = 0; i < gradeArray.length(); i++) {
						gradeName.add(gradeArray.optString(i));
					}
				}
				
				JSONArray array = object.optJSONArray("subjectGrade");
				ArrayList<ArrayList<ExaminationChartMetaData>> list_combine_data = new ArrayList<ArrayList<ExaminationChartMetaData>>();
				// subjectGrade must be an array of arrays; a missing key throws and leaves the
				// holder empty.
				if(array.length() > 0)
				{
					for (int i = 0; i < array.length(); i++) {
						
						JSONArray inner_array = array.optJSONArray(i);
						
						// Empty inner arrays are left out, so the combined list can be shorter
						// than subjectGrade.
						if(inner_array.length() > 0)
						{
							ArrayList<ExaminationChartMetaData> list_data = new ArrayList<ExaminationChartMetaData>();
							for (int j = 0; j < inner_array.length(); j++) {
								
								JSONObject inner_object = inner_array.optJSONObject(j);
								ExaminationChartMetaData meta_data = new ExaminationChartMetaData();
								meta_data.setExamName(inner_object.optString("ExamName"));
								meta_data.setGrade(inner_object.optString("Grade"));
								meta_data.setMarksOutOfTen(inner_object.optString("MarksOutOfTen"));
								meta_data.setSubjectId(inner_object.optString("SubjectId"));
								meta_data.setSubjectName(inner_object.optString("SubjectName"));
								meta_data.setTotalPerc(inner_object.optString("TotalPerc"));
								list_data.add(meta_data);
								
							}
							list_combine_data.add(list_data);
						}
						
					}
				}
			
					// Reached only after all four parts parsed, so the holder gets all of them or
					// none.
					metaList.setExam_ids(examIdsList);
					metaList.setExam_names(examNameList);
					metaList.setList_combine_result(list_combine_data);
					metaList.setSubject_ids(idsList);
					metaList.setSubject_name(nameList);
					metaList.setGrade_names(gradeName);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return metaList;
	}
	
	/**
	 * Fetches a year-wise trend and builds one ExaminationChartMetaData per session in session;
	 * gradeList is read first and must be present. Any failure returns the sessions read so far.
	 */
	public ArrayList<ExaminationChartMetaData> fetchYearChartData(String[] ids)
	{
		ArrayList<ExaminationChartMetaData> metaList = new ArrayList<ExaminationChartMetaData>();
		try {
			MakeHTTPConnection httpConn = new MakeHTTPConnection(MainDashBord.currentActivity);
			
			String url = "&user_id="+ids[0]+"&class_id="+ids[1]+"&group_id="+ids[2]+
					"&session_id=3&school_id="+AppConstant.SCHOOL_IDD;
			String response = httpConn.makeHTTPGetRequest("http://services.example/mobileapp/services/web_services.php?action=yearwisetrend"+url);
			Log.e("examination response==", ""+response);
			if(AppConstant.IS_WRITE_LOG){
				LogFileWriter.getInstance().writeFile(
						"Device Date:"+ DeviceCurrentDate.deviceCurrentTime()+"====homework list url is========", 
						"response is:: "+ response,
						AppConstant.EXAMINATION_LOG_FILE);
			}
			if(response != null && response.trim().length() > 0)
			{
				JSONObject object = new JSONObject(response);
				
				ArrayList<String> gradeName = new ArrayList<String>();
				JSONArray gradeArray = object.optJSONArray("gradeList");
				if(gradeArray.length() > 0)
				{
					for (int i = 0; i < gradeArray.length(); i++) {
						gradeName.add(gradeArray.optString(i));
					}
				}
				
				JSONArray array = object.optJSONArray("session");
				if(array.length() > 0)
				{
					for (int i = 0; i < array.length(); i++) {
						
						JSONObject innerObject = array.optJSONObject(i);
						ExaminationChartMetaData metaData = new ExaminationChartMetaData();
						metaData.setSession_grade(innerObject.optString("sessionGrade"));
						metaData.setSession_id(innerObject.optString("sessionId"));
						metaData.setSession_mark(innerObject.optString("sessionMarks"));
						// sessionMarks fills both the mark and the total percent.
						metaData.setTotalPerc(innerObject.optString("sessionMarks"));
						metaData.setSession_name(innerObject.optString("sessionName"));
						// Every item holds the same grade name list object.
						metaData.setGrade_name(gradeName);
						metaList.add(metaData);

					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return metaList;
	}
	
	
	
/**
 * Fetches the session exam-wise trend; gradeList and combinedSubject must both be present. All
 * combinedSubject items go into a single inner list, so the combined result holds one list, or
 * none when the array is empty.
 */
public ExaminationChartListMetaData fetchExamChartData(String[] ids)
{
	ExaminationChartListMetaData metaList = new ExaminationChartListMetaData();	
	try {
		MakeHTTPConnection httpConn = new MakeHTTPConnection(MainDashBord.currentActivity);
		
		String url = "&user_id="+ids[0]+"&class_id="+ids[1]+"&group_id="+ids[2]+
				"&session_id=3&school_id="+AppConstant.SCHOOL_IDD;
		 String response = httpConn.makeHTTPGetRequest("http://services.example/mobileapp/services/web_services.php?action=sessionexamwisetrend"+url);
		Log.e("examination response==", ""+response);
		if(AppConstant.IS_WRITE_LOG){
			LogFileWriter.getInstance().writeFile(
					"Device Date:"+ DeviceCurrentDate.deviceCurrentTime()+"====homework list url is========", 
					"response is:: "+ response,
					AppConstant.EXAMINATION_LOG_FILE);
		}
		if(response != null && response.trim().length() > 0)
		{
			JSONObject object = new JSONObject(response);
			ArrayList<String> gradeName = new ArrayList<String>();
			JSONArray gradeArray = object.optJSONArray("gradeList");
			if(gradeArray.length() > 0)
			{
				for (int i = 0; i < gradeArray.length(); i++) {
					gradeName.add(gradeArray.optString(i));
				}
			}

			ArrayList<ArrayList<ExaminationChartMetaData>> list_combine_data = new ArrayList<ArrayList<ExaminationChartMetaData>>();
			
			// A missing combinedSubject throws here, after the grade names were read but before
			// anything is set on the holder.
			JSONArray array = object.optJSONArray("combinedSubject");
			if(array.length() > 0)
			{
				ArrayList<ExaminationChartMetaData> list_data = new ArrayList<ExaminationChartMetaData>();
				for (int i = 0; i < array.length(); i++) {
					
					JSONObject innerObject = array.optJSONObject(i);
					ExaminationChartMetaData metaData = new ExaminationChartMetaData();
					metaData.setMarksOutOfTen(innerObject.optString("MarksOutOfTen"));
					metaData.setExamName(innerObject.optString("ExamName"));
					metaData.setGrade(innerObject.optString("Grade"));
					metaData.setTotalPerc(innerObject.optString("TotalPerc"));
					list_data.add(metaData);
				}
				list_combine_data.add(list_data);
			
			}
			metaList.setGrade_names(gradeName);
			metaList.setList_combine_result(list_combine_data);
		}
		
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	return metaList;
}
/**
 * GETs the student's homework and, when status is 1, reads Student_Homework's ids split by sync
 * flag so parseStudentHomeworkList can delete the synced rows that will be replaced. All parsed
 * items are inserted, each item's attachments are handed to AutoDownloadNotificationAction, and
 * the locally inserted ids are posted back. Any other status returns an empty list.
 */
public static ArrayList<StudentHomeworkMetadata> fetchingStudentHomeworkFromServer(String studentID,String classID,String sectionID,JSONArray subjectId,String fromDate,String toDate) {

		ArrayList<StudentHomeworkMetadata> tempList = new ArrayList<StudentHomeworkMetadata>();
		DBhelper helper = DBhelper.getInstance();
		try {
			MakeHTTPConnection  httpConn = new MakeHTTPConnection(MainDashBord.currentActivity);

			
			
			String url = "?student_id="+studentID+"&school_id="+AppConstant.SCHOOL_IDD+"&class_id="+classID+
					"&section_id="+sectionID+"&subject_id="+subjectId+"&from_date="+fromDate+"&to_date="+toDate+
					"&access_token="+new SharedPrefUtil(context).fetch_Single_Value_From_SPF("shared_pre_auth" , "auth_access_token");
			
	
			String Jsonresponse = httpConn.makeHTTPGetRequest(JsonConstants.SERVER_URL+JsonConstants.APPLICATION_FOLDER_PATH+JsonConstants.URL_HOMEWORKASSIGNMENT_INDEX+url);
			LogFileWriter f = LogFileWriter.getInstance();
			if(AppConstant.IS_WRITE_LOG){
				f.writeFile("URL===="+url.split("&access_token=")[0]+"==response===="+Jsonresponse, new Date().toString(), AppConstant.HOMEWORK_LOG_FILE);
				
			}
			Log.e("homework", "=====homework responce====="+Jsonresponse);
			
			if(Jsonresponse != null){
				if(AppConstant.IS_WRITE_LOG){
					LogFileWriter logWriter = LogFileWriter.getInstance();
					logWriter.writeFile( "Device Date:"+DeviceCurrentDate.deviceCurrentTime(), "student homework list is: "+Jsonresponse.toString(), AppConstant.HOMEWORK_LOG_FILE);
				}
				

				try {
				
					JSONObject json = new JSONObject(Jsonresponse);
					// optInt also accepts a numeric string, so "1" and 1 both count as success.
					int status = json.optInt("status");
					
					
					if(status==1){
						tempList.clear();
						System.out.println("Jason response for student is:::"+Jsonresponse);
						Log.e("STUDENT LIST", Jsonresponse);
						
						try {
							json = new JSONObject(Jsonresponse);
						} catch (JSONException e2) {
							e2.printStackTrace();
						}
							
							
							ArrayList<String> syncedIDList = new ArrayList<String>();
							String query ;
							ArrayList<String> unique_ID_List = new ArrayList<String>();
						JSONArray content = json.getJSONArray("contents");
	
						// Ids with sync "0" go to unique_ID_List and keep their rows; all other
						// ids go to syncedIDList and are deleted before reinsertion.
						query = "Select assignment_master_id, sync from Student_Homework";
						Cursor cursor = helper.fetchData(query);
						if (cursor != null && cursor.getCount() > 0) {
							while (cursor.moveToNext()) {
								System.out.println("Inserted ID is:::"+cursor.getString(0));
								if(cursor.getString(1).equalsIgnoreCase("0"))
									unique_ID_List.add(cursor.getString(0));
								else
									syncedIDList.add(cursor.getString(0));
							}
						}
						if (cursor != null) {
							cursor.close();
						}
	
						// "homework" is not "Search", so the delete step in
						// parseStudentHomeworkList runs.
						tempList.addAll(parseStudentHomeworkList(content, "homework", unique_ID_List, syncedIDList));
							
						helper.insertIntoStudentHomework_Table(tempList);
	
						// One downloader is made per homework, each given a copy of that
						// homework's attachment list.
						for (int k=0; k<tempList.size();k++) {

							ArrayList<String>tempAttachmentList =new ArrayList<String>(
									tempList.get(k).getAttachments());
	
							// call the autodownload
							new AutoDownloadNotificationAction(
									MainDashBord.currentActivity,
									MainDashBord.currentActivity
											.getSupportFragmentManager()).downloadFile(
													tempAttachmentList,
													JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY);
						}
						
						// Post Data as a Synced
						try {
							ArrayList<String> insertedIDList = DBhelper.getInstance().readAlreadyInsertedIds("Student_Homework","assignment_master_id","sync");
							new PostAlreadyInsertedIDOnServer(MainDashBord.currentActivity,insertedIDList,"ASSIGNMENT").execute();
						
						} catch (Exception e) {
							e.printStackTrace();
						
						}
						
					}else{
						tempList.clear();
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
				
			// Only exceptions reaching this outer catch are written to the homework log.
			if (AppConstant.IS_WRITE_LOG) {// write data in a file
				LogFileWriter f = LogFileWriter.getInstance();
				f.writeFile("exception is======" + e.getMessage() + "==", new Date().toString(), AppConstant.HOMEWORK_LOG_FILE);
			}
		}
		return tempList;
	}

	/**
	 * POSTs a JSON body with school and session from AppConstant and class, section, subject and
	 * date range from params[3] to params[7]; indices 0 to 2 are not read. Each row of contents is
	 * parsed in its own try, and a non-empty result is written with
	 * insertIntoPeriodAttendanceTable.
	 */
	public static ArrayList<TeacherAttendanceHistoryListMetadata> fetchingPeriodAttendanceData(String[] params) {

		ArrayList<TeacherAttendanceHistoryListMetadata> tempList = new ArrayList<TeacherAttendanceHistoryListMetadata>();
		DBhelper helper = DBhelper.getInstance();
		try {
			// The path is appended directly to SERVER_URL, with no application folder in between.
			String url = JsonConstants.SERVER_URL + JsonConstants.GET_SUBJECTWISE_ATTENDANCE_LIST;
			JSONObject object = new JSONObject();
			object.put("school_id", AppConstant.SCHOOL_IDD);
			object.put("session_id", AppConstant.SESSION);
			object.put("class_id", params[3]);
			object.put("section_id", params[4]);
			object.put("subject_id", params[5]);
			object.put("from_date", params[6]);
			object.put("to_date", params[7]);
			object.put("token", new SharedPrefUtil(context).fetch_Single_Value_From_SPF("shared_pre_auth" , "auth_access_token"));
			HttpConnector httpConnector = new HttpConnector(url, AppController.mInstance);

			String response = httpConnector.postData(object, url);
			
			Log.e("",
					"url is==================="
							+ url);
			Log.e("",
					"responce is==============="
							+ response);
			Log.e("",
					"responce is==============="
							+ response);
			
			if(response != null && response.trim().length() > 0)
			{

				try {
					JSONObject res_object = new JSONObject(response);
					if (res_object != null) {
						String status = JsonConstants
								.getResponseCode(res_object
										.optJSONObject("response_status"));
						if (status != null && status.equalsIgnoreCase("200")) {

							if (res_object.optJSONArray("contents") != null) {
								JSONArray j_Array = res_object.getJSONArray("contents");

								for (int i = 0; i < j_Array.length(); i++) {

									try {
										TeacherAttendanceHistoryListMetadata metaData = new TeacherAttendanceHistoryListMetadata();
										JSONObject j_Object = j_Array.getJSONObject(i);
										
										metaData.setAttendence_Master_ID(j_Object.optString("attendence_master_id"));
										metaData.setClass_ID(j_Object.optString("class_id"));
										metaData.setClass_Name(j_Object.optString("class_name"));
										metaData.setSection_ID(j_Object.optString("section_id"));
										metaData.setSection_Name(j_Object.optString("section_name"));
										metaData.setSubject_ID(j_Object.optString("subject_id"));
										metaData.setSubject_Name(j_Object.optString("subject_name"));
										metaData.setStudentCount(j_Object.optString("student_count"));
										metaData.setAttend(j_Object.optString("attend"));
										

										String date_Time = j_Object.optString("datetime");
										
										// A datetime without a space leaves date and time unset,
										// but the row is still kept.
										if(date_Time != null && date_Time.trim().contains(" "))
										{
											String []dt_Array = date_Time.split(" ");
											
											if(dt_Array != null && dt_Array.length > 1)
											{
												metaData.setDate(dt_Array[0]);
												metaData.setTime(dt_Array[1]);
											}
										}
										tempList.add(metaData);
	
									} catch (Exception e) {
										e.printStackTrace();
									}
						
								}
							}
	
							if (tempList != null && tempList.size() > 0) {
								helper.insertIntoPeriodAttendanceTable(tempList);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempList;
	}
	
	/**
	 * POSTs a range request for the class teacher's class and section, taken from the stored
	 * class-teacher preferences, with dates from params[3] and params[4]. Each attendance day
	 * becomes a ClassTeacherMetaData whose labels and ids come from params[5], params[6],
	 * params[1] and params[2], not from the answer. A non-empty result is written with
	 * insertIntoClassAttendanceTable.
	 */
	public static ArrayList<ClassTeacherMetaData> fetchingClassAttendanceData(String[] params) {

		DBhelper helper = DBhelper.getInstance();
		SharedPrefUtil pref_utils = new SharedPrefUtil(context);
		
		ArrayList<ClassTeacherMetaData> tempList = new ArrayList<ClassTeacherMetaData>();
		// Strips ":3000/api/" so the request goes to the base server, e.g. "base:3000/api/"
		// becomes "base/" before the path is added.
		String url = JsonConstants.SERVER_URL.replaceFirst("/?:3000/api/", "/") + JsonConstants.CTP_CLASS_ATTENDANCE_LIST;
		try {
			
			JSONObject object = new JSONObject();
			object.put("session_id", AppConstant.SESSION);
			// The class and section sent come from preferences, not from params.
			object.put("class_id", pref_utils.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS , AppConstant.CLASS_TEACHER_CLASS_ID));
			object.put("section_id", pref_utils.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS , AppConstant.CLASS_TEACHER_SECTION_ID));
			object.put("from_date", params[3]);
			object.put("to_date", params[4]);
			object.put("school_id", AppConstant.SCHOOL_IDD);
			HttpConnector httpConnector = new HttpConnector(url, AppController.mInstance);
			String response = httpConnector.postData(object, url);
			Log.e("",
					"url is==================="
							+ url);
			Log.d("class teacher responce", "" + response);
			
			if(response != null)
			{
				
				try {
					
					JSONObject json_object = new JSONObject(response);
					String status = JsonConstants.getResponseCode(json_object.optJSONObject("response_status"));
					
					if(status.equalsIgnoreCase("200")){
						JSONObject inner_obje = json_object.optJSONObject("response");
						JSONArray array = inner_obje.optJSONArray("attendance");
						
						if(array != null && array.length() > 0)
						{
							for (int i = 0; i < array.length(); i++) {
								
								JSONObject innerObject = array.optJSONObject(i);
								// The total is present plus absent plus leave, with missing counts
								// read as 0: 30, 2 and 1 give "33".
								String total_student = String.valueOf(innerObject.optInt("present")+innerObject.optInt("absent")+innerObject.optInt("leave"));
								innerObject.optJSONArray("data");

								ClassTeacherMetaData meta_data = new ClassTeacherMetaData();
								meta_data.setAttendance_status(innerObject.optString("status"));
								meta_data.setAttendance_date(innerObject.optString("date"));
								meta_data.setTotal_present_count(innerObject.optString("present"));
								meta_data.setTotal_student_count(total_student);
								// These labels come from the caller's params, so every row of one
								// call carries the same class, section and ids.
								meta_data.setClass_name(params[5]);
								meta_data.setSection_name(params[6]);
								meta_data.setClass_id(params[1]);
								meta_data.setSection_id(params[2]);
								
								tempList.add(meta_data);
								
							}
							
							if(tempList.size() > 0)
							{
								helper.insertIntoClassAttendanceTable(tempList);
							}
							
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempList;
	}
	
	/**
	 * Clears Table_Group_Detail, then, on a 200 answer, parses response.group and inserts each
	 * group as soon as it is parsed. Because the delete comes before the status check, any answer,
	 * even a non-200 one, empties the local group table. A failure part way leaves the groups
	 * inserted before it and returns them.
	 */
	public static ArrayList<GroupMetaData> parseJsonData(JSONObject object , String []ids) {

		ArrayList<GroupMetaData> list = new ArrayList<GroupMetaData>();
		DBhelper helper = DBhelper.getInstance();
		if (object != null) {
			try {
				String status = JsonConstants.getResponseCode(object
						.optJSONObject("response_status"));

				System.out.println("Status ::::::;" + status);
				
				// Runs before the status check, so a failed answer also leaves the table empty.
				String updateSql = "DELETE FROM Table_Group_Detail";
				helper.executeSQLQuery(updateSql);
				
				if (status
						.equalsIgnoreCase("200")) {

				

					JSONArray content = object.optJSONObject("response")
							.getJSONArray("group");

					System.out.println("contents ======" + content);
					

						if (content != null) {
							for (int i = 0; i < content.length(); i++) {
								GroupMetaData groupMetaData = new GroupMetaData();

								JSONObject dataJsonObject = content.getJSONObject(i);
								// A class-section row (no group_id) of the same answer is not a group.
								if (dataJsonObject.optString("group_id").length() == 0) {
									continue;
								}
								
								groupMetaData.setGroupServerSync("1");
								groupMetaData.setGroupId(dataJsonObject
										.optString("group_id"));
								groupMetaData.setGroupuName(dataJsonObject
										.optString("group_name"));
								groupMetaData.setGroupClassId(dataJsonObject
										.optString("class_id"));
								groupMetaData.setGroupSectionId(dataJsonObject
										.optString("section_id"));
								groupMetaData.setGroupSubjectId(dataJsonObject
										.optString("subject_id"));
								// class_section_name is split at its first '-' like "10-A" (a
								// section name may hold '-': "VII-VII-A" gives VII and VII-A); values
								// of length 0 or 1 leave the class and section names unset.
								if(dataJsonObject.optString("class_section_name").length()>1){
									groupMetaData.setGroupClassName(dataJsonObject.optString("class_section_name").split("-", 2)[0]);
									groupMetaData.setGroupSectionName(dataJsonObject.optString("class_section_name").split("-", 2)[1]);
								}
								groupMetaData.setGroupSubjectName(dataJsonObject
										.optString("subject_name"));
								groupMetaData.setGroupSubjectId(dataJsonObject
										.optString("subject_id"));
								groupMetaData.setTablet_group_id(dataJsonObject
										.optString("tablet_group_id"));
								groupMetaData.setGroupStatus(dataJsonObject
										.optString("status"));
								groupMetaData.setGroupStudentCount(dataJsonObject
										.optString("member_count"));
								groupMetaData.setGroupUpdatedDate(dataJsonObject
										.optString("last_updated"));
								groupMetaData.setGroupMemberIds(dataJsonObject
										.optString("members"));
								// group_for is upper-cased, so "student" is stored as "STUDENT".
								groupMetaData.setGroupType(dataJsonObject
										.optString("group_for").toUpperCase());
								groupMetaData.setOwnerId(dataJsonObject
										.optString("owner_id"));
								groupMetaData.setOwnerType(dataJsonObject
										.optString("owner_type"));
								groupMetaData.setOwner_name(dataJsonObject
										.optString("group_owner_name"));
	
								groupMetaData.setChat_status(dataJsonObject
										.optString("chat_status"));
								
								groupMetaData.setMember_names(dataJsonObject
										.optString("member_names"));
								
								groupMetaData.setGroupMemberRollNumbers(dataJsonObject
										.optString("member_rollno"));
	
								list.add(groupMetaData);
	
								// Each group is inserted on its own, so a later failure keeps the
								// groups inserted before it.
								long l = helper.insertIntoGroupDetail_Table(groupMetaData,"insert");
								System.out.println("rowaffected in ab is ====="+l);
							}
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Maps homework, notes and diary items, chosen by content_type in any case, onto the same
	 * assignment-style fields; any other type keeps only content_type and attachments. Attachments
	 * are joined with "," in order. Any failure ends the loop with the items so far.
	 */
	public static ArrayList<GroupAssignmentMetaData>parseGroupAssignmentData(JSONArray array){
		
		ArrayList<GroupAssignmentMetaData> tempList = new ArrayList<GroupAssignmentMetaData>();
		try {
			
			for (int i = 0; i < array.length(); i++) {
				
				GroupAssignmentMetaData data = new GroupAssignmentMetaData();
				JSONObject innerObject = array.optJSONObject(i);
				
				String type = innerObject.optString("content_type");
				data.setContent_type(innerObject.optString("content_type"));
				
				// A homework item reads its fields under their own names, including marks,
				// submitted date and target date, which notes and diary items do not set.
				if(type.equalsIgnoreCase("homework"))
				{
					data.setAdded_date(innerObject.optString("added_date"));
					data.setAssigned_by(innerObject.optString("assigned_by"));
					data.setAssignment_marks(innerObject.optString("assignment_marks"));
					data.setAssignment_master_id(innerObject.optString("assignment_master_id"));
					data.setAssignment_title(innerObject.optString("assignment_title"));
					data.setContent(innerObject.optString("content"));
					data.setStatus(innerObject.optString("status"));
					data.setSubject_name(innerObject.optString("subject_name"));
					data.setSubmitted_date(innerObject.optString("submitted_date"));
					data.setTablet_homework_id(innerObject.optString("tablet_homework_id"));
					data.setTarget_date(innerObject.optString("target_date"));
				}else if(type.equalsIgnoreCase("notes"))
				{
					data.setAdded_date(innerObject.optString("date_created"));
					data.setAssigned_by(innerObject.optString("notes_author"));
					data.setAssignment_master_id(innerObject.optString("notes_id"));
					data.setAssignment_title(innerObject.optString("notes_title"));
					data.setContent(innerObject.optString("notes_text"));
					data.setStatus(innerObject.optString("shared_status"));
					data.setSubject_name(innerObject.optString("subject_name"));
					data.setTablet_homework_id(innerObject.optString("tablet_notes_id"));
				}else if(type.equalsIgnoreCase("diary")){
					
					data.setAdded_date(innerObject.optString("date_created"));
					data.setAssigned_by(innerObject.optString("posted_by"));
					data.setAssignment_master_id(innerObject.optString("diary_id"));
					data.setAssignment_title(innerObject.optString("title"));
					data.setContent(innerObject.optString("text"));
					data.setStatus(innerObject.optString("diary_shared_status"));
					data.setSubject_name(innerObject.optString("subject_name"));
					data.setTablet_homework_id(innerObject.optString("tablet_diary_id"));
					
				}
				
				JSONArray attachArray = innerObject.optJSONArray("attachments");
				
				String attachments = "";
				// Every element is appended, with a ',' between them and none after the last:
				// ["a","b"] gives "a,b".
				if(attachArray != null && attachArray.length() > 0)
				{
					for (int k = 0; k < attachArray.length(); k++) {
						
						if(k == attachArray.length() -1)
						{
							attachments = attachments+attachArray.get(k);
						}else
						{
							attachments = attachments+attachArray.get(k)+",";
						}
					}
				}
				
				Log.e("attachments", attachments);
				data.setAttachments(attachments);
				tempList.add(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return tempList;
	}
	
	/**
	 * Reads polls from contents when status is "1" and stores a non-empty list with
	 * insertIntoPollTable. date_created keeps only the part before its first space, and blank
	 * totals become "0". Any failure returns the polls read so far without storing them.
	 */
	public static ArrayList<CreatePollMetaData>fetchPollData(String response)
	{	
		ArrayList<CreatePollMetaData> metaList = new ArrayList<CreatePollMetaData>();
		DBhelper helper = DBhelper.getInstance();
		try {
			
				JSONObject object = new JSONObject(response);
				
				if(object.optString("status").equalsIgnoreCase("1"))
				{
					JSONArray array = object.optJSONArray("contents");
					
					if(array != null && array.length() > 0)
					{
						for (int i = 0; i < array.length(); i++) {
							
							JSONObject innerObject = array.optJSONObject(i);
							
							CreatePollMetaData metaData = new CreatePollMetaData(); 
							metaData.setClass_id(innerObject.optString("class_id"));
							metaData.setClass_name(innerObject.optString("class_name"));
							metaData.setCorrect_answer(innerObject.optString("correct_answer"));
							// Keeps the date part only: piece 0 of the value split at spaces.
							metaData.setDate_created(innerObject.optString("date_created").split(" ")[0]);
							metaData.setNum_answers(innerObject.optString("num_answers"));
							metaData.setPoll_answer_1(innerObject.optString("poll_answer_1"));
							metaData.setPoll_answer_2(innerObject.optString("poll_answer_2"));
							metaData.setPoll_answer_3(innerObject.optString("poll_answer_3"));
							metaData.setPoll_answer_4(innerObject.optString("poll_answer_4"));
							metaData.setPoll_answer_1_count(innerObject.optString("poll_answer_1_count"));
							metaData.setPoll_answer_2_count(innerObject.optString("poll_answer_2_count"));
							metaData.setPoll_answer_3_count(innerObject.optString("poll_answer_3_count"));
							metaData.setPoll_answer_4_count(innerObject.optString("poll_answer_4_count"));
							metaData.setPoll_duration(innerObject.optString("poll_duration"));
							metaData.setPoll_id(innerObject.optString("poll_id"));
							metaData.setPoll_question(innerObject.optString("poll_question"));
							metaData.setPoll_shared_status(innerObject.optString("shared_status"));
							metaData.setPoll_status(innerObject.optString("poll_status"));
							metaData.setPoll_title(innerObject.optString("poll_title"));
							metaData.setPoll_type(innerObject.optString("poll_type"));
							metaData.setPosted_to(innerObject.optString("posted_to"));
							metaData.setSection_id(innerObject.optString("section_id"));
							metaData.setSection_name(innerObject.optString("section_name"));
							metaData.setServer_sync("1");
							metaData.setShared_by(innerObject.optString("shared_by"));
							metaData.setShared_date(innerObject.optString("shared_date"));
							metaData.setShared_with(innerObject.optString("shared_with"));
							metaData.setStudent_id("");
							metaData.setSubject_id(innerObject.optString("subject_id"));
							metaData.setSubject_name(innerObject.optString("subject_name"));
							metaData.setTablet_poll_id(innerObject.optString("tablet_poll_id"));
							metaData.setTeacher_id(innerObject.optString("teacher_id"));
							metaData.setPosted_to_ids(innerObject.optString("posted_to_ids"));
							
							// A blank or missing total_absent is stored as "0" rather than an
							// empty string; total_participants and total_present follow the same
							// rule below.
							if(innerObject.optString("total_absent").trim().length() > 0)
							{
								metaData.setTotal_absent(innerObject.optString("total_absent"));
							}else
							{
								metaData.setTotal_absent("0");
							}
							
							if(innerObject.optString("total_participants").trim().length() > 0)
							{
								metaData.setTotal_participants(innerObject.optString("total_participants"));
							}else
							{
								metaData.setTotal_participants("0");
							}
							
							if(innerObject.optString("total_present").trim().length() > 0)
							{
								metaData.setTotal_present(innerObject.optString("total_present"));
							}else
							{
								metaData.setTotal_present("0");
							}
							
							metaList.add(metaData);
						}
					}
				
					// The insert happens only after every poll parsed, so a failure part way
					// stores nothing.
					if(metaList.size() > 0)
					{
						helper.insertIntoPollTable(metaList,"insert");
					}
				}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return metaList;
	}
	
	
	/**
	 * Uses the same per-poll mapping as fetchPollData but stores nothing locally. Each poll is
	 * handed to setPollDataList in turn, and student_details become PresesntClassStudentListMetada
	 * items set on the result only when at least one exists. Any failure returns what was set so
	 * far.
	 */
	public static PollSingleAnsDetailMetaData fetchSingleAnsReportData(String response)
	{	
		PollSingleAnsDetailMetaData metaList = new PollSingleAnsDetailMetaData();
		DBhelper.getInstance();
		try {
			
				JSONObject object = new JSONObject(response);
				
				if(object.optString("status").equalsIgnoreCase("1"))
				{
					JSONArray array = object.optJSONArray("contents");
					
					if(array != null && array.length() > 0)
					{
						for (int i = 0; i < array.length(); i++) {
							
							JSONObject innerObject = array.optJSONObject(i);
							
							CreatePollMetaData metaData = new CreatePollMetaData(); 
							metaData.setClass_id(innerObject.optString("class_id"));
							metaData.setClass_name(innerObject.optString("class_name"));
							metaData.setCorrect_answer(innerObject.optString("correct_answer"));
							metaData.setDate_created(innerObject.optString("date_created").split(" ")[0]);
							metaData.setNum_answers(innerObject.optString("num_answers"));
							metaData.setPoll_answer_1(innerObject.optString("poll_answer_1"));
							metaData.setPoll_answer_2(innerObject.optString("poll_answer_2"));
							metaData.setPoll_answer_3(innerObject.optString("poll_answer_3"));
							metaData.setPoll_answer_4(innerObject.optString("poll_answer_4"));
							metaData.setPoll_answer_1_count(innerObject.optString("poll_answer_1_count"));
							metaData.setPoll_answer_2_count(innerObject.optString("poll_answer_2_count"));
							metaData.setPoll_answer_3_count(innerObject.optString("poll_answer_3_count"));
							metaData.setPoll_answer_4_count(innerObject.optString("poll_answer_4_count"));
							metaData.setPoll_duration(innerObject.optString("poll_duration"));
							metaData.setPoll_id(innerObject.optString("poll_id"));
							metaData.setPoll_question(innerObject.optString("poll_question"));
							metaData.setPoll_shared_status(innerObject.optString("shared_status"));
							metaData.setPoll_status(innerObject.optString("poll_status"));
							metaData.setPoll_title(innerObject.optString("poll_title"));
							metaData.setPoll_type(innerObject.optString("poll_type"));
							metaData.setPosted_to(innerObject.optString("posted_to"));
							metaData.setSection_id(innerObject.optString("section_id"));
							metaData.setSection_name(innerObject.optString("section_name"));
							metaData.setServer_sync("1");
							metaData.setShared_by(innerObject.optString("shared_by"));
							metaData.setShared_date(innerObject.optString("shared_date"));
							metaData.setShared_with(innerObject.optString("shared_with"));
							metaData.setStudent_id("");
							metaData.setSubject_id(innerObject.optString("subject_id"));
							metaData.setSubject_name(innerObject.optString("subject_name"));
							metaData.setTablet_poll_id(innerObject.optString("tablet_poll_id"));
							metaData.setTeacher_id(innerObject.optString("teacher_id"));
							metaData.setPosted_to_ids(innerObject.optString("posted_to_ids"));
							
							if(innerObject.optString("total_absent").trim().length() > 0)
							{
								metaData.setTotal_absent(innerObject.optString("total_absent"));
							}else
							{
								metaData.setTotal_absent("0");
							}
							
							if(innerObject.optString("total_participants").trim().length() > 0)
							{
								metaData.setTotal_participants(innerObject.optString("total_participants"));
							}else
							{
								metaData.setTotal_participants("0");
							}
							
							if(innerObject.optString("total_present").trim().length() > 0)
							{
								metaData.setTotal_present(innerObject.optString("total_present"));
							}else
							{
								metaData.setTotal_present("0");
							}
							
							// Called once per poll in contents, in server order.
							metaList.setPollDataList(metaData);
						}
					}
					
					ArrayList<PresesntClassStudentListMetada> studentDetail = new ArrayList<PresesntClassStudentListMetada>();
					JSONArray arrayStudentDetails = object.optJSONArray("student_details");
					
					// Each student keeps only id, first name and last name.
					if(arrayStudentDetails != null && arrayStudentDetails.length() > 0)
					{
						for (int i = 0; i < arrayStudentDetails.length(); i++) {
							
							JSONObject innerObject = arrayStudentDetails.optJSONObject(i);
							PresesntClassStudentListMetada data = new PresesntClassStudentListMetada();
							data.setSttudent_ID(innerObject.optString("id"));
							data.setSttudent_Fname(innerObject.optString("fname"));
							data.setSttudent_Lname(innerObject.optString("lname"));
							studentDetail.add(data);
						}
					}
					
					if(studentDetail.size() > 0)
					{
						metaList.setStudentDetailsList(studentDetail);
					}
				}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return metaList;
	}
	
	}
