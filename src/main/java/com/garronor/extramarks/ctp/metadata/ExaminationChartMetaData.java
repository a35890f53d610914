/*
 * Holds one examination chart row as text values, plus a list of grade names, for other code to
 * fill through setters and read back through getters. Every field starts as an empty string or an
 * empty list, so a getter returns null only if a caller has set null. No method converts or checks
 * values, so marks and percentages stay strings that the reader must parse.
 */
package com.garronor.extramarks.ctp.metadata;

import java.util.ArrayList;

public class ExaminationChartMetaData {
	private String MarksOutOfTen;
	private String Grade;
	private String TotalPerc;
	private String SubjectId;
	private String ExamName;
	private String SubjectName;
	private String session_grade;
	private String session_mark;
	private String session_id;
	private String session_name;
	/**
	 * Unlike the other fields this one holds several values, and the constructor gives it an empty
	 * list.
	 */
	private ArrayList<String> grade_name;

	public ExaminationChartMetaData() {
		this.MarksOutOfTen = "";
		this.Grade = "";
		this.TotalPerc = "";
		this.SubjectId = "";
		this.ExamName = "";
		this.SubjectName = "";
		this.session_grade = "";
		this.session_mark = "";
		this.session_id = "";
		this.session_name = "";
		grade_name = new ArrayList<>();
	}

	public ArrayList<String> getGrade_name() {
		return grade_name;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show through getGrade_name.
	 * The getter likewise hands back the live list.
	 */
	public void setGrade_name(ArrayList<String> grade_name) {
		this.grade_name = grade_name;
	}

	public String getSession_name() {
		return session_name;
	}

	public void setSession_name(String session_name) {
		this.session_name = session_name;
	}

	public String getSession_grade() {
		return session_grade;
	}

	public void setSession_grade(String session_grade) {
		this.session_grade = session_grade;
	}

	public String getSession_mark() {
		return session_mark;
	}

	public void setSession_mark(String session_mark) {
		this.session_mark = session_mark;
	}

	public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public String getMarksOutOfTen() {
		return MarksOutOfTen;
	}

	/**
	 * The bare assignment reaches the field because field and parameter differ only in case.
	 * Giving the parameter the field's exact name would turn this into a self-assignment.
	 */
	public void setMarksOutOfTen(String marksOutOfTen) {
		MarksOutOfTen = marksOutOfTen;
	}

	public String getGrade() {
		return Grade;
	}

	public void setGrade(String grade) {
		Grade = grade;
	}

	public String getTotalPerc() {
		return TotalPerc;
	}

	public void setTotalPerc(String totalPerc) {
		TotalPerc = totalPerc;
	}

	public String getSubjectId() {
		return SubjectId;
	}

	public void setSubjectId(String subjectId) {
		SubjectId = subjectId;
	}

	public String getExamName() {
		return ExamName;
	}

	public void setExamName(String examName) {
		ExamName = examName;
	}

	public String getSubjectName() {
		return SubjectName;
	}

	public void setSubjectName(String subjectName) {
		SubjectName = subjectName;
	}

}
