/*
 * Holds one shared, lazily created instance that carries screen state across the app: attachment
 * selections, date-filter flags and ranges, class, teacher and student selections, and per-section
 * date type labels. Callers get it through getInstance and read or replace its public fields
 * directly. Only the creation step is synchronized, so the fields and lists themselves are used
 * without any locking.
 */
package com.garronor.extramarks.ctp.utils;

import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
import com.garronor.extramarks.ctp.metadata.StudentnotessubjectInfometadata;

import java.util.ArrayList;

public  class Singleton {
	public ArrayList<String> AllSelectedUri = new ArrayList<String>();
	public ArrayList<String> AllSelectedFileName = new ArrayList<String>();
	public ArrayList<String> AllSelectedSaveFileName = new ArrayList<String>();
	public ArrayList<String> AllSelectedFiles = new ArrayList<String>();
	/**
	 * isFromDate starts true and isToDate false. The other filter flags start false, with
	 * isAttendanceDateSelected, isPollDateSelected and isNotesDateSelection false by Java default.
	 */
	public boolean isFromDate = true;
	public boolean isToDate = false;
	public boolean isDateSelection = false;
	public boolean isFirstDateFilter = false;
	public boolean isSecondDateFilter = false;
	public boolean isAttendanceDateSelected;
	public boolean isPollDateSelected;
	public boolean isNoticeDateSelection = false;
	public boolean isDiaryDateSelection = false;
	public boolean isNotesDateSelection;
	public String fromDate = "";
	public String toDate = "";
	public String fromAttendanceDate = "";
	public String toAttendenceDate="";
	public ArrayList<String> getClassnames=new ArrayList<String>();
	public ArrayList<String> getTeachersName=new ArrayList<String>();
	public ArrayList<String> getNotesClassName=new ArrayList<String>();
	public ArrayList<String> getDiaryClassPosition=new ArrayList<String>();
	public ArrayList<String> getStudentDiaryTeacherPosition=new ArrayList<String>();
    public ArrayList<String> selectedStudentIdforGroup=new ArrayList<String>();
    public ArrayList<ClassSectionGroupMetadat> classOrGroupList=new ArrayList<ClassSectionGroupMetadat>();
    public ArrayList<FetchAllTeacherOfSchoolMetaData> teacherOrIndividualsList=new ArrayList<FetchAllTeacherOfSchoolMetaData>();
    public String user_type = "";
    public ArrayList<String> selectedStudentRollNumber=new ArrayList<String>();
    /**
     * Initial date type label for each section; these are plain strings, not checked against any
     * set of values.
     */
    public String homeworkDateType = "Assigned";
    public String notesDateType = "Created";
    public String diaryDateType = "Received";
    public String noticeDateType = "Start";
	public ArrayList<StudentnotessubjectInfometadata> subjectArrayList = new ArrayList<StudentnotessubjectInfometadata>();
    public int backStackCount = 0;
	
	
    
    
    //preventing Singleton object instantiation from other classes
    private Singleton(){}
     
    /**
     * Null until the first getInstance call.
     */
    private static Singleton uniqInstance;
    /*Static 'instance' method*/
    public static synchronized Singleton getInstance(){
    // Because this runs inside a synchronized static method, the null check and the creation
    // cannot interleave between threads, so at most one instance is ever made.
    if(uniqInstance==null) {
    	uniqInstance=new Singleton();  
    }
    return uniqInstance;
    
    }
}
