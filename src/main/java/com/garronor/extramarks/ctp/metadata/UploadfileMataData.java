package com.garronor.extramarks.ctp.metadata;

/**
 * A name and path pair (subject id and icon path for Table_subject_icon_List).
 */
public class UploadfileMataData {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
