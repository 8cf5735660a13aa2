/*
 * Layout settings for the alternate live item style: 16dp top and 45dp bottom margins, no start
 * margin or offset, seek bar and tip shown, guide hidden.
 */
package com.norlelor.video.app.player.live.style;

import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.ui.config.layout.ControlLayoutConfig;
import com.norlelor.video.lib.share.utils.ResUtils;

public class LiveItemStyleAlt extends LiveItemStyleBase implements ControlLayoutConfig {
    @Override
    public int getTopMargin() {
        return ResUtils.getDimenPixelSize(R.dimen.dimen_16dp);
    }

    @Override
    public int getBottomMargin() {
        return ResUtils.getDimenPixelSize(R.dimen.dimen_45dp);
    }

    @Override
    public int getStartMargin() {
        // Returns a literal 0, whereas the normal style reads a zero-dp dimension resource.
        return 0;
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public boolean isSeekBarVisible() {
        return true;
    }

    @Override
    public boolean isTipVisible() {
        // Unlike the normal style, this style shows the tip.
        return true;
    }

    @Override
    public boolean isGuideVisible() {
        return false;
    }

}
