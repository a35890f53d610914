/*
 * Holds the login details returned for one user (ids, session values, times, type, names and
 * school) as strings behind getters and setters. Unlike the profile class, the getters return
 * stored values unchanged, with no substitution for empty or "null" text. Fields with no
 * initializer start as null, while session_id, userTypeId, encryptedPass and teacher_id start as
 * "". A caller that reads an unset field must therefore handle both cases.
 */
package com.garronor.extramarks.ctp.metadata;

public class ValueLoginInfo
{
    private  String log_ID;
    private  String user_Session_ID;
    private  String login_Time;
    private  String last_Activity_Time;
    private  String time_Stamp;
    private  String user_ID;
    private  String school_ID;
    private  String login_User;
    private  String user_Type;
    private  String user_Login;
    private  String product_ID;
    private  String f_Name;
    private  String department_Name;
    /**
     * session_id is a separate field from user_Session_ID; setting one leaves the other as it was.
     */
    private  String session_id= "";


    /**
     * These accessors use school_name, which is declared further down; Java lets members refer to
     * fields declared later in the class body.
     */
    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    /**
     * These three start as "" so their getters return an empty string, not null, before being set.
     */
    private  String userTypeId= "";
    private  String encryptedPass= "";
    private  String teacher_id= "";
    /**
     * designation_Name and school_name have no initializer, so they read as null until set.
     */
    private  String designation_Name;
    private  String school_name;








    public String getDesignation_Name() {
        return designation_Name;
    }

    public void setDesignation_Name(String designation_Name) {
        this.designation_Name = designation_Name;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getDepartment_Name() {
        return department_Name;
    }

    public void setDepartment_Name(String department_Name) {
        this.department_Name = department_Name;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }



    public String getEncryptedPass() {
        return encryptedPass;
    }

    public void setEncryptedPass(String encryptedPass) {
        this.encryptedPass = encryptedPass;
    }





    public String getLog_ID() {
        return log_ID;
    }

    public void setLog_ID(String log_ID) {
        this.log_ID = log_ID;
    }

    public String getUser_Session_ID() {
        return user_Session_ID;
    }

    public void setUser_Session_ID(String user_Session_ID) {
        this.user_Session_ID = user_Session_ID;
    }

    /**
     * Login, activity and time-stamp values are kept as text. Nothing here parses or compares
     * them, so their format is whatever the setter received.
     */
    public String getLogin_Time() {
        return login_Time;
    }

    public void setLogin_Time(String login_Time) {
        this.login_Time = login_Time;
    }

    public String getLast_Activity_Time() {
        return last_Activity_Time;
    }

    public void setLast_Activity_Time(String last_Activity_Time) {
        this.last_Activity_Time = last_Activity_Time;
    }

    public String getTime_Stamp() {
        return time_Stamp;
    }

    public void setTime_Stamp(String time_Stamp) {
        this.time_Stamp = time_Stamp;
    }

    public String getUser_ID() {
        return user_ID;
    }

    public void setUser_ID(String user_ID) {
        this.user_ID = user_ID;
    }

    public String getSchool_ID() {
        return school_ID;
    }

    public void setSchool_ID(String school_ID) {
        this.school_ID = school_ID;
    }

    public String getLogin_User() {
        return login_User;
    }

    public void setLogin_User(String login_User) {
        this.login_User = login_User;
    }

    public String getUser_Type() {
        return user_Type;
    }

    public void setUser_Type(String user_Type) {
        this.user_Type = user_Type;
    }

    public String getUser_Login() {
        return user_Login;
    }

    public void setUser_Login(String user_Login) {
        this.user_Login = user_Login;
    }

    public String getProduct_ID() {
        return product_ID;
    }

    public void setProduct_ID(String product_ID) {
        this.product_ID = product_ID;
    }

    /**
     * f_Name is read and written as stored, with no case or whitespace changes.
     */
    public String getF_Name() {
        return f_Name;
    }

    public void setF_Name(String f_Name) {
        this.f_Name = f_Name;
    }

    /**
     * userTypeId is kept apart from user_Type. The two are set independently and nothing checks
     * that they agree.
     */
    public String getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(String userTypeId) {
        this.userTypeId = userTypeId;
    }
}
