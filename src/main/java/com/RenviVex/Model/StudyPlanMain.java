/*
 * Groups a subject name with a list of study-plan entries, and serializes along with them.
 */
package com.RenviVex.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class StudyPlanMain implements Serializable {
    private String subject;
    public ArrayList<ModelStudyPlan> modelStudyPlen;

    public ArrayList<ModelStudyPlan> getModelStudyPlen() {
        return modelStudyPlen;
    }

    public void setModelStudyPlen(ArrayList<ModelStudyPlan> modelStudyPlen) {
        // Copies into a fresh list, so later changes to the caller's list do not show here; a null
        // argument makes addAll throw NullPointerException.
        this.modelStudyPlen = new ArrayList<>();
        this.modelStudyPlen.addAll(modelStudyPlen);
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
