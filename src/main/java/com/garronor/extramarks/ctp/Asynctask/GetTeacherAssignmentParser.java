/*
 * Fetches the teacher's assignments from the server in the background and turns them into
 * TeacherHomeworkTableInfo records kept in the static getstudentassignments list. onPreExecute
 * creates the preferences helper, and doInBackground then uses it to read the access token. The
 * inner JSONParser posts to the assignment endpoint and parses the body through the task's own is,
 * json and jObj fields. Each element of the response's "contents" array becomes one record, with
 * its attachment names joined into one string. The task returns null, so results are read from the
 * static list, not from onPostExecute.
 */
package com.garronor.extramarks.ctp.Asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.garronor.extramarks.ctp.metadata.TeacherHomeworkTableInfo;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTeacherAssignmentParser extends AsyncTask<String, String, String>
{
	/**
	 * doInBackground and the inner JSONParser share these fields: the parser writes the response
	 * stream, the body text and the parsed object here. A task instance runs once, so they start
	 * out null and empty.
	 */
	InputStream is                   		  = null;
	JSONObject jObj                  		  = null;
	String json                      		  = "";
	JSONArray content 				 		  = null;
	SharedPrefUtil pref_utils;
	private static final String TAG_Statuc       = "status";
	public static final String TAG_Content       = "contents";
	
	/**
	 * Each run replaces this with a new empty list and fills it in place. Readers see an empty
	 * list when the request or the parse fails, and a partial list when a later element fails.
	 */
	public static List<TeacherHomeworkTableInfo> getstudentassignments;
	public static final String STUDENT_ASSIGNMENT_TITLE    = "assignment_title";
	public static final String STUDENT_REMARK              = "remark";
	public static final String STUDENT_ASSIGNMENT_STATUS   = "assignment_status";
	public static final String STUDENT_Marks               = "marks";
	public static final String STUDENT_ASSIGNMENT_MASTERID = "assignment_master_id";
	public static final String STUDENT_TEACHER_ID          = "teacher_id";
	public static final String STUDENT_STUDENT_ID          = "student_id";
	public static final String STUDENT_SUBJECT_ID          = "subject_id";
	public static final String MODE                        = "mode";
	public static final String STUDENT_CLASS_ID            = "class_id";
	public static final String STUDENT_MASTERSECTION_ID    = "master_section_id"; 
	
	public static final String RECIEVED                    = "recieved";
	
	public static final String STATUS                      = "status";
	public static final String HW_STATUS                   = "h_status";
	
	public static final String STUDENT_RECEIVED            = "recieved";
	public static final String STUDENT_SUBMIT              = "submitted";
	public static final String STUDENT_ASSIGNED            = "assigned";
	public static final String STUDENT_ASSINED_BY          = "assigned_by";
	public static final String CONTENT                     = "content";
	public static final String STUDENT_CONTENT             = "content";
	public static final String ATTACHEMENT                 = "attachments";
	public static final String STUDENT_ATTACHMENTS         = "attachments";
	public static final String STUDENT_STATUS     		   = "status";
	/*-----------------Teacher Data Tags-------------*/

	public static final String SECTION_ID        = "section_id";
	public static final String CLASS_ID          = "class_id";
	public static final String TEACHER_ID        = "teacher_id";
	public static final String SUBJECT_NAME      = "subject_name";
	public static final String SUBJECT_ID        = "subject_id";
	public static final String TITLE             = "assignment_title";
	public static final String ASSIGNMENT_ID     = "assignment_id";
	public static final String ASSIGNMENT_TOPICSTATUS     = "assignment_topic_status";
	public static final String DETAIL_OF_ASSIGNED_CLASS     = "assigned_to";
	public static final String GROUP_IDS            = "group_id";
	
	public static final String ADDED_DATE        = "added_date";
	public static final String TARGER_DATE	     = "target_date";
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// onPreExecute runs on the UI thread before doInBackground, so pref_utils is ready when
		// the URL is built. Its context is the application instance, not an activity.
		pref_utils= new SharedPrefUtil(AppController.mInstance);
	}
	
	@Override
	protected String doInBackground(String... strings) 
	{
		ArrayList<String>dd=new ArrayList<String>();
		
		// JSONParser is an inner class, so its request writes into this task's is, json and jObj
		// fields.
		JSONParser jParser =new JSONParser();	
		// The access token comes from the "shared_pre_auth" preferences under "auth_access_token"
		// and is sent in the request's query.
		JSONObject json	= jParser.getJSONFromUrl(JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + "assignment/get"+"?access_token="+pref_utils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token")); 
		getstudentassignments = new ArrayList<TeacherHomeworkTableInfo>();
		// A null object means the request or the parse failed, and the list stays empty.
		if (json == null) {
			return null;
		}
		
		try
		{
			// getJSONArray throws when "contents" is missing or is not an array; that goes to the
			// catch below with no records added.
			content					= json.getJSONArray(TAG_Content);
			int  status             = json.optInt(TAG_Statuc);
		
			for(int i=0; i<content.length();i++){
				
				JSONObject dataJsonObject = content.getJSONObject(i);
				String attachment = "";
				TeacherHomeworkTableInfo tempStudentAssignmentMetaData=new TeacherHomeworkTableInfo();
				
				// optString returns an empty string for a missing key, so a sparse element still
				// yields a record. The assignment id is stored in the master-id field.
				tempStudentAssignmentMetaData.setClass_st(dataJsonObject.optString(CLASS_ID));
				tempStudentAssignmentMetaData.setSection(dataJsonObject.optString(SECTION_ID));
				tempStudentAssignmentMetaData.setContent(dataJsonObject.optString(CONTENT));
				tempStudentAssignmentMetaData.setSubjectId(dataJsonObject.optString(SUBJECT_ID));
				tempStudentAssignmentMetaData.setAssignment_master_id(dataJsonObject.optString(ASSIGNMENT_ID));			
				
				
				tempStudentAssignmentMetaData.setTitle(dataJsonObject.optString(TITLE));
				tempStudentAssignmentMetaData.setDate(dataJsonObject.optString(ADDED_DATE));
				tempStudentAssignmentMetaData.setReceived(dataJsonObject.optString(RECIEVED));
				
				JSONArray mArray = dataJsonObject.optJSONArray(STUDENT_ATTACHMENTS);
				// A missing or non-array attachments value counts as zero files.
				int total_filse = mArray == null ? 0 : mArray.length();
				
				// attachments are joined with "#@#"
				for(int j=0; j<total_filse;j++){
					
					// The separator goes only between names. For ["a.pdf", "b.jpg"] the result is
					// "a.pdf#@#b.jpg", one file gives just its name, and no files give an empty
					// string.
					if(j<total_filse-1){
						attachment += mArray.getString(j)+"#@#";
					}else{
						attachment += mArray.getString(j);
					}
					
				}
             tempStudentAssignmentMetaData.setAttachment(attachment);
    		 getstudentassignments.add(tempStudentAssignmentMetaData);
			}	

		}
		catch (JSONException e) 
		{
			// Records parsed before the failing element stay in the list.
			e.printStackTrace();
		}
		
		// The result is always null, so callers read getstudentassignments instead.
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) {
     super.onPostExecute(result);
	}
	
	private class JSONParser 
	{
		 JSONParser() 
		 {
			 
		 }
		 
		 public JSONObject getJSONFromUrl(String url) 
		 {		
			 try 
			 {
				// The request is a POST with no body, so every parameter travels in the URL. On
				// any of the caught exceptions, is stays null and the read below fails.
				DefaultHttpClient httpClient = new DefaultHttpClient();				
				HttpPost httpPost            = new HttpPost(url);				
				HttpResponse httpResponse    = httpClient.execute(httpPost);				
				HttpEntity httpEntity        = httpResponse.getEntity();				
				is 					         = httpEntity.getContent();
			 } 
			 
			 catch (UnsupportedEncodingException e) {				
				e.printStackTrace();
			 } 
			 
			 catch (ClientProtocolException e) {
				e.printStackTrace();
			 } 
			 
			 catch (IOException e) {				
				e.printStackTrace();
			 }
		  
		  try 
		  {			
				// The body is decoded as UTF-8. readLine strips line ends, so "\n" is
				// put back after each line; JSONObject ignores the trailing whitespace.
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);				
				StringBuilder sb      = new StringBuilder();
				String line           = null;
			    
				while ((line = reader.readLine()) != null) 
				  sb.append(line + "\n");
			    
				is.close();
				json = sb.toString();
		  } 
		  
		  catch (Exception e) 
		  {
			// When is is null the reader throws, and json keeps its previous value, which is empty
			// for a fresh task.
			Log.e("Buffer Error", "Error converting result " + e.toString());
		  }
	 
		  try 
		  {
			// An empty or non-JSON body throws here and leaves jObj null, which doInBackground
			// treats as a failed request.
			jObj = new JSONObject(json);
		  } 
	 
		  catch (JSONException e) 
		  {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		  }
		
		return jObj;
	  }
   }
}
