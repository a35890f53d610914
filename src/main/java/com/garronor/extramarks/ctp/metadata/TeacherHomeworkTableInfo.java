/*
 * Represents one homework assignment in a teacher's list: class, section and subject ids and
 * names, content, dates, student ids, submission count, total marks and sync flags, all as strings
 * that start as "". The only setter with logic is setAttachment, which strips brackets, braces and
 * double quotes from its input before storing it. Several accessors are named differently from
 * their fields, such as getSubjectId for subject and getDateTime for date_time, so the field
 * behind an accessor should be checked before changing it.
 */
package com.garronor.extramarks.ctp.metadata;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherHomeworkTableInfo implements Parcelable {
	private String date = "";
	private String title = "";
	private String class_st = "";
	private String section = "";
	/**
	 * Reached through getSubjectId and setSubjectId and holds the subject id; subject_Name below
	 * holds the subject's name separately.
	 */
	private String subject = "";
	private String content = "";
	private String chapter = "";
	private String topic = "";
	private String received = "";
	private String assigned = "";
	private String attachment = "";
	private String instruction = "";
	private String serverSync = "";
	private String date_time = "";
	/**
	 * Held as one string rather than a list; setStudentIds stores whatever text it receives
	 * without splitting it.
	 */
	private String students_id = "";
	private String latest_submission_date = "";
	private String assignment_master_id = "";
	private String auto_Increment_Key = "";
	private String is_Submitted = "";
	private String subject_Name = "";
	private String class_Name = "";
	private String section_Name = "";
	private String target_Date = "";
	private String assignment_Status = "";
	private String groupName = "";
	private String tablet_homework_id  = "";


	public String getTablet_homework_id() {
		return tablet_homework_id;
	}

	public void setTablet_homework_id(String tablet_homework_id) {
		this.tablet_homework_id = tablet_homework_id;
	}

	public String getTotalmarks() {
		return Totalmarks;
	}

	public void setTotalmarks(String totalmarks) {
		// The parameter totalmarks differs from the field Totalmarks only by letter case, so the
		// assignment needs no this. qualifier.
		Totalmarks = totalmarks;
	}

	public String getSubmissionCount() {
		return submissionCount;
	}

	public void setSubmissionCount(String submissionCount) {
		this.submissionCount = submissionCount;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}


	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	/**
	 * These three fields are declared after their accessors but start as "" like the fields above.
	 */
	private String groupID = "";
	private String submissionCount = "";
	private String Totalmarks  = "";

	public String getAssignment_Status() {
		return assignment_Status;
	}

	public void setAssignment_Status(String assignment_Status) {
		this.assignment_Status = assignment_Status;
	}

	public String getTarget_Date() {
		return target_Date;
	}

	public void setTarget_Date(String target_Date) {
		this.target_Date = target_Date;
	}

	public String getSubject_Name() {
		return subject_Name;
	}

	public void setSubject_Name(String subject_Name) {
		this.subject_Name = subject_Name;
	}

	public String getClass_Name() {
		return class_Name;
	}

	public void setClass_Name(String class_Name) {
		this.class_Name = class_Name;
	}

	public String getSection_Name() {
		return section_Name;
	}

	public void setSection_Name(String section_Name) {
		this.section_Name = section_Name;
	}

	public String getIs_Submitted() {
		return is_Submitted;
	}

	public void setIs_Submitted(String is_Submitted) {
		this.is_Submitted = is_Submitted;
	}

	public String getAuto_Increment_Key() {
		return auto_Increment_Key;
	}

	public void setAuto_Increment_Key(String auto_Increment_Key) {
		this.auto_Increment_Key = auto_Increment_Key;
	}

	public String getAssignment_master_id() {
		return assignment_master_id;
	}

	public void setAssignment_master_id(String assignment_master_id) {
		this.assignment_master_id = assignment_master_id;
	}

	public String getDate() {

		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTitle() {

		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getClass_st() {

		return class_st;
	}

	public void setClass_st(String class_st) {
		this.class_st = class_st;
	}

	public String getSection() {

		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getSubjectId() {

		return subject;
	}

	public void setSubjectId(String subject) {
		this.subject = subject;
	}

	public String getContent() {

		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getChapter() {

		return chapter;
	}

	public void setChapter(String chapter) {
		this.chapter = chapter;
	}

	public String getTopic() {

		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getReceived() {

		return received;
	}

	public void setReceived(String received) {
		this.received = received;
	}

	public String getAssigned() {

		return assigned;
	}

	public void setAssigned(String assigned) {
		this.assigned = assigned;
	}

	public String getAttachment() {

		return attachment;
	}

	public void setAttachment(String attachment) {
		// Null and "" skip the cleanup and are stored as given.
		if(attachment!=null && !attachment.equalsIgnoreCase(""))
		{
			// Removes every [, ], {, } and double quote and keeps everything else; for example
			// ["a.jpg","b.pdf"] becomes a.jpg,b.pdf, with the comma left in place.
			attachment = attachment.replaceAll("\\[|\\]|\\{|\\}|\"","");
		}
		// Stores the cleaned value, since the parameter was reassigned above; getAttachment
		// returns it with no further changes.
		this.attachment = attachment;
	}

	public String getInstruction() {

		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public String getServerSync() {

		return serverSync;
	}

	public void setServerSync(String serverSync) {
		this.serverSync = serverSync;
	}

	/**
	 * Returns 0, the Parcelable flag value meaning the contents hold no special objects such as
	 * file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
	/**
	 * Stores the value unchanged in date_time, which getDateTime reads back.
	 */
	public void setDateTime(String optString) {
		this.date_time=optString;
	}

	public String getDateTime()
	{
		return this.date_time;
	}

	public void setStudentIds(String stu_id)
	{
		this.students_id=stu_id;
	}

	public String getStudentIds()
	{
		return this.students_id;
	}

	/**
	 * Writes latest_submission_date, which is read back through getLatest_submission_date, a
	 * getter in a different name style.
	 */
	public void setLatestSubmissionDate(String optString) {
		this.latest_submission_date=optString;
	}

	public String getLatest_submission_date()
	{
		return this.latest_submission_date;
	}



}
