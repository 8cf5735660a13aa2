package com.norlelor.cloudui;

import com.norlelor.cloudui.block.Cute;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** Copies template blocks so that a view (or a themed style) can change its own. */
public class CuteCacheUtils {
    private static final String TAG = "CuteCacheUtils";

    /**
     * A copy of each block of style, bound to view (null: to none); null when style is null.
     */
    public static Cute[] getCutes(CloudViewGala view, Cute[] style) {
        if (style == null) {
            return null;
        }
        Cute[] copies = new Cute[style.length];
        for (int i = 0; i < style.length; i++) {
            if (style[i] == null) {
                continue;
            }
            try {
                Cute copy = style[i].getClass().newInstance();
                copy.suck(style[i]);
                copy.setCloudView(view);
                copies[i] = copy;
            } catch (Exception e) {
                LogUtils.e(TAG, "copy failed: ", style[i].getClass().getName(), e);
            }
        }
        return copies;
    }
}
