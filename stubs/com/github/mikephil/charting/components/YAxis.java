// Stand-in for MPAndroidChart's YAxis: a value axis; spaceTop is the room left above the highest
// bar, in percent of the range, when no maximum is set.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float spaceTop = 10f;

    public float getSpaceTop() { return spaceTop; }
    public void setSpaceTop(float percent) { this.spaceTop = percent; }

    /** The chart keeps no limit lines (none is ever added), so there is nothing to remove. */
    public void removeAllLimitLines() {
    }
}
