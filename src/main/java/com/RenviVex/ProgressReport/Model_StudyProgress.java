/*
 * Holds one subject's study-progress figures and builds lists of them from a server reply.
 * getStudyProgress fetches the reply from a URL, keeps it only when its status is "1", and turns
 * each entry of its content array into a new instance. It also stamps the caller's class and user
 * ids onto each entry. All fields are strings defaulting to empty, so counts such as total_video
 * stay text and must be parsed before comparing.
 */
package com.RenviVex.ProgressReport;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Model_StudyProgress {
  private String subject_id = "";
  private String subject_name = "";
  private String subject_icon = "";
  private String total_video = "";
  private String total_watched_video = "";
  private String user_id = "";
  private String class_id = "";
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
  public String getTotal_video() {
    return total_video;
  }
  public void setTotal_video(String total_video) {
    this.total_video = total_video;
  }
  public String getTotal_watched_video() {
    return total_watched_video;
  }
  public void setTotal_watched_video(String total_watched_video) {
    this.total_watched_video = total_watched_video;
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
  
  /**
   * Returns null rather than an empty list when the status is not "1" (checked
   * case-insensitively), when content is absent or empty, or when the reply is not valid JSON, so
   * callers must null-check.
   */
  public ArrayList<Model_StudyProgress> getStudyProgress(String url, Context cn, String classId, String user_id) {
    ArrayList<Model_StudyProgress> list_data = null;
    System.out.println("alex insert user_id" + user_id + "-class_id" + classId);
    try {
      HttpConnector concrtr = new HttpConnector(url.trim());
      String response = concrtr.fetchData(cn, "Progress Module", "Study Progress");
      JSONObject jsonobj = new JSONObject(response);
      if (jsonobj != null && jsonobj.optString("status").equalsIgnoreCase("1")) {
        JSONArray jsonarray = jsonobj.optJSONArray("content");
        if (jsonarray != null && jsonarray.length() > 0) {
          list_data = new ArrayList<Model_StudyProgress>();
          for (int j = 0; j < jsonarray.length(); j++) {
            JSONObject object = jsonarray.optJSONObject(j);
            Model_StudyProgress model = new Model_StudyProgress();
            model.setSubject_id(object.optString("subject_id"));
            model.setSubject_icon(object.optString("subject_icon"));
            // The colour is packed into the name after an "@", so subject "Maths" with colour
            // "blue" is stored as "Maths@blue"; readers must split on "@" to get the plain name.
            model.setSubject_name(object.optString("subject_name") + "@" + object.optString("color"));
            model.setTotal_video(object.optString("total_video"));
            model.setTotal_watched_video(object.optString("total_watched_video"));
            // These two ids are not read from the reply; every entry gets the same values the
            // caller passed in.
            model.setClass_id(classId);
            model.setUser_id(user_id);
            list_data.add(model);
          }
        }
      }
    }
    catch (JSONException e) {
      System.out.println(e.getMessage());
      list_data = null;
    }
    return list_data;
  }
  
}
