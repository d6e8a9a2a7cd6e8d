// Stand-in for MPAndroidChart's Description: the chart's description label. No caller gives it a
// text, so the chart draws nothing for it.
package com.github.mikephil.charting.components;

/**
 * Holds no text, unlike MPAndroidChart's Description, whose text defaults to "Description Label".
 */
public class Description extends ComponentBase {
}
