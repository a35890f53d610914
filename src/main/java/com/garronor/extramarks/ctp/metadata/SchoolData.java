/*
 * Holds either a school (school_id, school_name, board_id, board_name) or one class-section of it,
 * which adds class_id, class_name, section_id and section_name. The four class and section fields
 * start blank and the school and board fields start null. So an unset class or section getter
 * returns a blank string, while getSchool_id returns null until it is set.
 */
package com.garronor.extramarks.ctp.metadata;

/**
 * A school, or a class-section of a school, offered on the registration screen.
 */
public class SchoolData {
    // a school's row has no class or section: blank, as Registration's class-section lists skip it
    private String class_id = "";
    private String class_name = "";
    /**
     * school_id and school_name have no default and read back as null until their setters run,
     * unlike the class and section fields.
     */
    private String school_id;
    private String school_name;
    private String section_id = "";
    private String section_name = "";
    private String board_id;
    private String board_name;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public void setBoard_id(String board_id) {
        this.board_id = board_id;
    }

    public void setBoard_name(String board_name) {
        this.board_name = board_name;
    }
}
