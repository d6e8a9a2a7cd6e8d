// Stand-in for MPAndroidChart's BarDataSet: the bars of one series with their colours (one per
// stack segment) and how their values are written.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    /**
     * MPAndroidChart's default colour is rgb(140, 234, 255), not this one.
     */
    private List<Integer> colors = Collections.singletonList(Color.rgb(66, 133, 244));
    private boolean drawValues = true;
    private IValueFormatter valueFormatter;
    /**
     * MPAndroidChart's default value text size is 17.
     */
    private float valueTextSize = 10f;
    private List<Integer> valueTextColors = Collections.singletonList(Color.BLACK);
    private float formLineWidth = 1f;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    @Override public List<BarEntry> getEntries() { return entries; }
    @Override public String getLabel() { return label; }
    @Override public List<Integer> getColors() { return colors; }

    public void setColors(int... colors) {
        List<Integer> list = new ArrayList<>();
        for (int c : colors) list.add(c);
        this.colors = list;
    }

    @Override public boolean isDrawValuesEnabled() { return drawValues; }
    public void setDrawValues(boolean enabled) { this.drawValues = enabled; }

    /** Entries carry no icons here, so there is never an icon to draw. */
    public void setDrawIcons(boolean enabled) {
    }

    /**
     * Returns null until a formatter is set; MPAndroidChart hands back a default formatter.
     */
    @Override public IValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(IValueFormatter formatter) { this.valueFormatter = formatter; }
    @Override public float getValueTextSize() { return valueTextSize; }
    public void setValueTextSize(float size) { this.valueTextSize = size; }
    @Override public List<Integer> getValueTextColors() { return valueTextColors; }
    public void setValueTextColors(List<Integer> colors) { this.valueTextColors = colors; }

    /** Width of the line a legend draws for a line form; this legend draws squares and circles only. */
    public float getFormLineWidth() { return formLineWidth; }
    public void setFormLineWidth(float width) { this.formLineWidth = width; }
}
