// Stand-in for MPAndroidChart (com.github.mikephil.charting): settings shared by the axes.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class AxisBase {
    /**
     * The grid-line and granularity flags are stored but never drawn or applied here, unlike in
     * MPAndroidChart.
     */
    private boolean drawGridLines = true, drawLabels = true, granularityEnabled;
    private int textColor = Color.BLACK;
    private float granularity = 1f;

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int color) { textColor = color; }
    public float getGranularity() { return granularity; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public boolean isGranularityEnabled() { return granularityEnabled; }
    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }
}
