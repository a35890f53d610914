/*
 * Holds one recently taken chapter test and parses the server's JSON response into a list of them.
 * getRecentlyTestReport runs on any instance and creates a new instance for each entry of the
 * response's "content" array, copying every field by a JSON key of the same name. The result is
 * either a non-empty list or null, never an empty list, so callers must check for null.
 */
package com.RenviVex.ProgressReport;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Model_Recently_Test 
{
	private String subject_id="";
	private String service_id="";
	private String subject_name="";
	private String chapter_id="";
	private String chapter_name="";
	private String agregate_score="";
	private String dynamic_link="";
	private String dynamic_link_status="";
	
	private String mcq_level="";
	private String set_id="";
	
	
	
	
	public String getSubject_id() {
		return subject_id;
	}
	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}
	public String getService_id() {
		return service_id;
	}
	public void setService_id(String service_id) {
		this.service_id = service_id;
	}
	public String getSubject_name() {
		return subject_name;
	}
	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}
	public String getChapter_id() {
		return chapter_id;
	}
	public void setChapter_id(String chapter_id) {
		this.chapter_id = chapter_id;
	}
	public String getChapter_name() {
		return chapter_name;
	}
	public void setChapter_name(String chapter_name) {
		this.chapter_name = chapter_name;
	}
	public String getAgregate_score() {
		return agregate_score;
	}
	public void setAgregate_score(String agregate_score) {
		this.agregate_score = agregate_score;
	}
	public String getDynamic_link() {
		return dynamic_link;
	}
	public void setDynamic_link(String dynamic_link) {
		this.dynamic_link = dynamic_link;
	}
	public String getDynamic_link_status() {
		return dynamic_link_status;
	}
	public void setDynamic_link_status(String dynamic_link_status) {
		this.dynamic_link_status = dynamic_link_status;
	}
	public String getSet_id() {
		return set_id;
	}
	public void setSet_id(String set_id) {
		this.set_id = set_id;
	}
	
	public String getMcq_level() {
		return mcq_level;
	}
	public void setMcq_level(String mcq_level) {
		this.mcq_level = mcq_level;
	}
	
	/**
	 * Returns null in three cases: a status other than "1", a missing or empty "content" array, or
	 * text that is not JSON. The cn and user_id arguments play no part in the parse.
	 */
	public ArrayList<Model_Recently_Test> getRecentlyTestReport(String response,Context cn,String user_id)
	{
		
		ArrayList<Model_Recently_Test> RecentlyTest=null;
		try
		{
			
			JSONObject jsonobj=new JSONObject(response);
			// optString turns a JSON number into text, so both 1 and "1" count as success.
			if(jsonobj==null ||  !jsonobj.optString("status").equalsIgnoreCase("1"))
			{
				return RecentlyTest=null;
			}
			JSONArray jsonarray=jsonobj.optJSONArray("content");
			int len=0;
			if(jsonarray!=null)
			{
				len=jsonarray.length();
			}
			// A list is created only here, so an empty "content" array leaves the result null.
			if(len>0 & jsonarray!=null)
			{
				RecentlyTest=new ArrayList<Model_Recently_Test>();
				for(int j=0;j<jsonarray.length();j++)
				{
					ArrayList<Model_Recently_Test> list_week_data=new ArrayList<Model_Recently_Test>();	
				
					// An array element that is not an object leaves object null, so the next
					// setter call throws a NullPointerException. The catch below handles only
					// JSONException, so it reaches the caller.
					JSONObject object=jsonarray.optJSONObject(j);
					
					Model_Recently_Test rece =new Model_Recently_Test();
					rece.setSubject_id(object.optString("subject_id"));
					rece.setService_id(object.optString("service_id"));
					rece.setSubject_name(object.optString("subject_name"));
					rece.setChapter_id(object.optString("chapter_id"));
					rece.setChapter_name(object.optString("chapter_name"));
					// The JSON key is spelled "agregate_score" and must match the server's field
					// exactly, or the score is stored as "".
					rece.setAgregate_score(object.optString("agregate_score"));
					rece.setDynamic_link(object.optString("dynamic_link"));
					rece.setDynamic_link_status(object.optString("dynamic_link_status"));
					
					rece.setMcq_level(object.optString("mcq_level"));
					rece.setSet_id(object.optString("set_id"));

					RecentlyTest.add(rece);
				}
			}		
		}
		catch(JSONException e)
		{
			System.out.println(e.getMessage());
			// Throws away any entries already parsed, so the caller gets null, not a partial list.
			RecentlyTest=null;
		}		
		return RecentlyTest;
	}
	
}
