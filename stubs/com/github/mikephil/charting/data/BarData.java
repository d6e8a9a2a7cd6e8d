// Stand-in for MPAndroidChart's BarData: the data sets of a bar chart, the bar width (in x units)
// and the grouping of the sets' bars side by side.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.ArrayList;
import java.util.List;

public class BarData {
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;
    private boolean highlightEnabled = true;

    public BarData(List<? extends IBarDataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public List<IBarDataSet> getDataSets() { return dataSets; }
    public float getBarWidth() { return barWidth; }
    public void setBarWidth(float width) { this.barWidth = width; }

    /** Bars are not highlighted on touch here; the setting is kept for the callers. */
    public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setHighlightEnabled(boolean enabled) { this.highlightEnabled = enabled; }

    public int getEntryCount() {
        int n = 0;
        for (IBarDataSet set : dataSets) n += set.getEntries().size();
        return n;
    }

    public float getXMin() { return bound(true, true); }
    public float getXMax() { return bound(true, false); }
    public float getYMin() { return bound(false, true); }
    public float getYMax() { return bound(false, false); }

    private float bound(boolean x, boolean min) {
        float result = min ? Float.MAX_VALUE : -Float.MAX_VALUE;
        for (IBarDataSet set : dataSets)
            for (BarEntry e : set.getEntries()) {
                float v = x ? e.getX() : e.getY();
                result = min ? Math.min(result, v) : Math.max(result, v);
            }
        return getEntryCount() == 0 ? 0f : result;
    }

    /**
     * Puts the i-th bars of all sets next to each other: group i starts at fromX + i * groupWidth,
     * with groupWidth = groupSpace + sets * (barWidth + barSpace), and each bar is centred in its
     * own barWidth + barSpace slot after half the group space.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // Groups any number of sets, even one or none, whereas MPAndroidChart throws when fewer
        // than two sets are held.
        float slot = barWidth + barSpace;
        float groupWidth = groupSpace + dataSets.size() * slot;
        int groups = 0;
        for (IBarDataSet set : dataSets) groups = Math.max(groups, set.getEntries().size());
        for (int i = 0; i < groups; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f + slot / 2f;
            for (IBarDataSet set : dataSets) {
                if (i < set.getEntries().size()) set.getEntries().get(i).setX(x);
                x += slot;
            }
        }
    }
}
