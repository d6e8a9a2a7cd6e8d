// Stand-in for MPAndroidChart's ViewPortHandler: the area of the chart the bars are drawn in, handed
// to the value formatters.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    /** The content area in view pixels; the chart sets it on every draw. */
    public final RectF contentRect = new RectF();
}
