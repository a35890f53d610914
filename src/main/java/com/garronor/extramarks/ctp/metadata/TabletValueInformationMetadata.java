/*
 * Holds the value part of a tablet registration answer as three strings: tablet_Type, count and
 * id. Only tablet_Type has a getter.
 */
package com.garronor.extramarks.ctp.metadata;

/**
 * The value part of the tablet registration answer.
 */
public class TabletValueInformationMetadata {
    private String tablet_Type;
    private String count;
    private String id;

    public String getTablet_Type() {
        return tablet_Type;
    }

    public void setTablet_Type(String tablet_Type) {
        this.tablet_Type = tablet_Type;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }
}
