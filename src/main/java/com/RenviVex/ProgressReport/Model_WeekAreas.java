/*
 * Plain holder for one chapter's figures: total and answered question counts, chapter id, name and
 * icon, aggreate_sore and lpt_status, each kept as a string and read or replaced through getters
 * and setters.
 */
package com.RenviVex.ProgressReport;

public class Model_WeekAreas {
  /**
   * Every field starts as an empty string, so a field never set reads as "" rather than null;
   * counts stay text and need parsing before any arithmetic.
   */
  String total_question = "";
  String answered_question = "";
  String chapter_name = "";
  String chapter_id = "";
  String chapter_icon = "";
  String aggreate_sore = "";
  String lpt_status = "";
  public String getAggreate_sore() {
    return aggreate_sore;
  }
  public void setAggreate_sore(String aggreate_sore) {
    this.aggreate_sore = aggreate_sore;
  }
  public String getTotal_question() {
    return total_question;
  }
  public void setTotal_question(String total_question) {
    this.total_question = total_question;
  }
  public String getAnswered_question() {
    return answered_question;
  }
  public void setAnswered_question(String answered_question) {
    this.answered_question = answered_question;
  }
  public String getChapter_name() {
    return chapter_name;
  }
  public void setChapter_name(String chapter_name) {
    this.chapter_name = chapter_name;
  }
  public String getChapter_id() {
    return chapter_id;
  }
  public void setChapter_id(String chapter_id) {
    this.chapter_id = chapter_id;
  }
  public String getChapter_icon() {
    return chapter_icon;
  }
  public void setChapter_icon(String chapter_icon) {
    this.chapter_icon = chapter_icon;
  }
  public String getLpt_status() {
    return lpt_status;
  }
  public void setLpt_status(String lpt_status) {
    this.lpt_status = lpt_status;
  }

}
