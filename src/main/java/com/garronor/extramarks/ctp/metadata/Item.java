package com.garronor.extramarks.ctp.metadata;

/**
 * One row of the attachment file explorer: a directory, a file or the parent entry. data is the
 * item count or size text, image names the icon ("directory_icon", "directory_up" or
 * "file_icon"). Items sort by name, ignoring case.
 */
public class Item implements Comparable<Item> {
    private String name;
    private String data;
    private String date;
    private String path;
    private String image;

    public Item(String name, String data, String date, String path, String image) {
        this.name = name;
        this.data = data;
        this.date = date;
        this.path = path;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int compareTo(Item other) {
        return this.name.toLowerCase().compareTo(other.name.toLowerCase());
    }
}
