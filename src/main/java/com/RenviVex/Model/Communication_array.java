/*
 * Holds one message record as a mutable Serializable bean of twelve String fields and three String
 * lists. Each one is public and also has a getter/setter pair. Callers fill it one field at a
 * time. No method checks, converts or derives any value, so every string keeps whatever format the
 * caller gave it.
 */
package com.RenviVex.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class Communication_array implements Serializable
{
    public String type;
    public String message_id;
    public String message_subject;
    public String sender_image;
    /**
     * Starts as an empty string rather than null, unlike the other String fields, so reading the
     * sender before any set gives "".
     */
    public String msg_sender = "";
    public String message_body;
    public String msg_date;
    public String today_date;
    /**
     * The three lists start empty, so their getters return an empty list, not null, until a setter
     * replaces them; the class keeps no link between their sizes or orders.
     */
    public ArrayList<String> attachments=new ArrayList<>();
    public ArrayList<String> attachmentsnames=new ArrayList<>();
    public ArrayList<String> attachments_ids=new ArrayList<>();
    public String attachment;
    /**
     * Read state is held as text, not a boolean, and nothing here limits which strings it may
     * hold.
     */
    public String msg_isRead;
    public String msg_sender_id;
    public String messageType;

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getToday_date()
    {
        return today_date;
    }

    public void setToday_date(String today_date)
    {
        this.today_date = today_date;
    }

    public String getMessageType()
    {
        return messageType;
    }

    public void setMessageType(String messageType)
    {
        this.messageType = messageType;
    }

    public String getAttachment()
    {
        return attachment;
    }

    public void setAttachment(String attachment)
    {
        this.attachment = attachment;
    }

    public String getMsg_isRead()
    {
        return msg_isRead;
    }

    public void setMsg_isRead(String msg_isRead)
    {
        this.msg_isRead = msg_isRead;
    }

    public String getMsg_sender_id()
    {
        return msg_sender_id;
    }

    public void setMsg_sender_id(String msg_sender_id)
    {
        this.msg_sender_id = msg_sender_id;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes through either reference show
     * in both; passing null makes the getter return null.
     */
    public void setattachmentsnames(ArrayList<String> attachmentsnames)
    {
        this.attachmentsnames = attachmentsnames;
    }

    public ArrayList<String> getattachmentsnames()
    {
        return attachmentsnames;
    }

    public void setAttachments_ids(ArrayList<String> attachments_ids)
    {
        this.attachments_ids = attachments_ids;
    }

    public ArrayList<String> getAttachments_ids()
    {
        return attachments_ids;
    }

    public void setAttachments(ArrayList<String> attachments)
    {
        this.attachments = attachments;
    }

    /**
     * Returns the live internal list, so adding to it changes this object.
     */
    public ArrayList<String> getAttachments()
    {
        return attachments;
    }

    public String getMsg_sender()
    {
        return msg_sender;
    }

    public void setMsg_sender(String msg_sender)
    {
        this.msg_sender = msg_sender;
    }

    public String getMessage_id()
    {
        return message_id;
    }

    public void setMessage_id(String message_id)
    {
        this.message_id = message_id;
    }

    public String getMessage_subject()
    {
        return message_subject;
    }

    public void setMessage_subject(String message_subject)
    {
        this.message_subject = message_subject;
    }

    public String getSender_image()
    {
        return sender_image;
    }

    public void setSender_image(String sender_image)
    {
        this.sender_image = sender_image;
    }

    public String getMessage_body()
    {
        return message_body;
    }

    public void setMessage_body(String message_body)
    {
        this.message_body = message_body;
    }

    public String getMsg_date()
    {
        return msg_date;
    }

    public void setMsg_date(String msg_date)
    {
        this.msg_date = msg_date;
    }
}
