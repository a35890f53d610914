/*
 * Fetches the progress-graph data from the server and maps each subject entry into a graph row.
 * fetchListForGraph makes a blocking GET through HttpConnector.fetchData and accepts the reply
 * only when status is "1" and message is "success". It then walks content.detail and creates one
 * instance per entry. Every row gets the shared aggregate score from content, plus the user and
 * class ids the caller passed in. All failures are caught and reported through the returned list,
 * which is never null.
 */
package com.RenviVex.ProgressReport;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Model_ProgressReportGraph 
{
	/**
	 * Not touched by fetchListForGraph, which fills a local list of the same name.
	 */
	ArrayList<Model_ProgressReportGraph> listForgraph= new ArrayList<Model_ProgressReportGraph>();
	String subject_id = "";
	String subject_name = "";
	String content_id = "";
	String color = "";
	String service_id = "";
	String service_name = "";
	String average_score = "";
	String usage = "";
	String aggregate_score = "";
	String user_id = "";
	String class_id = "";
	
	/**
	 * Blocks for up to the 40-second connect and read timeouts set in HttpConnector, so it should
	 * not run on the UI thread. Any failure, including a non-200 status or a reply that is not
	 * JSON, gives an empty list.
	 */
	public ArrayList<Model_ProgressReportGraph> fetchListForGraph(String url,Context cn,String user_id,String class_id)
	{
		ArrayList<Model_ProgressReportGraph> listForgraph=null;	
		try
	     {
			listForgraph=new ArrayList<Model_ProgressReportGraph>();
		   HttpConnector concrtr=new HttpConnector(url.trim());
		   // The module and page names label only the log text, not the request.
		   String response=concrtr.fetchData(cn,"Progress module","Progress Graph Page");
		    					
		    					// An empty string means HttpConnector got a non-200 status, and
		    					// this leaves the list empty.
		    					if(response==null || response.equals(""))
		    					{
		    	
		    					}
		    					else
		    					{
		    						// A "time out" reply is not JSON, so this throws and the catch
		    						// below returns the still-empty list.
		    						JSONObject jsonobj=new JSONObject(response);
									if(jsonobj==null)
									{
										
									}
									else
									{
										System.out.println("graph status " + jsonobj.optString("status") + " message "  + jsonobj.optString("message"));
										// Both checks ignore case, so "Success" passes, but any
										// other message fails even when status is "1".
										if(jsonobj.optString("status").equalsIgnoreCase("1") && jsonobj.optString("message").equalsIgnoreCase("success"))
										{
											// getJSONObject throws when "content" is missing or is
											// not an object, and that exception is caught like the
											// others.
											JSONObject jsonContent = jsonobj.getJSONObject("content");
											if(jsonContent != null)
											{
												JSONArray jsonarray=jsonContent.optJSONArray("detail");
												
												// Read once and copied into every row. For example,
												// an aggregate of "72" with three detail entries
												// gives three rows, each with aggregate_score "72".
												String aggregate=jsonContent.optString("aggregate_score");
												if(jsonarray!=null && jsonarray.length()>0)
												{
													
													
													for(int j=0;j<jsonarray.length();j++)
													{
														JSONObject object=jsonarray.optJSONObject(j);
														Model_ProgressReportGraph model=new Model_ProgressReportGraph();
														model.setSubject_id(object.optString("subject_id"));
														model.setSubject_name(object.optString("subject_name"));
														model.setContent_id(object.optString("content_id"));
														model.setColor(object.optString("color"));
														model.setService_id(object.optString("service_id"));
														model.setService_name(object.optString("service_name"));
														model.setAverage_score(object.optString("average_score"));
														model.setUsage(object.optString("usage"));
														model.setAggregate_score(aggregate);
														// Taken from the arguments, not from the JSON, so
														// each row records who it was fetched for.
														model.setUser_id(user_id);
														model.setClass_id(class_id);
														listForgraph.add(model);
													}
												}
											}
											
										}
										
									}
		                 }
		    				
		    				}

	    	 catch(Exception e)
	    	 {
	    		 // When an exception is thrown partway through the detail array, the rows added
	    		 // before it are still returned.
	    		 e.printStackTrace();
	    		
	    	 }
		return listForgraph;
	}
	
	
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
	public String getContent_id() {
		return content_id;
	}
	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getService_name() {
		return service_name;
	}
	public void setService_name(String service_name) {
		this.service_name = service_name;
	}
	public String getService_id() {
		return service_id;
	}
	public void setService_id(String service_id) {
		this.service_id = service_id;
	}
	public String getAverage_score() {
		return average_score;
	}
	public void setAverage_score(String average_score) {
		this.average_score = average_score;
	}
	public String getUsage() {
		return usage;
	}
	public void setUsage(String usage) {
		this.usage = usage;
	}
	public String getAggregate_score() {
		return aggregate_score;
	}
	public void setAggregate_score(String aggregate_score) {
		this.aggregate_score = aggregate_score;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getClass_id() {
		return class_id;
	}
	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}
	
	
}
