/*
 * Holds one class and section choice as id and name strings behind plain accessors. Nothing is
 * checked or converted, so each field stays null until its setter is called.
 */
package com.RenviVex.Model;

/**
 * A class or section choice of the dashboard filter.
 */
public class ClassSectionSubjectModel {
    private String classId;
    private String className;
    private String sectionName;
    private String sectionId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
}
