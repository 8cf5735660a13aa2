package com.norlelor.video.app.player.ui.Tip;

import android.widget.RelativeLayout;

/** What TipPresenter drives: the tip templates, the ad layout and the tip's visibility. */
public interface TipDisplay {
    /** Shows a tip of template showType (1 text, 2 icon, 3 button, 4 guide). */
    void showTip(int showType, int iconId, CharSequence text, TipButton button, TipAction guide);

    void showAd(RelativeLayout adLayout, AdTipCallback callback);

    void setAdVisible(boolean visible, boolean animate);

    void setTipVisible(boolean visible, boolean animate);
}
