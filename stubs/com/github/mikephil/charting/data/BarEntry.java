// Stand-in for MPAndroidChart's BarEntry: a stacked bar at x, its segments bottom to top; its y is
// their sum.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float[] yVals) {
        super(x, sum(yVals));
        this.yVals = yVals;
    }

    public float[] getYVals() { return yVals; }

    /**
     * A null array throws here; MPAndroidChart's sum treats it as 0.
     */
    private static float sum(float[] values) {
        float s = 0f;
        for (float v : values) s += v;
        return s;
    }
}
