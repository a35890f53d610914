/*
 * A small stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app: it covers only
 * what the app calls. One bar: its value and the index of the x label (group) it stands at.
 */
package com.github.mikephil.charting.data;

public class BarEntry {

    private final float val;
    private final int xIndex;

    public BarEntry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    /** Read by BarChart. */
    public float getVal() {
        return val;
    }

    /** Read by BarChart. */
    public int getXIndex() {
        return xIndex;
    }
}
