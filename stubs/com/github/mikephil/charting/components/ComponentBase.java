// Stand-in for MPAndroidChart's ComponentBase: what the description, legend and axes share
// (shown or not, text size in dp, offsets in dp).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;
    private float xOffset = 5f;
    private float yOffset = 5f;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public float getTextSize() { return textSize; }
    /**
     * Keeps the size as given; MPAndroidChart clamps it and converts dp to pixels.
     */
    public void setTextSize(float size) { this.textSize = size; }
    public float getXOffset() { return xOffset; }
    public void setXOffset(float offset) { this.xOffset = offset; }
    public float getYOffset() { return yOffset; }
    public void setYOffset(float offset) { this.yOffset = offset; }
}
