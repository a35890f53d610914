/*
 * Carries the details of one poll (its name, creation time, duration, owner, question, answer,
 * assignment and the class, section and group it targets) as plain strings behind getters and
 * setters. Every field starts as the empty string, so a getter returns "" rather than null until
 * its setter is called. Setters store whatever they are given, null included, with no checks. No
 * field depends on another, so the calls may come in any order.
 */
package com.garronor.extramarks.ctp.metadata;

public class TeacherPollMetaData
{
    private String poll_name=  "";
    private String created_date_time=  "";
    /**
     * Kept as text: nothing here parses it or fixes a unit, so callers must agree on the format.
     */
    private String target_duration=  "";
    private String user_id=  "";
    /**
     * quetion_type and corract_ans carry the same spelling in their getter and setter names, so
     * renaming either field means renaming its accessors as well.
     */
    private String quetion_type=  "";
    private String corract_ans=  "";
    private String question=  "";
    private String assign_to=  "";
    /**
     * Each class, section and group is held as a separate name and id pair. Setting one half does
     * not update the other, so callers must keep the pair in step.
     */
    private String class_name=  "";
    private String class_id=  "";
    private String section_name=  "";
    private String section_id =  "";
    private String group_name=  "";
    private String group_id= "";




    public String getPoll_name() {
        return poll_name;
    }

    public void setPoll_name(String poll_name) {
        this.poll_name = poll_name;
    }

    public String getCreated_date_time() {
        return created_date_time;
    }

    public void setCreated_date_time(String created_date_time) {
        this.created_date_time = created_date_time;
    }

    public String getTarget_duration() {
        return target_duration;
    }

    public void setTarget_duration(String target_duration) {
        this.target_duration = target_duration;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getQuetion_type() {
        return quetion_type;
    }

    public void setQuetion_type(String quetion_type) {
        this.quetion_type = quetion_type;
    }

    public String getCorract_ans() {
        return corract_ans;
    }

    public void setCorract_ans(String corract_ans) {
        this.corract_ans = corract_ans;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAssign_to() {
        return assign_to;
    }

    public void setAssign_to(String assign_to) {
        this.assign_to = assign_to;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
