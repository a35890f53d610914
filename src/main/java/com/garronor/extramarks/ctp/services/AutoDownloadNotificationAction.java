/*
 * Refreshes one kind of content (notes, homework, daily diary, groups or polls) when a
 * notification for it arrives. Each public download method reads the fragment in R.id.container
 * and checks whether the app is in the foreground. Depending on the screen shown, it asks that
 * screen to reload through MainDashBord.RefreshList or FetchValue, calls a private fetch method,
 * or does both. The fetch methods build a query from SharedPrefUtil values, call
 * MakeHTTPConnection.makeHTTPGetRequest, parse the JSON, write rows through DBhelper and pass
 * attachment URLs to downloadFile. AppConstant.USER_TYPE chooses the teacher or student path, and
 * each public download method catches and prints its own exceptions.
 */
package com.garronor.extramarks.ctp.services;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.garronor.extramarks.ctp.Asynctask.PostAlreadyInsertedIDOnServer;
import com.garronor.extramarks.ctp.dailydiary.DailyDiaryLandingPage;
import com.garronor.extramarks.ctp.dailydiary.StudentDiaryLandingPage;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.group.GroupAssignmentList;
import com.garronor.extramarks.ctp.group.GroupChat;
import com.garronor.extramarks.ctp.group.GroupDetailPage;
import com.garronor.extramarks.ctp.group.GroupLandingPage;
import com.garronor.extramarks.ctp.group.GroupsPageStudent;
import com.garronor.extramarks.ctp.home.HomeLandingPage;
import com.garronor.extramarks.ctp.metadata.DailyDiaryMetaData;
import com.garronor.extramarks.ctp.metadata.GetNotesMetadata;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkDetailTableInfo;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkTableInfo;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.notes.LandingPageNotes;
import com.garronor.extramarks.ctp.notes.StudentNotesLandingPage;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.polls.StudentPollsLandingPage;
import com.garronor.extramarks.ctp.polls.TeacherPollsLandingPage;
import com.garronor.extramarks.ctp.student.LandingPageStudent;
import com.garronor.extramarks.ctp.student.StudentHomeworkDetails;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.FileUtil;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Utils;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.FetchValue;
import com.garronor.extramarks.homework.HomeworkDeatils;
import com.garronor.extramarks.homework.LandingPage;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no data between calls except the last looked-up fragment; every method rereads shared
 * preferences, so it works with the values stored at the time of the call.
 */
public class AutoDownloadNotificationAction
{
	/**
	 * Its R.id.container slot is read to learn which screen is showing, and it also runs the
	 * replace, remove and detach/attach transactions below.
	 */
	private FragmentManager fragmentManager;
	private DBhelper helper;
	/**
	 * downloadPollsData casts this to FragmentActivity and to MainDashBord, so on that path it has
	 * to be that activity.
	 */
	private Context context;
	private SharedPrefUtil prefUtils;
	/**
	 * Supplies isAppOnForeground, which every download method except downloadFile checks before
	 * touching a screen.
	 */
	Utils utils;
	/**
	 * File names handed to LogFileWriter.writeFile for the request traces and the
	 * attachment-download traces.
	 */
	private String NETWORK_LOG="NetworkLog.txt";
	private String FTP_LOG="FTPlog.txt";
	/**
	 * Used by the catch blocks of the fetch methods to write exception files, whatever the
	 * IS_WRITE_LOG setting.
	 */
	LogFileWriter logWriter;
	/**
	 * Overwritten by each download method from findFragmentById before it is tested, so a value
	 * left by an earlier call is never used.
	 */
	private Fragment fragment;

	/**
	 * Takes the shared DBhelper and LogFileWriter instances and builds a SharedPrefUtil on the
	 * given context; the log line only records construction when IS_WRITE_LOG is set.
	 */
	public AutoDownloadNotificationAction(Context ctx,FragmentManager fm)
	{
		context = ctx;
		fragmentManager = fm;
		helper = DBhelper.getInstance();
		prefUtils = new SharedPrefUtil(context);
		logWriter=LogFileWriter.getInstance();
		if (AppConstant.IS_WRITE_LOG)
		{
			LogFileWriter logWriter = LogFileWriter.getInstance();
			logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     Notification debug::::: ====>", "Notification debug:::::AutoDownloadNotificationAction  AutoDownloadNotificationAction -------Constracter", NETWORK_LOG);
		}
		utils=new Utils();
	}

	/**
	 * Fetch the notes for Teacher or Student
	 */
	@SuppressWarnings("static-access")
	public void downloadNotes()
	{
		try
		{
			fragment=fragmentManager.findFragmentById(R.id.container);
			System.out.println("Fragment is::::"+fragment);
			// A null fragment means nothing is shown in the container, so the notes are fetched
			// for whichever user type is signed in.
			if(fragment!=null)
			{
				if(AppConstant.USER_TYPE.equalsIgnoreCase("Teacher"))
				{
					if(utils.isAppOnForeground())
					{
						if(fragment instanceof LandingPageNotes)
						{
							// When the notes screen is showing, it reloads itself with five empty
							// arguments and no server fetch is made here; the cast requires
							// LandingPageNotes to implement MainDashBord.RefreshList.
							MainDashBord.RefreshList frag=(MainDashBord.RefreshList) fragment;
							frag.refreshListData("", "", "", "", "");
						}
						else
						{
							fetchNotesData();
						}
					}
					else
					{
						// In the background no screen can reload, so the data is fetched to keep
						// local storage current.
						fetchNotesData();
					}
				}
				else
				{
					if(utils.isAppOnForeground())
					{
						if(fragment instanceof StudentNotesLandingPage)
						{
							MainDashBord.RefreshList frag=(MainDashBord.RefreshList) fragment;
							frag.refreshListData("", "", "", "", "");
						}
						else
						{
							fetchNotesData();
						}
					}
					else
					{
						fetchNotesData();
					}
				}
			}
			else
			{
				fetchNotesData();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Fetch the latest assignment data from server
	 */
	@SuppressWarnings("static-access")
	public void downloadAssignmentForStudent()
	{
		if (AppConstant.IS_WRITE_LOG)
		{
			LogFileWriter logWriter = LogFileWriter.getInstance();
			logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     FTP debug::::: ====>", "AutoDownloadNotificationAction  downloadAssignmentForStudent ---------------type:::StudentHomework", FTP_LOG);
		}
		// The fragment is read before the foreground check, but it is only consulted on the
		// foreground path.
		fragment=fragmentManager.findFragmentById(R.id.container);
		try
		{
			if(utils.isAppOnForeground())
			{
				if(fragment!=null)
				{
					if((fragment instanceof LandingPageStudent) || fragment instanceof HomeLandingPage)
					{
						// The fetch call returns before refreshListData runs, so the list or home
						// screen reloads after the request has finished.
						fetchStudentAssignmentData();
						MainDashBord.RefreshList frag = (MainDashBord.RefreshList) fragment;
						frag.refreshListData("", "", "", "", "");
					}
					else if(fragment instanceof StudentHomeworkDetails)
					{
						FetchValue frag=(FetchValue)fragment;
						// The detail screen gets the master id that was stored under
						// NOTIFICATION_ASSIGNMENT_MASTER_ID, with position 0, through
						// FetchValue.changeValOfPos; no server fetch is made on this path.
						String master_id= prefUtils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.NOTIFICATION_ASSIGNMENT_MASTER_ID);
						frag.changeValOfPos(master_id, 0);
					}
					else
					{
						fetchStudentAssignmentData();
					}
				}
				else
				{
					fetchStudentAssignmentData();
				}
			}
			else
			{
				fetchStudentAssignmentData();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Fetch the latest assignment data from server
	 */
	@SuppressWarnings("static-access")
	public void downloadAssignmentForTeacher()
	{
		try
		{
			ArrayList<TeacherHomeworkTableInfo> tempList = new ArrayList<TeacherHomeworkTableInfo>();
			tempList.clear();

			// Master id of the submitted homework; it selects which assignment's student details
			// are downloaded in every branch below.
			String master_id = prefUtils.fetch_Single_Value_From_SPF(AppConstant.NOTIFICATION_PREF, AppConstant.HOMEWORK_SUBMITTED_MASTER_ID);

			// All branches fetch the homework list and, only when it has rows, the details for
			// master_id; they differ only in how the visible screen is updated afterwards.
			if (utils.isAppOnForeground())
			{
				fragment=fragmentManager.findFragmentById(R.id.container);
				if (fragment instanceof LandingPage || fragment instanceof HomeLandingPage)
				{
					tempList.addAll(fetchTeacherAssignmentData());
					// if list size is greater zero so fetch the details
					// related to assignment
					if (tempList.size() > 0)
					{
						fetchteacherAssignmentDetailData(master_id, tempList);
					}
					MainDashBord.RefreshList frag = (MainDashBord.RefreshList) fragment;
					frag.refreshListData("", "", "", "", "");
				}
				else if (fragment instanceof HomeworkDeatils)
				{
					tempList.addAll(fetchTeacherAssignmentData());
					if (tempList.size() > 0)
					{
						fetchteacherAssignmentDetailData(master_id, tempList);
					}
					// Detaching and attaching the same fragment in one transaction rebuilds its
					// view, so the detail screen redraws after both fetches have returned.
					FragmentTransaction ft = fragmentManager.beginTransaction().detach(fragment).attach(fragment);
					ft.commit();
				}
				else
				{
					tempList.addAll(fetchTeacherAssignmentData());
					// if list size is greater zero so fetch the details
					// related to assignment
					if (tempList.size() > 0)
					{
						fetchteacherAssignmentDetailData(master_id, tempList);
					}
				}
			}
			else
			{
				tempList.addAll(fetchTeacherAssignmentData());
				// if list size is greater zero so fetch the details
				// related to assignment
				if (tempList.size() > 0)
				{
					fetchteacherAssignmentDetailData(master_id, tempList);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Method for the fetching the updated diary details for both teacher and
	 * the student
	 */
	public void downloadDailyDiaryData()
	{
		 try
		{
			 fragmentManager.beginTransaction();
			 fragment=fragmentManager.findFragmentById(R.id.container);
			// Both user types always fetch the diary; a screen is refreshed only in the foreground
			// and only when it is the diary screen for that user type or the home screen.
			if(AppConstant.USER_TYPE.equalsIgnoreCase("Teacher"))
			{
				if(utils.isAppOnForeground())
				{
					if(AppConstant.IS_WRITE_LOG)
						System.out.println("Fragment is::::"+fragment);
					
					if(fragment instanceof DailyDiaryLandingPage ||
						fragment instanceof HomeLandingPage )
					{
						fetchDailyDiaryData();
						MainDashBord.RefreshList frag=(MainDashBord.RefreshList) fragment;
						frag.refreshListData("", "", "", "", "");
					}
					else 
					{
						fetchDailyDiaryData();
					}
				}
				else
				{
					fetchDailyDiaryData();
				}
			}
			else
			{
				if(utils.isAppOnForeground())
				{
					if(AppConstant.IS_WRITE_LOG)
						System.out.println("Fragment is::::"+fragment);
					
					if(fragment instanceof StudentDiaryLandingPage || fragment instanceof HomeLandingPage)
					{
						fetchDailyDiaryData();
						MainDashBord.RefreshList frag=(MainDashBord.RefreshList) fragment;
						frag.refreshListData("", "", "", "", "");
					}
					else
					{
						fetchDailyDiaryData();
					}
				}
				else
				{
					fetchDailyDiaryData();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Method for the fetching the updated Group details for both teacher and
	 * the student
	 */
	@SuppressWarnings({ "static-access", "unused" })
	public void downloadGroupData()
	{
		try
		{
			fragment=fragmentManager.findFragmentById(R.id.container);
			// No data is fetched in this method; only a screen that is in the foreground is
			// updated, and in the background nothing happens.
			if(AppConstant.USER_TYPE.equalsIgnoreCase("Teacher"))
			{
				if(utils.isAppOnForeground())
				{
					if(AppConstant.IS_WRITE_LOG)
						System.out.println("Fragment is::::"+fragment);
					
					if(fragment instanceof GroupLandingPage)
					{
						// Replacing the container with a fresh GroupLandingPage rebuilds the
						// teacher's group list from scratch.
						fragmentManager.beginTransaction().replace(R.id.container, new GroupLandingPage()).commit();
					}
					if(fragment instanceof GroupDetailPage)
					{
						FetchValue frag=(FetchValue)fragment;
						// The teacher's group detail page reloads through
						// FetchValue.returnValueFromDialog with the key group_refresh.
						frag.returnValueFromDialog("", "group_refresh");
					}
				}
			}
			else
			{
				if(utils.isAppOnForeground())
				{
					if(AppConstant.IS_WRITE_LOG)
						System.out.println("Fragment is::::"+fragment);
					
					if(fragment instanceof GroupsPageStudent)
					{
						MainDashBord.RefreshList frag=(MainDashBord.RefreshList) fragment;
						frag.refreshListData("", "", "", "", "");
					}
					else if(fragment instanceof GroupAssignmentList)
					{
						MainDashBord.RefreshList frag=(MainDashBord.RefreshList) fragment;
						// The group assignment list gets the current chat state flag as its first
						// argument.
						frag.refreshListData(AppConstant.IS_CHAT_START_OR_STOP, "", "", "", "");
					}
					else if(fragment instanceof GroupChat)
					{
						// Only a stop flag closes the open chat; any other chat state leaves
						// GroupChat on screen.
						if(AppConstant.IS_CHAT_START_OR_STOP.equalsIgnoreCase("stop"))
						{
					        fragmentManager.beginTransaction().remove(fragment).commit();
					        // The action bar and chat icon changes are posted to the UI thread of
					        // MainDashBord.currentActivity; the icon is hidden only when
					        // GroupAssignmentList has set one.
					        MainDashBord.currentActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() 
								{
									(MainDashBord.currentActivity).getSupportActionBar().show();
									if(GroupAssignmentList.chatIcon!=null)
										GroupAssignmentList.chatIcon.setVisibility(View.GONE);
								}
							});
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Refresh the poll screens or mark the active polls as finished in the
	 * local database
	 * 
	 * @param type notification type
	 */
	@SuppressWarnings("static-access")
	public void downloadPollsData(String type)
	{
		try
		{
			fragment = fragmentManager.findFragmentById(R.id.container);
			// There are three cases: student with Polls, teacher with poll_answer, and poll_stop
			// for either user. Any other pair does nothing, e.g. a student who gets poll_answer
			// matches none of the three conditions.
			if (!AppConstant.USER_TYPE.equalsIgnoreCase("Teacher") && type.equalsIgnoreCase("Polls"))
			{
				if (utils.isAppOnForeground())
				{
					if (fragment instanceof StudentPollsLandingPage)
					{
						MainDashBord.RefreshList frag = (MainDashBord.RefreshList) fragment;
						frag.refreshListData("", "", "", "", "");
					}
					else
					{
						// A student who is on another screen is switched to a new
						// StudentPollsLandingPage on the UI thread, and the drawer is closed at
						// POLL_SLIDER_POSITION; in the background nothing happens.
						final StudentPollsLandingPage frag = new StudentPollsLandingPage();
						MainDashBord.currentActivity.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.container, frag);
								ft.commit();
								((MainDashBord) context).closeDrawer(AppConstant.POLL_SLIDER_POSITION, AppConstant.USER_TYPE);
							}
						});
					}
				}
			}
			else if (AppConstant.USER_TYPE.equalsIgnoreCase("Teacher") && type.equalsIgnoreCase("poll_answer"))
			{
				if (utils.isAppOnForeground())
				{
					if (fragment instanceof TeacherPollsLandingPage)
					{
						MainDashBord.RefreshList frag = (MainDashBord.RefreshList) fragment;
						// Only a teacher who is already viewing the poll list is refreshed; "1" is
						// passed as the fifth argument.
						frag.refreshListData("", "", "", "", "1");
					}
				}
			}
			else if (type.equalsIgnoreCase("poll_stop"))
			{
				DBhelper dbhelper = DBhelper.getInstance();
				// This marks every poll that is still Active as finished, not only the stopped
				// one. It runs whether or not the app is in the foreground.
				String updateSql = "UPDATE table_teacher_poll_data SET poll_shared_status='Finished' , poll_status='Finished' WHERE poll_status='Active'";
				Log.e("updateSql", "" + updateSql);
				dbhelper.executeSQLQuery(updateSql);

				if (utils.isAppOnForeground())
				{
					if (fragment instanceof TeacherPollsLandingPage || fragment instanceof StudentPollsLandingPage)
					{
						MainDashBord.RefreshList frag = (MainDashBord.RefreshList) fragment;
						// The database update runs first, so it has been applied before either
						// poll screen is asked to refresh with poll_stop.
						frag.refreshListData("", "", "", "poll_stop", "1");
					}
				}
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Unlike the fetch methods, exceptions here reach POLLING_FILE only when IS_WRITE_LOG
			// is set.
			if (AppConstant.IS_WRITE_LOG)
				logWriter.writeExceptionFile("fetching notes in auto download---", e, AppConstant.POLLING_FILE);
		}
	}

	/**
	 * Turns the JSON text null into an empty string and returns any other value unchanged and
	 * untrimmed; " NULL " gives "" while " abc " stays " abc ". A null argument throws
	 * NullPointerException from trim.
	 */
	public String nullCheckfunction(String dataJsonObject)
	{
		boolean nullcheckstring = dataJsonObject.trim().equalsIgnoreCase("null");

		return (nullcheckstring) ? "" : dataJsonObject;
	}

	/**
	 * download the notes from server
	 */
	private void fetchNotesData()
	{
		try
		{
			if (AppConstant.IS_WRITE_LOG)
			{
				LogFileWriter logWriter = LogFileWriter.getInstance();
				logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     Notification debug::::: ====>", "Notification debug:::::AutoDownloadNotificationAction  fetchNotesData -------function", NETWORK_LOG);
			}
			
			ArrayList<GetNotesMetadata> resultList=new ArrayList<>();
			String url;
			// A teacher query uses the id from the database with subject, class and section set to
			// 0, and a student query uses the ids stored in STUDENT_CLASS_INFO. Both send
			// SELECTED_DATE as from_date and to_date, so a single day is requested.
			if(AppConstant.USER_TYPE.equalsIgnoreCase("Teacher"))
			{
				String teacherID = helper.readTeacherId();
				url = "?school_id=" + prefUtils.fetch_Single_Value_From_SPF("school_details", "school_id") + "&teacher_id=" + teacherID + "&subject_id=" + "0" + "&class_id=0" + "&section_id=0"+"&from_date=" + prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE) + "&to_date=" + prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE)+ "&access_token=" +prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
			}
			else
			{
				String studentID = prefUtils.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Student_id");
				String classID = prefUtils.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Class_id");
				String sectionID = prefUtils.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Section_id");

				url = "?school_id=" + prefUtils.fetch_Single_Value_From_SPF("school_details", "school_id") + "&student_id=" + studentID + "&subject_id=0" + "&class_id=" + classID + "&section_id=" + sectionID+"&from_date=" + prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE) + "&to_date=" + prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE)+ "&access_token=" +prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
			}

			MakeHTTPConnection httpConn = new MakeHTTPConnection(context);
			// The query string starts with "?" and is appended directly to the notes index path.
			String response=httpConn.makeHTTPGetRequest(JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.URL_NOTES_INDEX +url);
			
			if (AppConstant.IS_WRITE_LOG)
			{
				// the access token is masked before the url goes to the log file
				String loggedUrl = (JsonConstants.SERVER_URL+JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.URL_NOTES_INDEX +url).replaceAll("access_token=[^&]*", "access_token=***");
				LogFileWriter logWriter = LogFileWriter.getInstance();
				logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     Notification debug::::: ====>", "Notification debug:::::AutoDownloadNotificationAction  fetchNotesData ---function request url is:" + loggedUrl + "-------------------Server response is:----" + response, NETWORK_LOG);
			}
			// A null or blank response skips all parsing; a body that is not JSON throws from the
			// JSONObject constructor and is logged to NOTES_LOG_FILE.
			if(response!=null && response.trim().length()>0)
			{
				
				Log.d("NOTES: DETAIL Response", response);
				
				resultList = JsonParsing.parseTeacherNotesLisitingData(new JSONObject(response),"","","","","insert");
				Log.d("NOTES: DETAIL List Size ",resultList.size()+"");
				
				if(resultList!=null && resultList.size()>0)
				{
					
					try
					{
						// Ids read from Teacher_Notes using notes_id and notes_sync are sent
						// through PostAlreadyInsertedIDOnServer; a failure here has its own catch,
						// so the attachment downloads still run.
						ArrayList<String> insertedIDList = DBhelper.getInstance().readAlreadyInsertedIds("Teacher_Notes", "notes_id", "notes_sync");
						new PostAlreadyInsertedIDOnServer(context, insertedIDList, "NOTES").execute();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					
					// Each parsed note's attachment list is downloaded into the notes directory,
					// one downloadFile call per note.
					for(int i=0;i<resultList.size();i++)
					{
						downloadFile(resultList.get(i).getListAttach(), JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES);
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			logWriter.writeExceptionFile("fetching notes in auto download---", e, AppConstant.NOTES_LOG_FILE);
		}
	}

	/**
	 * download the diary from server
	 */
	private void fetchDailyDiaryData()
	{
		try
		{
			ArrayList<DailyDiaryMetaData> tempDailyDiaryData = new ArrayList<DailyDiaryMetaData>();

			// These start empty, so for a user type that is neither Teacher nor Student the class,
			// section, subject and date parameters are sent empty.
			String class_id = "";
			String section_id = "";
			String subject_id = "";
			String date = "";
			String user_id = prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID);
			String school_id = prefUtils.fetch_Single_Value_From_SPF("school_details", "school_id");

			if (AppConstant.USER_TYPE.equalsIgnoreCase("Teacher"))
			{

				class_id = "0";
				section_id = "0";
				subject_id = "0";
				date = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);
			}
			else if (AppConstant.USER_TYPE.equalsIgnoreCase("Student"))
			{
				class_id = prefUtils.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Class_id");
				section_id = prefUtils.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Section_id");
				subject_id = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID);
				date = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);
			}

			// When AppConstant.IS_ONLINE is false the method does nothing.
			if(AppConstant.IS_ONLINE)
			{
				// Every parameter is placed in the URL exactly as it was read, and diary_type is
				// left empty.
				String url = JsonConstants.SERVER_URL+JsonConstants.APPLICATION_FOLDER_PATH+"diary/get/?"
						+"user_type="+AppConstant.USER_TYPE.toUpperCase()
						+"&user_id="+user_id
						+"&school_id="+school_id
						+"&class_id="+class_id
						+"&section_id="+section_id
						+"&subject_id="+subject_id
						+"&from_date="+date
						+"&to_date="+date
						+"&diary_type=";

				MakeHTTPConnection httpConn = new MakeHTTPConnection(context);

				String response = httpConn.makeHTTPGetRequest(url);
				System.out.println("===Daily diary responce===" + response);

				if (response != null && response.trim().length() > 0)
				{

					if (AppConstant.IS_WRITE_LOG)
						System.out.println("response of landing screen is=====" + response);

					JSONObject jObject = new JSONObject(response);
					String status = jObject.optString("status");
					// optString gives an empty string for a missing key, so only an explicit
					// status of 1 lets the parsing continue.
					if (status != null && status.equalsIgnoreCase("1"))
					{

						tempDailyDiaryData = JsonParsing.parseteacherDiaryLisitingData(jObject, "Message");
						if (tempDailyDiaryData != null && tempDailyDiaryData.size() > 0)
						{
							DBhelper dbhelper = DBhelper.getInstance();
							// The insert runs before the ids are read from Daily_Diary, so that
							// read sees the table as it is after this insert.
							dbhelper.insertIntoDailyDiaryTable(tempDailyDiaryData, "Daily_Diary");
							
							try
							{
								ArrayList<String> insertedIDList = DBhelper.getInstance().readAlreadyInsertedIds("Daily_Diary", "daily_diary_id", "sync_server");
								new PostAlreadyInsertedIDOnServer(context, insertedIDList, "DIARY").execute();
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							
							
							for(int i=0;i<tempDailyDiaryData.size();i++)
							{
								downloadFile(tempDailyDiaryData.get(i).getAttachmentListData(), JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY);
							}
						}
					}

				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			logWriter.writeExceptionFile("fetching notes in auto download---", e, AppConstant.DIARY_LOG_FILE);
		}
	}

	/**
	 * download the assignment from server and set the data in local database
	 */
	private void fetchStudentAssignmentData()
	{	
		String classID = prefUtils.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Class_id");
		String sectionID = prefUtils.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Section_id");
		String studentID = prefUtils.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Student_id");

		String date = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);

		try
		{
			// A one-element array holding 0 is passed as the id list, and the selected date is
			// used as both start and end of the range.
			JSONArray array = new JSONArray();
			array.put(0);

			JsonParsing.fetchingStudentHomeworkFromServer(studentID, classID, sectionID, array, date,date);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			logWriter.writeExceptionFile("fetching notes in auto download---", e, AppConstant.HOMEWORK_LOG_FILE);
		}
	}

	/**
	 * download the assignment from server and set the data in local database
	 */
	private ArrayList<TeacherHomeworkTableInfo> fetchTeacherAssignmentData()
	{
		// The result is never null: if teacher id lookup or the request throws, the exception is
		// caught and whatever tempList holds by then is returned, often empty.
		ArrayList<TeacherHomeworkTableInfo> tempList = new ArrayList<TeacherHomeworkTableInfo>();
		try
		{
			String teacherID = helper.readTeacherId();
			prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
			prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
			prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID);
			String date = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);

			JSONArray id_array = new JSONArray();
			id_array.put(0);

			// Class and section are both sent as "0", and the selected date is the start and end
			// of the range.
			tempList.addAll(new JsonParsing(context).fetchingTeacherHomeworkFromServer(teacherID, "0","0", id_array, date,date));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return tempList;
	}

	/**
	 * Fetch the details of assignment and set into database
	 * 
	 * @param master_id
	 * @param tempList
	 */
	@SuppressWarnings("null")
	private void fetchteacherAssignmentDetailData(String master_id, ArrayList<TeacherHomeworkTableInfo> tempList)
	{
		// Makes sure the detail table exists before the delete and insert below; it runs outside
		// the try, so a failure here goes to the caller's catch.
		helper.createTeacherHomeworkDetail_Table();
		String groupNamesAssigned = "";
		ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo = new ArrayList<TeacherHomeworkDetailTableInfo>();
		try
		{
			Log.e("", "master id==" + master_id);
			if(AppConstant.IS_ONLINE)
			{
				// The school id comes from AppConstant.SCHOOL_IDD, not from the school_details
				// preference used by the other requests.
				String url="assignment_master_id=" + master_id + "&school_id=" + AppConstant.SCHOOL_IDD;
				
				MakeHTTPConnection httpConn = new MakeHTTPConnection(context);
				String response=httpConn.makeHTTPGetRequest(JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + "assignment/get/?" +url+"&access_token="+prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
				Log.e("homewrok details", "" + response);
				if(response!=null && response.trim().length()>0)
				{
					JSONObject jObject = new JSONObject(response);
					String status = jObject.optString("status");
					if (status != null && status.equalsIgnoreCase("1"))
					{
						// contents must hold group and student_info arrays; if either is missing,
						// a JSONException goes to the outer catch and nothing is written.
						JSONObject groupInfo = jObject.getJSONObject("contents");
						JSONArray group = groupInfo.getJSONArray("group");
						// Each pass appends to groupNamesAssigned, so it ends up holding every
						// entry of the group array. An empty array leaves it as "".
						for (int j = 0; j < group.length(); j++)
						{
							// For a group array of A and B, the first pass gives "A" and the
							// second gives "A, B".
							groupNamesAssigned = groupNamesAssigned.length() > 0 ? groupNamesAssigned + ", " + group.getString(j) : group.getString(j);
						}
						JSONArray content = groupInfo.getJSONArray("student_info");
						getAssignmentsInfo.clear();
						// The homework with this master id supplies the date, class, section and
						// subject for every detail row; if it is not in tempList, each row keeps
						// the server's own values.
						TeacherHomeworkTableInfo homework = new TeacherHomeworkTableInfo();
						for (TeacherHomeworkTableInfo each : tempList)
						{
							if (each.getAssignment_master_id() != null && each.getAssignment_master_id().equals(master_id))
							{
								homework = each;
								break;
							}
						}
						// Each detail row is built from the student_info array with the joined
						// group names, the master id and the matching homework's date, class,
						// section and subject.
						getAssignmentsInfo.addAll(JsonConstants.parseHomeworkDteails(content, groupNamesAssigned, master_id, homework.getDateTime(), homework.getClass_Name(), homework.getSection_Name(), homework.getSubject_Name()));

						try
						{
							// Rows for this master id are replaced only when the server returned
							// at least one; an empty result leaves the old rows in place.
							if (getAssignmentsInfo.size() > 0)
							{
								// clear local database; quotes in the id are escaped for the SQL literal
								String escapedMasterId = master_id == null ? null : master_id.replace("'", "''");
								helper.executeSQLQuery("delete from Teacher_Homework_Detail WHERE assign_master_id='" + escapedMasterId + "'");
								// The insert follows the delete, so the table holds only the newly
								// parsed rows for this master id.
								helper.insertIntoTeacherHomeworkDetail_Table(getAssignmentsInfo);
							}
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			logWriter.writeExceptionFile("fetching notes in auto download---", e, AppConstant.HOMEWORK_LOG_FILE);
		}
	}

	public void fetchPollData()
	{
		
	}
	
	
	/**
	 * Copies the URLs into an array and passes them with the target directory to
	 * FileUtil.downloadFile under the tag AutoDownload. An empty list skips the download, and a
	 * null list throws inside the try, where it is only printed.
	 */
	public void downloadFile(ArrayList<String> attachment, final String downloadPath)
	{
		try
		{
			String[] allURLS=new String[attachment.size()];
			attachment.toArray(allURLS);
			
			if (AppConstant.IS_WRITE_LOG)
			{
				LogFileWriter logWriter = LogFileWriter.getInstance();
				logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     FTP debug::::: ====>", "AutoDownloadNotificationAction  downloadFile ---------------allURLS:::" + attachment.toString(), FTP_LOG);
			}
			
			if(allURLS!=null && allURLS.length>0)
				FileUtil.downloadFile(context,allURLS, downloadPath,"AutoDownload");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
