package com.norlelor.video.cloudui;

import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.video.lib.share.utils.ResUtils;

/** An image block of a cloud view, placed by {@link Gravity4CuteImage} and fed by resource id. */
public class CuteImageView extends CuteImage {

    public void setGravity(Gravity4CuteImage gravity) {
        setGravity(gravity.value());
    }

    /** Shows the drawable resource; 0 clears the image. */
    public void setResourceId(int resId) {
        setDrawable(resId == 0 ? null : ResUtils.getDrawable(resId));
    }
}
