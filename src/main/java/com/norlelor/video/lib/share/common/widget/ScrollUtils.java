package com.norlelor.video.lib.share.common.widget;

import android.view.View;

/** Scroll checks on views that may be absent. */
public final class ScrollUtils {
    private ScrollUtils() {
    }

    /** Whether the view can scroll in the direction (negative: up); false for no view. */
    public static boolean canScrollVertically(View view, int direction) {
        return view != null && view.canScrollVertically(direction);
    }
}
