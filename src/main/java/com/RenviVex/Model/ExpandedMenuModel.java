package com.RenviVex.Model;

/**
 * A header of the dashboard's expandable menu: its name and icon.
 */
public class ExpandedMenuModel {
    private int iconImg;
    private String iconName;

    public int getIconImg() {
        return iconImg;
    }

    public void setIconImg(int iconImg) {
        this.iconImg = iconImg;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
