/*
 * Downloads the current teacher's class-section groups and stores them in the local database. In
 * the background it posts the teacher id and the stored access token to the group-detail endpoint
 * and may log the raw reply. When the response_status code is "200", each element of
 * response.group becomes a ClassSectionGroupMetadat marked ACTIVE. The whole list goes to
 * DBhelper.insertClassSectionGroup in a single call. The task returns nothing and onPostExecute
 * adds no behaviour, so the only visible result is in the database.
 */
package com.garronor.extramarks.ctp.Asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FetchAllClassGroupDetail extends AsyncTask<String, Integer, String>{
	private Context context;
	LogFileWriter fileWriter;
	private ArrayList<ClassSectionGroupMetadat> studentdata;
	SharedPrefUtil prefUtil;
	public FetchAllClassGroupDetail(Context context) {
		this.context = context;
		fileWriter = LogFileWriter.getInstance();
		prefUtil = new SharedPrefUtil(context);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected String doInBackground(String... params) {
		
		// The teacher id comes from the CLASS_TEACHER_DETAILS preferences. The token comes from
		// the "shared_pre_auth" entry, the same one the registration request reads.
		String teacherID =prefUtil.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_ID);
		try {
			JSONObject object = new JSONObject();
			object.put("teacher_id", teacherID);
			object.put("token",prefUtil.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
			// The same URL, built from the server root, the application folder and the
			// group-detail path, is passed to both the constructor and postData.
			HttpConnector httpConnector = new HttpConnector(JsonConstants.SERVER_URL+ JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.URL_GROUP_DETAIL,AppController.mInstance);
			String response = httpConnector.postData(object, JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.URL_GROUP_DETAIL);
			new MakeHTTPConnection(context);
			DBhelper helper = DBhelper.getInstance();
			 // Only when IS_WRITE_LOG is set, the response goes to standard output and to the
			 // homework log file.
			 if (AppConstant.IS_WRITE_LOG) {
				 System.out.println ("url===========" + response );
				 fileWriter.writeFile(getClass().getName() + "===response to find all class section===", response, AppConstant.HOMEWORK_LOG_FILE);
			 }
			 
			 ArrayList<ClassSectionGroupMetadat> responseList = new ArrayList<ClassSectionGroupMetadat>();
			 
			 if (response != null && response.trim().length() > 0) {
				 Log.d("ClASS-GROUP LIST", "ClASS-GROUP LIST" + response);
                    JSONObject jObject = new JSONObject(response);
                   // The code is read from the nested response_status object. A null or any value
                   // other than "200" skips parsing and leaves the database untouched.
                   String status = JsonConstants.getResponseCode(jObject.optJSONObject("response_status"));
						if (status != null && status.equalsIgnoreCase("200")) {
							JSONObject responseOnject = jObject.optJSONObject("response");
							// getJSONArray throws when "group" is missing, and a missing
							// "response" object leaves a null reference. Both end in the catch
							// below, so nothing is inserted.
							JSONArray content = responseOnject.getJSONArray("group");
							if (content != null) {
	                            for (int i = 0; i < content.length(); i++) {
	                                JSONObject c = content.getJSONObject(i);
	                                ClassSectionGroupMetadat studentdata = new ClassSectionGroupMetadat();
	                                // optString gives an empty string for an absent key, so a
	                                // missing field is stored as empty instead of failing the
	                                // element.
	                                String group_id = c.optString("group_id");
	                                studentdata.setGroup_id(group_id);
	                                
	                                String group_name = c.optString("group_name");
	                                studentdata.setGroup_name(group_name);
	                                
	                                String class_id = c.optString("class_id");
	                                studentdata.setClass_id(class_id);
	                               
	                                // "8-A" gives class "8" and section "A", split at the first
	                                // dash ("8-8-A" gives "8" and "8-A"). A value with no dash sets
	                                // neither field.
	                                if(c.optString("class_section_name").trim().length()>0){
	                                	String[] class_section =c.optString("class_section_name").split("-", 2);
	                                	if(class_section.length > 1){
	                                		studentdata.setClass_name(class_section[0]);
	                                		studentdata.setSection_name(class_section[1]);
	                                	}
	                                }
	                                
	                                String section_id = c.optString("section_id");
	                                studentdata.setSection_id(section_id);
	                                
	                                studentdata.setSubject_id(c.optString("subject_id"));
	                                studentdata.setSubject_name(c.optString("subject_name"));
	                                studentdata.setGroup_type(c.optString("group_for"));
	                                // Every fetched group is stored as ACTIVE, whatever the
	                                // response holds.
	                                studentdata.setStatus("ACTIVE");
	                                responseList.add(studentdata);
	                            }
	                            // The insert runs once, after the loop. A failure on any element,
	                            // such as a non-object entry making getJSONObject throw, stops the
	                            // whole batch from being stored.
	                            helper.insertClassSectionGroup(responseList);
							}
						}
	            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always null; callers get no result string.
		return null;
	}

	@Override
	protected void onPostExecute(final String result) {
		super.onPostExecute(result);
	}
}
