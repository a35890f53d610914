/*
 * Holds one recipient as string fields with accessors. Because it is Serializable and every field
 * is a String, a whole recipient can be put into an Intent extra or a Bundle and read back as a
 * copy.
 */
package com.RenviVex.Model;

import java.io.Serializable;

/**
 * A mail recipient: an admin, teacher or class teacher.
 */
public class SendTo_User implements Serializable {
    private String subject;
    private String user_id;
    private String user_type;
    private String username;
    private String email;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
