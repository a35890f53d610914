/*
 * Carries one diary entry as a mutable bean. Scalar details such as title, date, time, class,
 * section and subject are strings, while recipients, groups, class-section data and attachment
 * data are ArrayList fields. Most strings start empty, but the title and all eleven list fields
 * start null, so callers must check those getters before use. List setters store the caller's list
 * reference and list getters return that same list, so an edit made on either side is seen by
 * everyone holding it. Each accessor touches only its own field.
 */
package com.garronor.extramarks.ctp.metadata;

import java.util.ArrayList;

public class DailyDiaryMetaData {

    /**
     * Because of the empty-string defaults, these getters return "" rather than null on a new
     * object, unless a setter is passed null.
     */
    private String autoId = "";
    private String dailyDiaryId = "";
    private String dailyDiarySectionName = "";
    private String dailyDiarySubjectId = "";
    private String dailyDiarySubjectName = "";
    private String dailyDiaryClassId = "";
    private String dailyDiaryClassName = "";
    private String dailyDiaryType = "";
    private String dailyDiaryPostedBy = "";
    private String dailyDiaryPostedTo = "";
    private String dailyDiarySendTo = "";
    private String dailyDiaryDate = "";
    private String dailyDiaryTime = "";
    /**
     * Unlike its neighbours, this field has no initializer, so getDailyDiaryTitle returns null
     * until setDailyDiaryTitle is called. The field's spelling differs from its accessor names, so
     * a search by accessor name will not find it.
     */
    private String dialyDiaryTitle;
    private String dailyDiarySyncServer = "";
    /**
     * None of the list fields is initialized, so each getter returns null on a new object; code
     * that adds to a list must set one first.
     */
    private ArrayList<String> dailyDiaryGroupIdList;
    private ArrayList<String> dailyDiaryGroupNamesList;
    /**
     * Ids and names for students, teachers and groups are held in separate lists, and nothing here
     * checks that an id list and its name list have the same length.
     */
    private ArrayList<String> dailyDiarySharedStudentIdsList;
    private ArrayList<String> dailyDiarySharedStudentNamesList;
    private ArrayList<String> dailyDiarySharedTeacherIdsList;
    private ArrayList<String> dailyDiarySharedTeacherNamesList;
    /**
     * Class-section data is split into four lists (class id, section id, class name and section
     * name), with no code here linking entries across them.
     */
    private ArrayList<String> dailyDiaryClassSectionClassIdList;
    private ArrayList<String> dailyDiaryClassSectionSectionIdList;
    private ArrayList<String> dailyDiaryClassSectionClassNameList;
    private ArrayList<String> dailyDiaryClassSectionSectionNameList;
    private String dailyDiaryStatus = "";
    private String dailyDiaryContent = "";
    private String dailyDiaryText = "";
    private String dailyDiaryUserId = "";
    private String dailyDiaryUserType = "";
    /**
     * diary_shared_status and status are independent fields; setting one leaves the other
     * unchanged.
     */
    private String diary_shared_status = "";

    private String createdOrForword = "";
    /**
     * sender_id and sender_type are stored apart from dailyDiaryUserId and dailyDiaryUserType, and
     * the class copies nothing between these pairs.
     */
    private String sender_id = "";
    private String sender_type = "";
    /**
     * Attachments are held twice: attachmentsList as one string and attachmentListData as a list.
     * Nothing here keeps the two in step, so code that changes one must update the other itself if
     * both are read.
     */
    private String attachmentsList = "";
    private String dailyDiarySharedWith = "";
    private ArrayList<String> attachmentListData;
    private String dailyDiaryInfoType = "";
    private String tablet_diary_id = "";
    private String status = "";
    private String activity_date = "";
    private String activity_duration = "";

    /**
     * Stores the sender type as given; the sender id is set separately and is not checked against
     * it.
     */
    public void setSender_type(String sender_type) {
        this.sender_type = sender_type;
    }

    public String getSender_type() {
        return sender_type;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getSender_id() {
        return sender_id;
    }
    /**
     * This field is declared among the methods but initialized like the other string fields, so it
     * holds an empty string before any setter call.
     */
    private String dailyDiarySectionId = "";

    public void setDailyDiarySendTo(String dailyDiarySendTo) {
        this.dailyDiarySendTo = dailyDiarySendTo;
    }

    public String getDailyDiarySendTo() {
        return dailyDiarySendTo;
    }

    public String getActivity_date() {
        return activity_date;
    }

    public void setActivity_date(String activity_date) {
        this.activity_date = activity_date;
    }

    public String getActivity_duration() {
        return activity_duration;
    }

    public void setActivity_duration(String activity_duration) {
        this.activity_duration = activity_duration;
    }

    /**
     * Returns the live list object, not a copy, or null if no list was ever set.
     */
    public ArrayList<String> getAttachmentListData() {
        return attachmentListData;
    }

    /**
     * Keeps the caller's list by reference, so the caller's later changes to that list show
     * through getAttachmentListData.
     */
    public void setAttachmentListData(ArrayList<String> attachmentListData) {
        this.attachmentListData = attachmentListData;
    }

    public ArrayList<String> getDailyDiaryClassSectionClassNameList() {
        return dailyDiaryClassSectionClassNameList;
    }

    public void setDailyDiaryClassSectionClassNameList(ArrayList<String> dailyDiaryClassSectionClassNameList) {
        this.dailyDiaryClassSectionClassNameList = dailyDiaryClassSectionClassNameList;
    }

    public ArrayList<String> getDailyDiaryClassSectionSectionNameList() {
        return dailyDiaryClassSectionSectionNameList;
    }

    public void setDailyDiaryClassSectionSectionNameList(ArrayList<String> dailyDiaryClassSectionSectionNameList) {
        this.dailyDiaryClassSectionSectionNameList = dailyDiaryClassSectionSectionNameList;
    }

    public ArrayList<String> getDailyDiaryGroupNamesList() {
        return dailyDiaryGroupNamesList;
    }

    public void setDailyDiaryGroupNamesList(ArrayList<String> dailyDiaryGroupNamesList) {
        this.dailyDiaryGroupNamesList = dailyDiaryGroupNamesList;
    }

    public ArrayList<String> getDailyDiarySharedStudentNamesList() {
        return dailyDiarySharedStudentNamesList;
    }

    public void setDailyDiarySharedStudentNamesList(
            ArrayList<String> dailyDiarySharedStudentNamesList) {
        this.dailyDiarySharedStudentNamesList = dailyDiarySharedStudentNamesList;
    }

    public ArrayList<String> getDailyDiarySharedTeacherNamesList() {
        return dailyDiarySharedTeacherNamesList;
    }

    public void setDailyDiarySharedTeacherNamesList(
            ArrayList<String> dailyDiarySharedTeacherNamesList) {
        this.dailyDiarySharedTeacherNamesList = dailyDiarySharedTeacherNamesList;
    }

    public String getDailyDiaryTime() {
        return dailyDiaryTime;
    }

    public void setDailyDiaryTime(String dailyDiaryTime) {
        this.dailyDiaryTime = dailyDiaryTime;
    }

    public String getTablet_diary_id() {
        return tablet_diary_id;
    }

    public void setTablet_diary_id(String tablet_diary_id) {
        this.tablet_diary_id = tablet_diary_id;
    }

    public String getDailyDiaryTitle() {
        return dialyDiaryTitle;
    }

    public void setDailyDiaryTitle(String dailyDiaryTitle) {
        this.dialyDiaryTitle = dailyDiaryTitle;
    }

    public String getCreatedOrForword() {
        return createdOrForword;
    }

    public void setCreatedOrForword(String createdOrForword) {
        this.createdOrForword = createdOrForword;
    }

    public String getAutoId() {
        return autoId;
    }
    /**
     * Overwrites autoId with no trimming or checks; passing null makes getAutoId return null.
     */
    public void setAutoId(String str) {
        autoId = str;
    }
    public String getDiary_shared_status() {
        return diary_shared_status;
    }
    public void setDiary_shared_status(String diary_shared_status) {
        this.diary_shared_status = diary_shared_status;
    }
    public String getDailyDiarySectionId() {
        return dailyDiarySectionId;
    }
    public void setDailyDiarySectionId(String dailyDiarySectionId) {
        this.dailyDiarySectionId = dailyDiarySectionId;
    }

    public String getDailyDiarySectionName() {
        return dailyDiarySectionName;
    }
    public void setDailyDiarySectionName(String dailyDiarySectionName) {
        this.dailyDiarySectionName = dailyDiarySectionName;
    }
    public String getDailyDiaryId() {
        return dailyDiaryId;
    }
    public void setDailyDiaryId(String dailyDiaryId) {
        this.dailyDiaryId = dailyDiaryId;
    }
    public String getDailyDiarySubjectId() {
        return dailyDiarySubjectId;
    }
    public void setDailyDiarySubjectId(String dailyDiarySubjectId) {
        this.dailyDiarySubjectId = dailyDiarySubjectId;
    }
    public String getDailyDiarySubjectName() {
        return dailyDiarySubjectName;
    }
    public void setDailyDiarySubjectName(String dailyDiarySubjectName) {
        this.dailyDiarySubjectName = dailyDiarySubjectName;
    }
    public String getDailyDiaryClassId() {
        return dailyDiaryClassId;
    }
    public void setDailyDiaryClassId(String dailyDiaryClassId) {
        this.dailyDiaryClassId = dailyDiaryClassId;
    }
    public String getDailyDiaryClassName() {
        return dailyDiaryClassName;
    }
    public void setDailyDiaryClassName(String dailyDiaryClassName) {
        this.dailyDiaryClassName = dailyDiaryClassName;
    }
    public String getDailyDiaryType() {
        return dailyDiaryType;
    }
    public void setDailyDiaryType(String dailyDiaryType) {
        this.dailyDiaryType = dailyDiaryType;
    }
    public String getDailyDiaryPostedBy() {
        return dailyDiaryPostedBy;
    }
    public void setDailyDiaryPostedBy(String dailyDiaryPostedBy) {
        this.dailyDiaryPostedBy = dailyDiaryPostedBy;
    }
    public String getDailyDiaryPostedTo() {
        return dailyDiaryPostedTo;
    }
    public void setDailyDiaryPostedTo(String dailyDiaryPostedTo) {
        this.dailyDiaryPostedTo = dailyDiaryPostedTo;
    }
    public String getAttachmentsList() {
        return attachmentsList;
    }
    /**
     * Stores the single attachment string. The parameter name differs from the field, but the
     * value is assigned unchanged and attachmentListData is not touched.
     */
    public void setAttachmentsList(String stuednt_attachment) {
        this.attachmentsList=stuednt_attachment;
    }

    public ArrayList<String> getDailyDiaryGroupIdList() {
        return dailyDiaryGroupIdList;
    }
    /**
     * Stores the given group-id list by reference. The group-name list is not affected, so ids and
     * names must be set separately.
     */
    public void setDailyDiaryGroupIdList(ArrayList<String> dailyDiaryGroupIdList) {
        this.dailyDiaryGroupIdList = dailyDiaryGroupIdList;
    }
    public ArrayList<String> getDailyDiarySharedStudentIdsList() {
        return dailyDiarySharedStudentIdsList;
    }
    public void setDailyDiarySharedStudentIdsList(
            ArrayList<String> dailyDiarySharedStudentIdsList) {
        this.dailyDiarySharedStudentIdsList = dailyDiarySharedStudentIdsList;
    }
    public ArrayList<String> getDailyDiarySharedTeacherIdsList() {
        return dailyDiarySharedTeacherIdsList;
    }
    public void setDailyDiarySharedTeacherIdsList(
            ArrayList<String> dailyDiarySharedTeacherIdsList) {
        this.dailyDiarySharedTeacherIdsList = dailyDiarySharedTeacherIdsList;
    }
    public ArrayList<String> getDailyDiaryClassSectionClassIdList() {
        return dailyDiaryClassSectionClassIdList;
    }
    public void setDailyDiaryClassSectionClassIdList(
            ArrayList<String> dailyDiaryClassSectionClassIdList) {
        this.dailyDiaryClassSectionClassIdList = dailyDiaryClassSectionClassIdList;
    }
    public ArrayList<String> getDailyDiaryClassSectionSectionIdList() {
        return dailyDiaryClassSectionSectionIdList;
    }
    public void setDailyDiaryClassSectionSectionIdList(
            ArrayList<String> dailyDiaryClassSectionSectionIdList) {
        this.dailyDiaryClassSectionSectionIdList = dailyDiaryClassSectionSectionIdList;
    }
    /**
     * The date is plain text and the time has its own field, so a full timestamp needs both
     * getDailyDiaryDate and getDailyDiaryTime.
     */
    public String getDailyDiaryDate() {
        return dailyDiaryDate;
    }
    public void setDailyDiaryDate(String dailyDiaryDate) {
        this.dailyDiaryDate = dailyDiaryDate;
    }
    public String getDailyDiarySyncServer() {
        return dailyDiarySyncServer;
    }
    public void setDailyDiarySyncServer(String dailyDiarySyncServer) {
        this.dailyDiarySyncServer = dailyDiarySyncServer;
    }
    public String getDailyDiaryText() {
        return dailyDiaryText;
    }
    public void setDailyDiaryText(String dailyDiaryText) {
        this.dailyDiaryText = dailyDiaryText;
    }
    public String getDailyDiaryUserId() {
        return dailyDiaryUserId;
    }
    public void setDailyDiaryUserId(String dailyDiaryUserId) {
        this.dailyDiaryUserId = dailyDiaryUserId;
    }
    public String getDailyDiaryUserType() {
        return dailyDiaryUserType;
    }
    public void setDailyDiaryUserType(String dailyDiaryUserType) {
        this.dailyDiaryUserType = dailyDiaryUserType;
    }

    /**
     * dailyDiarySharedWith is a single string independent of the shared student and teacher lists;
     * updating those lists leaves it as it was.
     */
    public String getDailyDiarySharedWith() {
        return dailyDiarySharedWith;
    }

    public void setDailyDiarySharedWith(String dailyDiarySharedWith) {
        this.dailyDiarySharedWith = dailyDiarySharedWith;
    }

    public String getDailyDiaryInfoType() {
        return dailyDiaryInfoType;
    }

    public void setDailyDiaryInfoType(String dailyDiaryInfoType) {
        this.dailyDiaryInfoType = dailyDiaryInfoType;
    }
    /**
     * The argument is stored as is, so passing null here makes getStatus return null despite the
     * empty default.
     */
    public void setStatus(String str) {
        this.status = str;
    }
    public String getStatus() {
        return status;
    }
}
