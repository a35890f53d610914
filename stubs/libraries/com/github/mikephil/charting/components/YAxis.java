/*
 * A small stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app: it covers only
 * what the app calls. A value axis of BarChart: its range (from the data where not set), the number of
 * labelled grid lines, its colours and the formatter of its labels.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

public class YAxis {

    /** The axis that setVisibleYRange applies to. */
    public enum AxisDependency { LEFT }

    private boolean enabled = true;
    private float axisMinValue = Float.NaN;
    private float axisMaxValue = Float.NaN;
    private int labelCount = 6;
    private int axisLineColor = Color.GRAY;
    private int gridColor = Color.LTGRAY;
    private ValueFormatter valueFormatter;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAxisMinValue(float min) {
        this.axisMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        this.axisMaxValue = max;
    }

    public void setLabelCount(int count) {
        this.labelCount = Math.max(1, count);
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    // Read by BarChart.

    public boolean isEnabled() {
        return enabled;
    }

    /** The set minimum, or NaN if the data decides. */
    public float getAxisMinValue() {
        return axisMinValue;
    }

    /** The set maximum, or NaN if the data decides. */
    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public int getGridColor() {
        return gridColor;
    }

    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : new DecimalFormat("#.#").format(value);
    }
}
