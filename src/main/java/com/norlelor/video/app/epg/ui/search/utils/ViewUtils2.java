package com.norlelor.video.app.epg.ui.search.utils;

import android.view.View;

/** View helpers of the search page. */
public class ViewUtils2 {

    /** Whether view is attached to a window now. */
    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }
}
