// Stand-in for MPAndroidChart's IBarDataSet: what the chart reads from a set of bars to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getEntries();
    String getLabel();
    List<Integer> getColors();
    boolean isDrawValuesEnabled();
    IValueFormatter getValueFormatter();
    float getValueTextSize();
    List<Integer> getValueTextColors();
}
