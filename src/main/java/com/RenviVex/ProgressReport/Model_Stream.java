/*
 * Plain holder for a stream's name plus one subject's id and name, read and replaced through
 * getters and setters; each field starts as an empty string, so an unset field reads as "" rather
 * than null.
 */
package com.RenviVex.ProgressReport;

public class Model_Stream {
  String stream_name = "";
  String stream_subject_id = "";
  String stream_subject_name = "";
  public String getStream_name() {
    return stream_name;
  }

  public void setStream_name(String stream_name) {
    this.stream_name = stream_name;
  }

  public String getStream_subject_id() {
    return stream_subject_id;
  }

  public void setStream_subject_id(String stream_subject_id) {
    this.stream_subject_id = stream_subject_id;
  }

  public String getStream_subject_name() {
    return stream_subject_name;
  }

  public void setStream_subject_name(String stream_subject_name) {
    this.stream_subject_name = stream_subject_name;
  }

}
