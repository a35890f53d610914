/*
 * Holds one subject's performance summary and its weak chapters, and turns a server JSON response
 * into a list of these records. getPerformanceProgress runs on any instance and builds new
 * instances from the response's "content" array. Each subject's nested "detail.weak_areas" array
 * becomes Model_WeekAreas items attached to that subject. A status other than "1" gives an empty
 * list, while text that is not JSON gives null.
 */
package com.RenviVex.ProgressReport;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Model_Performance_Report 
{
	String subject_id = "";
	String subject_name = "";
	String subject_icon = "";
	String color_ = "";
	String service_id = "";
	String avarage_score = "";

	
	
	
	/**
	 * Starts empty. The setter stores the caller's list reference in place of this one.
	 */
	ArrayList<Model_WeekAreas> list_week_areas = new ArrayList<Model_WeekAreas>();
	
	
	
	public String getSubject_id() {
		return subject_id;
	}
	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}
	public String getSubject_name() {
		return subject_name;
	}
	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}
	public String getSubject_icon() {
		return subject_icon;
	}
	public void setSubject_icon(String subject_icon) {
		this.subject_icon = subject_icon;
	}
	public String getColor_() {
		return color_;
	}
	public void setColor_(String color_) {
		this.color_ = color_;
	}
	public String getService_id() {
		return service_id;
	}
	public void setService_id(String service_id) {
		this.service_id = service_id;
	}
	public String getAvarage_score() {
		return avarage_score;
	}
	public void setAvarage_score(String avarage_score) {
		this.avarage_score = avarage_score;
	}

	public ArrayList<Model_WeekAreas> getList_week_areas() {
		return list_week_areas;
	}
	public void setList_week_areas(ArrayList<Model_WeekAreas> list_week_areas) {
		this.list_week_areas = list_week_areas;
	}
	
	
	/**
	 * Parses only the response string, with no network access. Outcomes: a status other than "1"
	 * or an empty "content" array gives an empty list; text that is not JSON, such as "time out"
	 * from HttpConnector.fetchData, gives null.
	 */
	public ArrayList<Model_Performance_Report> getPerformanceProgress(String response,Context cn,String user_id)
	{
		
		ArrayList<Model_Performance_Report> PerformanceProgress=null;
		PerformanceProgress=new ArrayList<Model_Performance_Report>();
		System.out.println(response);
		try
		{
			
			JSONObject jsonobj=new JSONObject(response);
			// optString turns a JSON number into text, so both 1 and "1" pass this check.
			if(jsonobj==null || !jsonobj.optString("status").equalsIgnoreCase("1"))
			{
				return PerformanceProgress;
			}
			JSONArray jsonarray=jsonobj.optJSONArray("content");
			if(jsonarray!=null && jsonarray.length()>0)
			{
				PerformanceProgress=new ArrayList<Model_Performance_Report>();
				for(int j=0;j<jsonarray.length();j++)
				{
					// Created fresh for each subject, so subjects never share a list, and a
					// subject with no weak areas still gets its own empty list.
					ArrayList<Model_WeekAreas> list_week_data=new ArrayList<Model_WeekAreas>();	
				
					JSONObject object=jsonarray.optJSONObject(j);
					
					Model_Performance_Report report=new Model_Performance_Report();
					report.setSubject_id(object.optString("subject_id"));
					report.setSubject_icon(object.optString("subject_icon"));
					report.setSubject_name(object.optString("subject_name"));
					report.setColor_(object.optString("color"));
					report.setService_id(object.optString("service_id"));

					// When "detail" is missing, obj_detail is null and the next line throws a
					// NullPointerException. The catch below handles only JSONException, so that
					// exception reaches the caller.
					JSONObject obj_detail=object.optJSONObject("detail");
					report.setAvarage_score(obj_detail.optString("avarage_score"));
					
					JSONArray arr_wee=obj_detail.optJSONArray("weak_areas");
					int len=0;
					if(arr_wee!=null)
					{
						len=arr_wee.length();
					}
					if(len>0 & arr_wee!=null)
					{	
					
					for(int k = 0; k<arr_wee.length(); k++)
					{
						// An element of weak_areas that is not an object leads to a
						// NullPointerException on the next setter call, which likewise propagates.
						JSONObject object_week=arr_wee.optJSONObject(k);
						Model_WeekAreas week_=new Model_WeekAreas();
						week_.setAnswered_question(object_week.optString("answered_question"));
						week_.setChapter_icon(object_week.optString("chapter_icon"));
						week_.setChapter_id(object_week.optString("chapter_id"));
						week_.setChapter_name(object_week.optString("chapter_name"));
						week_.setTotal_question(object_week.optString("total_question"));
						// The chapter-level key "average_score" is stored through
						// setAggreate_sore. The subject-level key above is spelled
						// "avarage_score", and both spellings must match the server's JSON.
						week_.setAggreate_sore(object_week.optString("average_score"));
						week_.setLpt_status(object_week.optString("lpt_status"));
						list_week_data.add(week_);
					}
				}
					report.setList_week_areas(list_week_data);
					PerformanceProgress.add(report);
				}
				
			}
			
		}
		catch(JSONException e)
		{
			
			System.out.println(e.getMessage());
			// Gives null rather than a partial list, even when some subjects were parsed before
			// the error.
			PerformanceProgress=null;
		}
		
		return PerformanceProgress;
	}

}
