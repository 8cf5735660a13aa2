package com.norlelor.video.lib.share.common.widget;

import com.norlelor.video.lib.share.R;

/** View tag keys read by the focus effect: the frame drawable, its theme, whether it shows and its scale. */
public class FocusTags {
    public static final int FOCUS_RES = FocusFrameHelper.TAG_FOCUS_BG;
    public static final int FOCUS_DATA = R.id.focus_res_ends_with;
    public static final int FOCUS_ENABLED = R.id.focus_enabled;
    public static final int FOCUS_SCALE = R.id.focus_end_scale;
}
