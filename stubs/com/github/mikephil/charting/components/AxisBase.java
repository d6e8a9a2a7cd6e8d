// Stand-in for MPAndroidChart's AxisBase: range, label spacing, grid lines and label formatter of
// an axis, read by the chart when it draws.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean drawGridLines = true;
    private int labelCount = 6;
    private float axisMinimum, axisMaximum;
    private boolean customMinimum, customMaximum;
    private boolean centerAxisLabels;
    private IAxisValueFormatter valueFormatter;

    public float getGranularity() { return granularity; }
    public void setGranularity(float granularity) { this.granularity = granularity; granularityEnabled = true; }
    public boolean isGranularityEnabled() { return granularityEnabled; }
    public void setGranularityEnabled(boolean enabled) { this.granularityEnabled = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawGridLines(boolean enabled) { this.drawGridLines = enabled; }
    public int getLabelCount() { return labelCount; }
    /**
     * Stores any count, unlike MPAndroidChart, which clamps it to between 2 and 25.
     */
    public void setLabelCount(int count) { this.labelCount = count; }
    public boolean isCenterAxisLabels() { return centerAxisLabels; }
    public void setCenterAxisLabels(boolean center) { this.centerAxisLabels = center; }
    /**
     * Returns null until a formatter is set; MPAndroidChart hands back a default formatter
     * instead.
     */
    public IAxisValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(IAxisValueFormatter formatter) { this.valueFormatter = formatter; }

    public float getAxisMinimum() { return axisMinimum; }
    public void setAxisMinimum(float min) { axisMinimum = min; customMinimum = true; }
    public float getAxisMaximum() { return axisMaximum; }
    public void setAxisMaximum(float max) { axisMaximum = max; customMaximum = true; }

    /** The minimum set by the caller, else the given one taken from the data. */
    public float minimumOr(float dataMinimum) { return customMinimum ? axisMinimum : dataMinimum; }

    /** The maximum set by the caller, else the given one taken from the data. */
    public float maximumOr(float dataMaximum) { return customMaximum ? axisMaximum : dataMaximum; }
}
