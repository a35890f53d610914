/*
 * A small stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app: it covers only
 * what the app calls. Whether BarChart draws its legend (each data set's colour and label) under the chart.
 */
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Read by BarChart. */
    public boolean isEnabled() {
        return enabled;
    }
}
