/*
 * Holds one notification as a Serializable bean of seven public String fields. Each has a
 * getter/setter pair that stores and returns the value unchanged. Nothing is validated or
 * defaulted, so every field is null until set.
 */
package com.RenviVex.Model;

import java.io.Serializable;

public class NotificationData implements Serializable {
    public String notification_id;
    public String notification_title;
    public String notification_time;
    public String notification_Message;
    public String notification_type;
    /**
     * Read state is text rather than a boolean, so callers decide which strings mean read.
     */
    public String isread;
    /**
     * A single id field whose kind is not fixed here; this class does not use notification_type or
     * any other field to tell what it refers to.
     */
    public String msgOrHomeworkId;

    public String getMsgOrHomeworkId() {
        return msgOrHomeworkId;
    }

    public void setMsgOrHomeworkId(String msgOrHomeworkId) {
        this.msgOrHomeworkId = msgOrHomeworkId;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public String getNotification_title() {
        return notification_title;
    }

    public void setNotification_title(String notification_title) {
        this.notification_title = notification_title;
    }

    public String getNotification_time() {
        return notification_time;
    }

    public void setNotification_time(String notification_time) {
        this.notification_time = notification_time;
    }

    public String getNotification_Message() {
        return notification_Message;
    }

    public void setNotification_Message(String notification_Message) {
        this.notification_Message = notification_Message;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }
}
