/*
 * A small stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app: it covers only
 * what the app calls. A labelled series of bars with their colours (used in turn, bar by bar), the shadow
 * colour drawn behind them, the space left around each bar (percent of its slot; negative widens it)
 * and whether their values are written on them.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet {

    private final List<BarEntry> entries;
    private String label;
    private int[] colors = {Color.rgb(140, 234, 255)};
    private float barSpacePercent = 15f;
    private int barShadowColor = Color.rgb(215, 215, 215);
    private boolean drawValues = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setColor(int color) {
        this.colors = new int[]{color};
    }

    public void setColors(int[] colors) {
        this.colors = colors.length > 0 ? colors.clone() : this.colors;
    }

    public void setBarSpacePercent(float percent) {
        this.barSpacePercent = percent;
    }

    public void setBarShadowColor(int color) {
        this.barShadowColor = color;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    // Read by BarChart.

    public List<BarEntry> getYVals() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public float getBarSpacePercent() {
        return barSpacePercent;
    }

    public int getBarShadowColor() {
        return barShadowColor;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
