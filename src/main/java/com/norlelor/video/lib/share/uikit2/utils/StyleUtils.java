package com.norlelor.video.lib.share.uikit2.utils;

import android.text.TextUtils;

/** Style names of the page's skin. */
public class StyleUtils {
    /**
     * The style with the page's skin suffix appended, e.g. "ad_banner" with "_vip" gives
     * "ad_banner_vip"; an empty style or suffix leaves the style as it is.
     */
    public static String applySkin(String style, String skinEndsWith) {
        if (TextUtils.isEmpty(style) || TextUtils.isEmpty(skinEndsWith) || style.endsWith(skinEndsWith)) {
            return style;
        }
        return style + skinEndsWith;
    }
}
