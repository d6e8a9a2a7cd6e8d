// Stand-in for MPAndroidChart's IValueFormatter (3.0.x formatter API): turns the value of a bar (or
// of one segment of a stacked bar) into the text drawn above it.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
