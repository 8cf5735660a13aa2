/*
 * Supplies a fixed control layout in which the seek bar, tip and guide are all reported hidden and
 * the offset is zero. The top, bottom and start margins come from dimension resources, which
 * ResUtils returns as pixel sizes.
 */
package com.norlelor.video.app.player.ui.config.layout;

import com.norlelor.video.app.player.R;
import com.norlelor.video.lib.share.utils.ResUtils;

public class DefaultControlLayoutConfig implements ControlLayoutConfig {
    @Override
    public boolean isSeekBarVisible() {
        return false;
    }

    @Override
    public boolean isTipVisible() {
        return false;
    }

    @Override
    public boolean isGuideVisible() {
        return false;
    }

    @Override
    public int getTopMargin() {
        return ResUtils.getDimenPixelSize(R.dimen.dimen_40dp);
    }

    @Override
    public int getBottomMargin() {
        return ResUtils.getDimenPixelSize(R.dimen.dimen_38dp);
    }

    @Override
    public int getStartMargin() {
        return ResUtils.getDimenPixelSize(R.dimen.dimen_0dp);
    }

    @Override
    public int getOffset() {
        return 0;
    }
}
