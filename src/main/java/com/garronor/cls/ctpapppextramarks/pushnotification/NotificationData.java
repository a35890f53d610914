/*
 * Holds one notification as a plain bean; NotificationFullView fills it from the server's JSON and
 * passes a list of them to the list adapter.
 */
package com.garronor.cls.ctpapppextramarks.pushnotification;

public class NotificationData {
	/**
	 * Unlike the other fields this one is package-private, so classes in this package can read it
	 * without the getter.
	 */
	int notification_id;
	private String notification_msg,notification_type,date_recieved;
	/**
	 * Both default to 0, and the loader in NotificationFullView sets neither of them.
	 */
	private int student_id, read;
	/**
	 * These ids start as empty strings, so their getters never return null unless a setter is
	 * given null; message, type, date and priority start as null until they are set.
	 */
	private  String nTypeId= "",n_type_tablet_id="",notify_by_id="";

	
	/**
	 * Also defaults to empty, and the JSON loader in NotificationFullView does not set it.
	 */
	private String paper_id = "";
	private String notificationPriority;
	private String teacher_by_id = "";
	public NotificationData() {
	}

	
	public String getNotify_by_id() {
		return notify_by_id;
	}
	public void setNotify_by_id(String notify_by_id) {
		this.notify_by_id = notify_by_id;
	}
	
	public String getN_type_tablet_id() {
		return n_type_tablet_id;
	}
	public void setN_type_tablet_id(String n_type_tablet_id) {
		this.n_type_tablet_id = n_type_tablet_id;
	}
	
	public String getTeacher_by_id() {
		return teacher_by_id;
	}
	public void setTeacher_by_id(String teacher_by_id) {
		this.teacher_by_id = teacher_by_id;
	}
	public String getNotificationPriority() {
		return notificationPriority;
	}

	public void setNotificationPriority(String notificationPriority) {
		this.notificationPriority = notificationPriority;
	}

	public int getNotification_id() {
		return notification_id;
	}
	public String getnTypeId() {
		return nTypeId;
	}

	public void setnTypeId(String nTypeId) {
		this.nTypeId = nTypeId;
	}

	public void setNotification_id(int notification_id) {
		this.notification_id = notification_id;
	}
	public String getNotification_type() {
		return notification_type;
	}
	public void setNotification_type(String notification_type) {
		this.notification_type = notification_type;
	}
	public String getNotification_msg() {
		return notification_msg;
	}
	public void setNotification_msg(String notification_msg) {
		this.notification_msg = notification_msg;
	}
	public String getDate_recieved() {
		return date_recieved;
	}
	public void setDate_recieved(String date_recieved) {
		this.date_recieved = date_recieved;
	}
	public int getStudent_id() {
		return student_id;
	}
	public void setStudent_id(int student_id) {
		this.student_id = student_id;
	}
	public int getRead() {
		return read;
	}
	public void setRead(int read) {
		this.read = read;
	}
	public String getPaper_id() {
		return paper_id;
	}
	public void setPaper_id(String paper_id) {
		this.paper_id = paper_id;
	}

}
