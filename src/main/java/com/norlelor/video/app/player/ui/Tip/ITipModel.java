/*
 * Read-only view of the current tip used by the presenter: what to display, which template to use,
 * and per-type rules for clicks, persistence, key consumption, ads and pingbacks, with setTip and
 * clearTip replacing the held tip.
 */
package com.norlelor.video.app.player.ui.Tip;

import android.widget.RelativeLayout;

import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.sdk.player.ui.OnTipClickListener;
import com.norlelor.video.app.player.ui.overlay.TipInfo;

public interface ITipModel {
    /**
     * Template codes returned by getTemplateType.
     */
    public static final int TEMPLATE_COMMON = 1;
    public static final int TEMPLATE_GUIDE = 4;
    public static final int TEMPLATE_WITH_BUTTON = 3;
    public static final int TEMPLATE_WITH_ICON = 2;

    void clearTip();

    int getAdId();

    RelativeLayout getAdView();

    TipButton getButton();

    OnTipClickListener getClickListener();

    String getClickUrl();

    int getConcreteTipType();

    TipAction getGuide();

    int getIconID();

    int getTemplateType();

    CharSequence getTxt();

    IVideo getVideo();

    boolean isEnableSendPingback();

    boolean isNeedPersistence();

    boolean isSupportAd();

    boolean isSupportClick();

    boolean needConsumeKey();

    void setTip(TipInfo tip);
}
