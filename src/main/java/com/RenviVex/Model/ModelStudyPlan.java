/*
 * Describes one study-plan entry: three private String fields reached only through accessors, plus
 * a public upload_file that can also be set directly. Values are stored as given and are null
 * until set.
 */
package com.RenviVex.Model;

import java.io.Serializable;

public class ModelStudyPlan implements Serializable {
    private String studyplan_date;
    private String studyplan_id;
    private String subject;

    public String getUpload_file() {
        return upload_file;
    }

    public void setUpload_file(String upload_file) {
        this.upload_file = upload_file;
    }

    /**
     * Though declared between methods, this is an ordinary public instance field and can be
     * changed without the setter.
     */
    public String upload_file;

    public String getStudyplan_id() {
        return studyplan_id;
    }

    public void setStudyplan_id(String studyplan_id) {
        this.studyplan_id = studyplan_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStudyplan_date() {
        return studyplan_date;
    }

    public void setStudyplan_date(String studyplan_date) {
        this.studyplan_date = studyplan_date;
    }
}
