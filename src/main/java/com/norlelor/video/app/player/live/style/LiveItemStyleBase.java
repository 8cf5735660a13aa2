/*
 * Shared text styling fields for live item styles: two fixed ARGB colors, two colors read from
 * resources, and a text scale of 1.
 */
package com.norlelor.video.app.player.live.style;

import com.norlelor.video.app.player.R;
import com.norlelor.video.lib.share.utils.ResUtils;

public class LiveItemStyleBase {
    protected int normalTextColor = 0xFFb1b1b1;
    protected int focusTextColor = 0xFFFFFFFF;
    /**
     * Resource colors are resolved each time a style object is constructed.
     */
    protected int highlightColor = ResUtils.getColor2(R.color.global_green);
    protected int descColor = ResUtils.getColor2(R.color.album_tag_des_color);
    protected float textScale = 1f;
}
