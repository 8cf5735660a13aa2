/*
 * Layout settings for the normal live item style: 16dp top and 45dp bottom margins, start margin
 * from a dimension resource, no offset, seek bar shown, tip and guide hidden.
 */
package com.norlelor.video.app.player.live.style;

import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.ui.config.layout.ControlLayoutConfig;
import com.norlelor.video.lib.share.utils.ResUtils;

public class LiveItemStyleNormal extends LiveItemStyleBase implements ControlLayoutConfig {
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
        // Read from a dimension resource, whereas the alternate style returns a literal 0.
        return ResUtils.getDimenPixelSize(R.dimen.dimen_0dp);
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
        // Unlike the alternate style, this style hides the tip.
        return false;
    }

    @Override
    public boolean isGuideVisible() {
        return false;
    }
}
