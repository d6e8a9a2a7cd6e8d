// Stand-in for MPAndroidChart's XAxisRenderer: holds the paint the chart draws the x-axis labels
// with, so callers can set its alignment.
package com.github.mikephil.charting.renderer;

import android.graphics.Paint;

public class XAxisRenderer {
    private final Paint paintAxisLabels = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer() {
        paintAxisLabels.setTextAlign(Paint.Align.CENTER);
    }

    public Paint getPaintAxisLabels() {
        return paintAxisLabels;
    }
}
