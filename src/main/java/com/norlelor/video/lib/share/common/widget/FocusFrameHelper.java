package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.norlelor.cloudui.utils.CloudUtilsGala;
import com.norlelor.video.lib.share.R;

/**
 * Draws the focus frame over a focused view, as its foreground. A view may name its own frame
 * drawable under the tag TAG_FOCUS_BG; others get share_focus_frame.
 */
public class FocusFrameHelper {
    public static final int TAG_FOCUS_BG = R.id.share_focus_bg;
    private static final FocusFrameHelper INSTANCE = new FocusFrameHelper();

    public static FocusFrameHelper from(Context context) {
        return INSTANCE;
    }

    public void showFocus(View view) {
        Object name = view.getTag(TAG_FOCUS_BG);
        Drawable frame = name instanceof String ? CloudUtilsGala.getDrawable((String) name) : null;
        view.setForeground(frame != null ? frame : CloudUtilsGala.getDrawable("share_focus_frame"));
    }

    public void hideFocus(View view) {
        view.setForeground(null);
    }
}
