package com.garronor.extramarks.ctp.metadata;

/**
 * One entry (a subject name) of a multiple-choice search list.
 */
public class SearchItemMetaData {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
