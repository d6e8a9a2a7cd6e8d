// Stand-in for the ryanharter tooltips library's ToolTip (com.ryanharter.android.tooltips, a local
// module of the original build that no registry serves): a content view to show beside an anchor.
package com.ryanharter.android.tooltips;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class ToolTip {
    final View anchor;
    final View content;
    final int gravity;
    /** Gap between the anchor and the content, in pixels. */
    final int gap;

    private ToolTip(Builder b) {
        anchor = b.anchor;
        content = b.content;
        gravity = b.gravity;
        gap = Math.round(4 * b.context.getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        private View content;
        private int gravity = Gravity.BOTTOM;

        public Builder(Context context) {
            this.context = context;
        }

        /** Gravity.TOP shows the content above the anchor; any other value below it. */
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder anchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder contentView(View content) {
            this.content = content;
            return this;
        }

        public ToolTip build() {
            return new ToolTip(this);
        }
    }
}
