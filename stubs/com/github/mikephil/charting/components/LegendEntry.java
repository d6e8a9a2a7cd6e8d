// Stand-in for MPAndroidChart's LegendEntry: one label of a custom legend with its colour mark.
package com.github.mikephil.charting.components;

public class LegendEntry {
    public String label;
    public int formColor;
    /**
     * Defaults to SQUARE; MPAndroidChart's defaults to DEFAULT.
     */
    public Legend.LegendForm form = Legend.LegendForm.SQUARE;
}
