package com.norlelor.video.lib.share.utils;

import android.graphics.drawable.Drawable;

import com.norlelor.video.lib.share.R;

/** The drawables of item corners: the plate under corner texts and the default VIP corner. */
public class CornerDrawables {

    /** A fresh plate for a corner text (score, bottom-right description). */
    public static Drawable getBgDrawable() {
        return ResUtils.getDrawable(R.drawable.share_corner_text_bg);
    }

    /** The VIP corner shown when the item names no corner image of its own. */
    public static Drawable getDefaultCornerDrawable() {
        return ResUtils.getDrawable(R.drawable.share_corner_vip);
    }
}
