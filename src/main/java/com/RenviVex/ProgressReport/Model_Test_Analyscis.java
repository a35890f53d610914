/*
 * Holds one answered question of a test report and parses a whole report reply into a list of
 * them. getTestReport takes reply text that was already fetched. For each content entry it copies
 * the question fields, flattens the option answers into one string and works out which option
 * letters match the user's answer and the right answer. The instance it is called on only serves
 * as a factory, and its own fields are not changed.
 */
package com.RenviVex.ProgressReport;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Model_Test_Analyscis {
  String chapter_name = "";
  String question = "";
  String user_answer = "";
  String right_answer = "";
  String time_taken = "";
  String explanation = "";
  public String getChapter_name() {
    return chapter_name;
  }
  public void setChapter_name(String chapter_name) {
    this.chapter_name = chapter_name;
  }
  public String getQuestion() {
    return question;
  }
  public void setQuestion(String question) {
    this.question = question;
  }
  public String getRight_answer() {
    return right_answer;
  }
  public void setRight_answer(String right_answer) {
    this.right_answer = right_answer;
  }
  public String getUser_answer() {
    return user_answer;
  }
  public void setUser_answer(String user_answer) {
    this.user_answer = user_answer;
  }
  public String getTime_taken() {
    return time_taken;
  }
  public void setTime_taken(String time_taken) {
    this.time_taken = time_taken;
  }
  public String getExplanation() {
    return explanation;
  }
  public void setExplanation(String explanation) {
    this.explanation = explanation;
  }
  
  public String getQuestion_option() {
    return question_option;
  }
  public void setQuestion_option(String question_option) {
    this.question_option = question_option;
  }
  public String getYour_answer_char() {
    return your_answer_char;
  }
  public void setYour_answer_char(String your_answer_char) {
    this.your_answer_char = your_answer_char;
  }
  public String getRight_answer_char() {
    return right_answer_char;
  }
  public void setRight_answer_char(String right_answer_char) {
    this.right_answer_char = right_answer_char;
  }

  /**
   * Options as one string, each answer followed by "#"; stays empty when the entry has no options.
   */
  String question_option = "";
  String your_answer_char = "";
  String right_answer_char = "";
  /**
   * Letters are given by option position: index 0 is "A", index 3 is "D".
   */
  String[] optionLetters = {
      "A", "B", "C", "D"
  };
  /**
   * Returns null when status is not "1" (checked case-insensitively), when content is missing or
   * empty, or when the text is not valid JSON.
   */
  public ArrayList<Model_Test_Analyscis> getTestReport(String response, Context cn) {
    ArrayList<Model_Test_Analyscis> list_data = null;
    try {
      JSONObject jsonobj = new JSONObject(response);
      if (jsonobj.optString("status").equalsIgnoreCase("1")) {
        JSONArray jsonarray = jsonobj.optJSONArray("content");
        if (jsonarray != null && jsonarray.length() > 0) {
          list_data = new ArrayList<Model_Test_Analyscis>();
          for (int j = 0; j < jsonarray.length(); j++) {
            // Reset for each question so options from one entry never carry into the next.
            String option_ = "";
            JSONObject object = jsonarray.optJSONObject(j);
            Model_Test_Analyscis model = new Model_Test_Analyscis();
            model.setChapter_name(object.optString("chapter_name"));
            model.setQuestion(object.optString("question"));
            model.setUser_answer(object.optString("user_answer"));
            model.setRight_answer(object.optString("right_answer"));
            model.setTime_taken(object.optString("time_taken"));
            model.setExplanation(object.optString("explanation"));
            JSONArray arr_option = object.optJSONArray("question_option");
            if (arr_option != null && arr_option.length() > 0) {
              for (int k = 0; k < arr_option.length(); k++) {
                JSONObject object_optn = arr_option.optJSONObject(k);
                // For answers "2", "4", "6" this builds "2#4#6#", keeping the trailing "#".
                option_ += object_optn.optString("answer") + "#";
                // Matching ignores case on the answer text; if no option matches, the letter stays
                // "", and if several match, the last one's letter wins.
                if (object_optn.optString("answer").equalsIgnoreCase(object.optString("user_answer"))) {
                  model.setYour_answer_char(optionLetters[k]);
                }
                if (object_optn.optString("answer").equalsIgnoreCase(object.optString("right_answer"))) {
                  model.setRight_answer_char(optionLetters[k]);
                }
              }
            }
            model.setQuestion_option(option_);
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
