/*
 * Handles pushed notification messages one intent at a time. Each intent carries a JSON string
 * under "NotificationMsg". onHandleIntent parses it, saves selected fields in shared preferences,
 * and checks whether it is addressed to the current user before passing it to
 * decideNotificationAction. Teachers are matched by teacher id or group membership. Other users
 * are matched by an assessment student list, group membership, or the saved class and section, and
 * they also get a new LMS URL when the class session id matches the saved one.
 * decideNotificationAction either starts SimpleIntentService for a sound or builds a
 * NotificationData through setNotificationValues and posts it on the dashboard activity's UI
 * thread.
 */
package com.garronor.extramarks.ctp.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.garronor.cls.ctpapppextramarks.pushnotification.NotificationData;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationActionPerformerService extends IntentService {
	/**
	 * Set at the start of each handled intent and set to null at its end. decideNotificationAction
	 * reads prefUtil, so it is only valid while an intent is being handled.
	 */
	private DBhelper dbHelper;
	private SharedPrefUtil prefUtil;
	private String notificationMsg = "";
	/**
	 * Type of the message currently being acted on. Each decideNotificationAction call overwrites
	 * it.
	 */
	String notificationTypeID;
	/**
	 * Log file for the debug entries. Raw message text and ids go to RabbitMQLog.txt instead.
	 */
	private String NETWORK_LOG = "NetworkLog.txt";
	
    /**
     * IntentService uses this name for its worker thread.
     */
    public NotificationActionPerformerService() {
        super("NotificationActionPerformerService");
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void onHandleIntent(Intent intent) {
        try {
        	Date currentDate = new Date(System.currentTimeMillis());
			DateFormat df = new SimpleDateFormat("dd:MM:yy:HH:mm:ss");
			Log.d("Notification debug:::::","NotificationActionPerformerService onHandleIntent called ");
			System.out.println("Notification debug:::::"+"NotificationActionPerformerService onHandleIntent called "+ df.format(currentDate));
        	notificationMsg = intent.getExtras().getString("NotificationMsg");
        	if(AppConstant.IS_WRITE_LOG )
        	{
        	LogFileWriter logWriter = LogFileWriter.getInstance();
			logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime() +"     Notification debug::::: ====>", "Notification debug:::::"+"Notification debug:::::NotificationActionPerformerService onHandleIntent called and:::"+ notificationMsg,NETWORK_LOG );
        	}
			// DBhelper is a shared singleton, but a new SharedPrefUtil is made for each intent.
			dbHelper = DBhelper.getInstance();
			prefUtil = new SharedPrefUtil(this);
			// Stays null unless logging is on, so the teacher-id log entry below is written only
			// when the writer was fetched here.
			LogFileWriter logWriter = null;
			
			if (AppConstant.IS_WRITE_LOG){
				System.out.println("Temp message is::::::::===="+notificationMsg);
				logWriter = LogFileWriter.getInstance();
				if(logWriter != null){
				logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime() +"     Notification socket message value ",notificationMsg,"RabbitMQLog.txt");
				}
				}
			// Rejects null, empty and the literal text "null" in any case. For example, "NULL" is
			// skipped without parsing.
			if (notificationMsg != null && !notificationMsg.equalsIgnoreCase("Null") && !notificationMsg.equalsIgnoreCase("")) {
				Log.e("notification json====", notificationMsg);
				// Invalid JSON throws here and ends handling through the outer catch.
				JSONObject jObject = new JSONObject(notificationMsg);

				// This reads through this service's own context.
				SharedPreferences prefs = getSharedPreferences("SD_CARD_REMOVE", Context.MODE_PRIVATE); 
				prefs.getBoolean("isSdcardRemoved", false);
				
				// Only a user type of "Teacher" (any case) takes this branch. Every other user
				// type is handled as a student below.
				if (AppConstant.USER_TYPE.equalsIgnoreCase("Teacher")) {
					
					String teacherID = dbHelper.readTeacherId();
					String notificationTeachefrID = jObject.optString("teacher_id");
					if(logWriter != null && AppConstant.IS_WRITE_LOG){
						logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime() +"     Notification teacher id value ===>", teacherID, "RabbitMQLog.txt" );
						}
					// Makes sure a group chat message is acted on once here, so the member and
					// teacher-id checks are skipped for it.
					boolean groupChatActed = false;

					// optString returns "" for a missing key, so the emptiness test is what
					// decides whether a group id was sent.
					if (jObject.optString("group_id") != null
							&& !jObject.optString("group_id").equalsIgnoreCase("")) {
						prefUtil.insert_Single_Value_In_SPF("GROUP_DETAIL", "group_chat_id", jObject.optString("group_id"));
						if (jObject.optString("type").equals("29")) {
							prefUtil.insert_Single_Value_In_SPF("GROUP_DETAIL","group_chat_date_time",jObject.optString("message_date"));
							prefUtil.insert_Single_Value_In_SPF("GROUP_DETAIL","group_chat_message",jObject.optString("message"));
							prefUtil.insert_Single_Value_In_SPF("GROUP_DETAIL","group_chat_sender_id",jObject.optString("sender_member_id"));
							prefUtil.insert_Single_Value_In_SPF("GROUP_DETAIL","group_chat_sender_name",jObject.optString("sender_name"));
							prefUtil.insert_Single_Value_In_SPF("GROUP_DETAIL","group_chat_sender_type",jObject.optString("sender_member_type"));
							decideNotificationAction(jObject);
							groupChatActed = true;
						}
					}
					// A missing or non-array "members" value gives null, which falls through to
					// the teacher-id comparison.
					JSONArray groupMemberId = jObject.optJSONArray("members");

					if (groupChatActed) {
						// the group chat message has already been acted on above
					} else if (groupMemberId != null && groupMemberId.length() > 0) {
						// Acts once per matching entry, so an id listed twice triggers two
						// actions. For example, members ["T1","t7"] with teacher id "T7" matches
						// once, ignoring case.
						for (int i = 0; i < groupMemberId.length(); i++) {
							if (groupMemberId.optString(i).equalsIgnoreCase(teacherID)) {
								decideNotificationAction(jObject);
							}
						}
					} else {
						// Used only when the message has neither a type-29 group chat nor a
						// members list. The ids are compared ignoring case.
						if (teacherID.equalsIgnoreCase(notificationTeachefrID)) {
							decideNotificationAction(jObject);
						}
					}

				} else {
					// Class and section saved by the user's own selection, compared below with the
					// ids in the message.
					String classID = prefUtil.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_CLASS_ID);
					String sectionID = prefUtil.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SECTION_ID);

					String notificationClassID = jObject.optString("class_id");
					String notificationSectionID = jObject.optString("section_id");
					
					String studentIdsForAssessment = jObject.optString("student_ids");
					
					JSONArray groupMemberId = jObject.optJSONArray("members");
					String classSessionID = jObject.optString("class_session_id");
					String url = jObject.optString("class_lms_url");
					// Session id saved earlier under STUDENT_LMS_URL. If it is blank, the URL
					// update at the end is skipped.
					String storedClassSessionid = prefUtil.fetch_Single_Value_From_SPF("STUDENT_LMS_URL", "CLASS_SESSION_ID");
					
					if (AppConstant.IS_WRITE_LOG) {
						 logWriter = LogFileWriter.getInstance();
						logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime() +"     Notification debug::::: ====>",
							"NotificationActionPerformaerService ...Auto join:--" + "classID:"+ classID+ "...notificationClassID:"
									+ notificationClassID + "---sectionID:" + sectionID+ "---notificationSectionID:"
									+ notificationSectionID , NETWORK_LOG );
					}

					//here we get path from teacher and save in SharedPrefrence for futher use.
					if (jObject.has("content_path")){
						if (jObject.optString("content_path") != null	&& !jObject.optString("content_path").equalsIgnoreCase("")) {
							prefUtil.insert_Single_Value_In_SPF("ctp_to_embedded", "ctp_content_path", jObject.optString("content_path"));
						
					}
					}
					// Students get the same group chat fields saved, but nothing is acted on here.
					// Whether to act is decided by the routing below.
					if (jObject.optString("group_id") != null
							&& !jObject.optString("group_id").equalsIgnoreCase("")) {
						prefUtil.insert_Single_Value_In_SPF("GROUP_DETAIL", "group_chat_id",
								jObject.optString("group_id"));
						if (jObject.optString("type").equals("29")) {
							prefUtil.insert_Single_Value_In_SPF("GROUP_DETAIL",
									"group_chat_date_time",
									jObject.optString("message_date"));
							prefUtil.insert_Single_Value_In_SPF("GROUP_DETAIL",
									"group_chat_message",
									jObject.optString("message"));
							prefUtil.insert_Single_Value_In_SPF("GROUP_DETAIL",
									"group_chat_sender_id",
									jObject.optString("sender_member_id"));
							prefUtil.insert_Single_Value_In_SPF("GROUP_DETAIL",
									"group_chat_sender_name",
									jObject.optString("sender_name"));
							prefUtil.insert_Single_Value_In_SPF("GROUP_DETAIL",
									"group_chat_sender_type",
									jObject.optString("sender_member_type"));
						}
					}
					// Poll status and monitor IP are saved whenever present, whoever the message
					// is addressed to.
					if (jObject.optString("poll_status") != null
							&& !jObject.optString("poll_status")
									.equalsIgnoreCase("")) {
						prefUtil.insert_Single_Value_In_SPF("shared_pref_poll",
								AppConstant.POLL_STATUS,
								jObject.optString("poll_status"));
					}
					if (jObject.optString("ip_address") != null
							&& !jObject.optString("ip_address").equalsIgnoreCase(
									"")) {
						prefUtil.insert_Single_Value_In_SPF(
								"shared_pref_monitor",
								AppConstant.SCREEN_MONITOR_IP_ADDRESS,
								jObject.optString("ip_address"));
					}
					// Assessment notifications are addressed to a comma-separated list of student ids
					if (studentIdsForAssessment != null
							&& studentIdsForAssessment.trim().length() > 0) {
						String studentIds = prefUtil.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID);

						// For example, "12,15,20" splits into three ids and user id "15" matches.
						// contains compares exactly, so "12, 15" gives " 15" and does not match.
						List<String> myList = new ArrayList<String>(
								Arrays.asList(studentIdsForAssessment.split(",")));
						if (myList.contains(studentIds)) {
							decideNotificationAction(jObject);
						}
					} else if (groupMemberId != null
							&& groupMemberId.length() > 0) {
						// Membership is checked against a different preference key than the
						// assessment list, STUDENT_CLASS_INFO/Student_id. Each matching entry acts
						// once.
						String studentIds = prefUtil.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Student_id");

						for (int i = 0; i < groupMemberId.length(); i++) {
							if (groupMemberId.optString(i).equalsIgnoreCase(
									studentIds)) {
								decideNotificationAction(jObject);
							}
						}

					} else {
						// Both ids must match, ignoring case. For example, class "8" with section
						// "B" against a message for "8" and "b" acts, but "8" and "C" does not.
						if (classID.equalsIgnoreCase(notificationClassID)) {
							if (sectionID.equalsIgnoreCase(notificationSectionID)) {
								decideNotificationAction(jObject);
							}
						}
					}
					// Runs after routing whatever its result. A message whose session id matches
					// the saved one updates the stored URL even if it was not addressed to this
					// user.
					if (storedClassSessionid != null
							&& storedClassSessionid.trim().length() > 0) {
						if (storedClassSessionid
								.equalsIgnoreCase(classSessionID)) {
							if (AppConstant.IS_WRITE_LOG) {
								logWriter = LogFileWriter.getInstance();
								logWriter.writeFile(
										DeviceCurrentDate.deviceCurrentTime()
												+ "     Notification debug::::: ====>",
										"NotificationActionPerformaerService ...new recevied Url is"
												+ url, NETWORK_LOG);
							}
							try {
								// optString gives "" for a missing URL, which passes this check,
								// so an empty URL can be stored.
								if (url != null&& !url.equalsIgnoreCase("null")) {
									SharedPrefUtil prefUtil = new SharedPrefUtil(this);
									prefUtil.insert_Single_Value_In_SPF("STUDENT_LMS_URL", "STORED_URL", url);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}

			// Both are created again at the start of the next intent, so clearing them here drops
			// references between messages.
			dbHelper = null;
			prefUtil = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	

	/**
	 * Chooses an action from the message type. Types in the list below only start a sound service.
	 * Types 13 and 14 post a notification only when the current user id is in "users". Every other
	 * type is posted as a notification right away.
	 */
	private void decideNotificationAction(JSONObject jObject) {
		try {
			Date currentDate = new Date(System.currentTimeMillis());
			DateFormat df = new SimpleDateFormat("dd:MM:yy:HH:mm:ss");
			if (AppConstant.IS_WRITE_LOG) {
				LogFileWriter logWriter = LogFileWriter.getInstance();
				logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()
						+ "     Notification debug::::: ====>",
						"Notification debug:::::"
								+ "Notification debug:::::NotificationActionPerformerService decideNotificationAction called "
								+ df.format(currentDate), NETWORK_LOG);
			}
			notificationTypeID = jObject.optString("type");
			String notificationMasterID = jObject.optString("master_id");
			// trim removes leading and trailing whitespace, including newlines at the ends, before
			// the type is compared.
			notificationTypeID = notificationTypeID.trim();
			if (notificationTypeID.contains("\n")) {
				notificationTypeID.replace("\n", "");
			}
			if (notificationTypeID != null) {

				// These types build no NotificationData; they only trigger SimpleIntentService.
				if (notificationTypeID.equalsIgnoreCase("9")
						|| notificationTypeID.equalsIgnoreCase("10")
						|| notificationTypeID.equalsIgnoreCase("11")
						|| notificationTypeID.equalsIgnoreCase("12")
						|| notificationTypeID.equalsIgnoreCase("19")
						|| notificationTypeID.equalsIgnoreCase("25")
						|| notificationTypeID.equalsIgnoreCase("26")
						|| notificationTypeID.equalsIgnoreCase("27")
						|| notificationTypeID.equalsIgnoreCase("28")
						|| notificationTypeID.equalsIgnoreCase("29")
						|| notificationTypeID.equalsIgnoreCase("30")
						|| notificationTypeID.equalsIgnoreCase("31")
						|| notificationTypeID.equalsIgnoreCase("32")
						|| notificationTypeID.equalsIgnoreCase("34")
						|| notificationTypeID.equalsIgnoreCase("33")
						
						) 
				{
					
					if(!notificationTypeID.equalsIgnoreCase("24")){
						// The SOUND extra set to true is the only data passed to
						// SimpleIntentService.
						Intent msgIntent = new Intent(this,SimpleIntentService.class);
					msgIntent.putExtra("SOUND", true);
					startService(msgIntent);
					}
				}
				else if (notificationTypeID.equalsIgnoreCase("13") || notificationTypeID.equalsIgnoreCase("14")) {
					// Assessment notifications are only shown to the listed users
					JSONArray studentArray = jObject.getJSONArray("users");
					String userID = prefUtil.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID);

					// getJSONArray above throws when "users" is missing, which skips this type
					// through the catch at the end.
					if (studentArray != null && studentArray.length() > 0) {

						for (int x = 0; x < studentArray.length(); x++) {
							// The comparison is exact and case-sensitive. Each matching entry
							// posts a separate notification.
							if (studentArray.getString(x).equals(userID)) {
								final ArrayList<NotificationData> tempNotifyList = new ArrayList<NotificationData>();

								tempNotifyList.add(setNotificationValues(
										notificationTypeID, notificationMasterID));

								// The UI work is posted to the activity's UI thread because this
								// code runs on the service worker thread. With no current
								// activity, nothing is shown.
								if (MainDashBord.currentActivity != null) {
									final NotificationManager nManager = new NotificationManager(
											MainDashBord.currentActivity);
									MainDashBord.currentActivity
											.runOnUiThread(new Runnable() {
												@Override
												public void run() {

													nManager.generateCustomNotification(
															true,
															tempNotifyList);
												}
											});

								}

							}
						}
					}
				} else {
					// Covers every type not handled above, including numbers setNotificationValues
					// does not map. For example, "40" still posts a NotificationData with no type
					// or message set.
					final ArrayList<NotificationData> tempNotifyList = new ArrayList<NotificationData>();
					// A final copy is needed inside the anonymous Runnable. It also keeps the type
					// as it was when posted, even if the field changes before the Runnable runs.
					final String typeID = notificationTypeID;

					tempNotifyList.add(setNotificationValues(
							notificationTypeID, notificationMasterID));

					if (MainDashBord.currentActivity != null) {
						final NotificationManager nManager = new NotificationManager(
								MainDashBord.currentActivity);
						MainDashBord.currentActivity
								.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// screen monitor start is shown without sound
										boolean isSound;
										if (typeID.equalsIgnoreCase("35")) {
											isSound = false;
										} else {
											isSound = true;
										}
										nManager.generateCustomNotification(
												isSound,
												tempNotifyList);
									}
								});

					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Parses the type id and fills a new NotificationData with a type name and, for some types, a
	 * message. The object is returned even when nothing was set.
	 */
	private NotificationData setNotificationValues(String id, String masterID) {
		NotificationData nData = new NotificationData();

		try {

			// A non-numeric id such as "" throws here, skips the switch and is logged. The empty
			// NotificationData is still returned.
			int tempID = Integer.parseInt(id);
			// Numbers without a case leave the object untouched. For example, 9 or 29 give an
			// empty NotificationData.
			switch (tempID) {
			case 1:
				nData.setNotification_type("START");
				String value="Teacher is about to start the class";
				nData.setNotification_msg(value);
				break;
			case 2:
				nData.setNotification_type("STARTED");
				value="Class has been Started by Teacher";
				nData.setNotification_msg(value);
				break;
			case 3:
				nData.setNotification_type("LOCK");
				value="Tablet has been Locked by Teacher";
				nData.setNotification_msg(value);
				break;
			case 4:
				nData.setNotification_type("UNLOCK");
				value="Tablet has been Un-locked by Teacher";
				nData.setNotification_msg(value);
				break;
			case 5:
				nData.setNotification_type("BLOCK");
				value="Tablet display has been switched off by Teacher";
				nData.setNotification_msg(value);
				break;
			case 6:
				nData.setNotification_type("UNBLOCK");
				value="Tablet display has been switched on by Teacher ";
				nData.setNotification_msg(value);
				break;
			case 7:
				nData.setNotification_type("MUTE");
				value="Tablet sound has been Muted by Teacher";
				nData.setNotification_msg(value);
				break;
			case 8:
				nData.setNotification_type("UNMUTE");
				value="Tablet sound has been Un-muted by Teacher";
				nData.setNotification_msg(value);
				break;
			case 13:
				nData.setNotification_type("ASSESSMENT");
				value="New assessment recieved";
				nData.setNotification_msg(value);
				// Only type 13 carries a paper id, and only when the master id is not blank.
				// optString gives "" for a missing one, so no id is set.
				if (masterID != null && masterID.trim().length() > 0) {
					nData.setPaper_id(masterID);

				}
				break;
			case 14:
				nData.setNotification_type("ASSESSMENTCLOSE");
				value="Time over for Assessment";
				nData.setNotification_msg(value);
				break;
			case 15:
				nData.setNotification_type("STOP");
				value="Teacher has stopped the class";
				nData.setNotification_msg(value);
				break;
			case 16:
				nData.setNotification_type("STUDENTLOGOUT");
				value="Student has logged out";
				nData.setNotification_msg(value);
				break;
			case 17:
				nData.setNotification_type("EXITFROMCLASS");
				value="Student has left the class";
				nData.setNotification_msg(value);
				break;
			case 18:
				nData.setNotification_type("STUDENTJOINED");
				value="Student has joined the class";
				nData.setNotification_msg(value);
				break;
			case 20:
				nData.setNotification_type("FULLMODEIN");
				// The mode-change types from 20 on set an empty message, so only the type name is
				// set.
				nData.setNotification_msg("");
				break;
			case 21:
				nData.setNotification_type("FULLMODEOUT");
				nData.setNotification_msg("");
				break;
			case 22:
				nData.setNotification_type("ASSESSMENTFULLMODEIN");
				nData.setNotification_msg("");
				break;
			case 23:
				nData.setNotification_type("ASSESSMENTFULLMODEOUT");
				nData.setNotification_msg("");
				break;
			case 24:
				nData.setNotification_type("ASSESSMENTSAVED");
				nData.setNotification_msg("");
				break;
			case 35:
				nData.setNotification_type("STARTSCREENMONITOR");
				nData.setNotification_msg("");
				break;
				
			case 1001:
				nData.setNotification_type("MODETABLETCHOSSEN");
				nData.setNotification_msg("");
				break;
			case 1002:
				nData.setNotification_type("MODEWBCHOSSEN");
				nData.setNotification_msg("");
				break;
			}

		} catch (NumberFormatException e) {
			if (AppConstant.IS_WRITE_LOG) {
				LogFileWriter logWriter = LogFileWriter.getInstance();
				logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()
						+ "     Notification debug::::: ====>",
						"Notification debug:::::"
								+ "Notification debug:::::NotificationActionPerformerService NumberFormatException called ",
						NETWORK_LOG);
			}
			e.printStackTrace();
		}
		// The caller adds this object to a list and posts it whether or not any field was filled.
		return nData;
	}

}
