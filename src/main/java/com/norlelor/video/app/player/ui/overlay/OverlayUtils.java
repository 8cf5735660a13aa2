package com.norlelor.video.app.player.ui.overlay;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Helpers of the player's overlays. */
public class OverlayUtils {

    /** The padding of a background drawable (a focus frame); empty for none. */
    public static Rect getPaddingRect(Drawable drawable) {
        Rect rect = new Rect();
        if (drawable != null) {
            drawable.getPadding(rect);
        }
        return rect;
    }
}
