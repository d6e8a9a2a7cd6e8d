// Stand-in for the ryanharter tooltips library's ToolTipLayout: a FrameLayout (laid over the screen)
// that shows each added tooltip's content next to its anchor, until dismissed.
package com.ryanharter.android.tooltips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ToolTipLayout extends FrameLayout {
    private final List<ToolTip> toolTips = new ArrayList<>();

    public ToolTipLayout(Context context) {
        super(context);
    }

    public ToolTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolTipLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addTooltip(ToolTip toolTip) {
        // tooltips whose content was taken out of this layout (removeAllViews) are forgotten
        for (Iterator<ToolTip> it = toolTips.iterator(); it.hasNext(); )
            if (it.next().content.getParent() != this) it.remove();
        if (toolTip.content.getParent() instanceof ViewGroup)
            ((ViewGroup) toolTip.content.getParent()).removeView(toolTip.content);
        toolTips.add(toolTip);
        addView(toolTip.content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Takes every tooltip away at once; there is no animation. */
    public void dismiss(boolean animate) {
        for (ToolTip toolTip : toolTips) removeView(toolTip.content);
        toolTips.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] origin = new int[2];
        int[] anchor = new int[2];
        getLocationInWindow(origin);
        for (ToolTip toolTip : toolTips) {
            if (toolTip.content.getParent() != this) continue;
            toolTip.anchor.getLocationInWindow(anchor);
            int w = toolTip.content.getMeasuredWidth();
            int h = toolTip.content.getMeasuredHeight();
            int x = anchor[0] - origin[0] + (toolTip.anchor.getWidth() - w) / 2;
            int y = anchor[1] - origin[1];
            y = toolTip.gravity == Gravity.TOP ? y - h - toolTip.gap : y + toolTip.anchor.getHeight() + toolTip.gap;
            x = Math.max(0, Math.min(x, getWidth() - w));
            y = Math.max(0, Math.min(y, getHeight() - h));
            toolTip.content.layout(x, y, x + w, y + h);
        }
    }
}
