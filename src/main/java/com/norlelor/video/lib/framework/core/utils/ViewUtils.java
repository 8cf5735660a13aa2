package com.norlelor.video.lib.framework.core.utils;

import android.view.View;

/**
 * View helpers.
 */
public class ViewUtils {
    /**
     * A view id that no other generated id uses.
     */
    public static int generateViewId() {
        return View.generateViewId();
    }
}
