/*
 * Holds one student's entry for screen monitoring. The name parts, roll_number and ids are kept as
 * text alongside the screenshot value, all set through setters and null until then.
 */
package com.garronor.extramarks.ctp.metadata;

/**
 * A student's screen as shown by screen monitoring.
 */
public class ScreenMonitoringMetaData {
    private String fname;
    private String lname;
    private String roll_number;
    /**
     * screenshot is kept as a single string exactly as received. This class does not decode or
     * load it.
     */
    private String screenshot;
    private String student_id;
    private String user_id;

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getRoll_number() {
        return roll_number;
    }

    public void setRoll_number(String roll_number) {
        this.roll_number = roll_number;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
