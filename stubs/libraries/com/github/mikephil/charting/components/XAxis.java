/*
 * A small stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app: it covers only
 * what the app calls. The label axis of BarChart, under the bars: its labels (else the data's x values),
 * their size in dp, its line colour, whether grid lines go up from each group, and, with adjustXLabels,
 * the least room between two labels (in characters; a label that would come closer is left out).
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import java.util.List;

public class XAxis {

    public enum XAxisPosition { BOTTOM }

    private int spaceBetweenLabels = 4;
    private boolean drawGridLines = true;
    private boolean adjustXLabels = true;
    private float textSize = 10f;
    private int axisLineColor = Color.GRAY;
    private List<String> values;

    /** The labels always stand under the bars: BOTTOM is the only position. */
    public void setPosition(XAxisPosition position) {
    }

    public void setSpaceBetweenLabels(int characters) {
        this.spaceBetweenLabels = characters;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setAdjustXLabels(boolean enabled) {
        this.adjustXLabels = enabled;
    }

    public void setTextSize(float dp) {
        this.textSize = dp;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    // Read by BarChart.

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isAdjustXLabelsEnabled() {
        return adjustXLabels;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /** The labels set here, or null to use the data's x values. */
    public List<String> getValues() {
        return values;
    }
}
