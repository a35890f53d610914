/*
 * Pairs one CreatePollMetaData with a list of PresesntClassStudentListMetada entries. With no
 * constructor, both fields stay null until set, and the setters keep the caller's objects
 * themselves rather than copies.
 */
package com.garronor.extramarks.ctp.metadata;

import java.util.ArrayList;

public class PollSingleAnsDetailMetaData {
    CreatePollMetaData pollDataList;
    ArrayList<PresesntClassStudentListMetada> studentDetailsList;

    public ArrayList<PresesntClassStudentListMetada> getStudentDetailsList() {
        return this.studentDetailsList;
    }

    public void setStudentDetailsList(ArrayList<PresesntClassStudentListMetada> studentDetailsList) {
        this.studentDetailsList = studentDetailsList;
    }

    public CreatePollMetaData getPollDataList() {
        return this.pollDataList;
    }

    public void setPollDataList(CreatePollMetaData pollDataList) {
        this.pollDataList = pollDataList;
    }
}
