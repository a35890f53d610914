/*
 * A small stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app: it covers only
 * what the app calls. The x labels (one group of bars each) and the data sets (one bar per group each),
 * with the space between groups in percent of a bar's width.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {

    private final List<String> xVals;
    private final List<BarDataSet> dataSets;
    private float groupSpace = 80f;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    /** Turns the values written on the bars on or off for every data set. */
    public void setDrawValues(boolean enabled) {
        for (BarDataSet set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setGroupSpace(float percent) {
        this.groupSpace = percent;
    }

    // Read by BarChart.

    public List<String> getXVals() {
        return xVals;
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public float getGroupSpace() {
        return groupSpace;
    }
}
