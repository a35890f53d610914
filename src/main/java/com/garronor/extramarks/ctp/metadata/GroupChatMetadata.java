package com.garronor.extramarks.ctp.metadata;

/**
 * One group chat message. left is true for messages from others, which the chat shows on the
 * left; the user's own messages have it false.
 */
public class GroupChatMetadata {
    public boolean left;
    public String message;
    private String sender_id;
    private String date_time;
    private String sender_name;
    private String sender_member_type;

    public GroupChatMetadata(boolean left, String sender_id, String message, String date_time,
            String sender_name, String sender_member_type) {
        this.left = left;
        this.sender_id = sender_id;
        this.message = message;
        this.date_time = date_time;
        this.sender_name = sender_name;
        this.sender_member_type = sender_member_type;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getSender_name() {
        return sender_name;
    }
}
