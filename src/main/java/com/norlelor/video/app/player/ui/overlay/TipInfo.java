package com.norlelor.video.app.player.ui.overlay;

import android.widget.RelativeLayout;

import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.sdk.player.ui.OnTipClickListener;
import com.norlelor.video.app.player.ui.Tip.TipAction;
import com.norlelor.video.app.player.ui.Tip.TipButton;

/**
 * One tip for the player's tip bar: its concrete type (301, 308, 325...), text, icon, button and
 * click listener, the guide it leads to, an ad layout and the video it belongs to.
 */
public class TipInfo {

    /** The kind of a tip, told by its concrete type code. */
    public static class TipType {
        private final int concreteTipType;

        public TipType(int concreteTipType) {
            this.concreteTipType = concreteTipType;
        }

        public int getConcreteTipType() {
            return concreteTipType;
        }
    }

    /** What a click on the tip opens. */
    public static class TipExtra {
        private final String clickUrl;

        public TipExtra(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }
    }

    private final TipType tipType;
    private final CharSequence text;
    private final IVideo video;
    private int iconId = -1;
    private TipButton button;
    private OnTipClickListener clickListener;
    private TipExtra tipExtra;
    private TipAction guide;
    private int adId = -1;
    private RelativeLayout adView;

    public TipInfo(int concreteTipType, CharSequence text, IVideo video) {
        this.tipType = new TipType(concreteTipType);
        this.text = text;
        this.video = video;
    }

    /** Gives the tip a button; a click on it calls the listener with the type and the click url. */
    public TipInfo setButton(TipButton button, OnTipClickListener clickListener, String clickUrl) {
        this.button = button;
        this.clickListener = clickListener;
        this.tipExtra = new TipExtra(clickUrl);
        return this;
    }

    public TipType getTipType() {
        return tipType;
    }

    public CharSequence getText() {
        return text;
    }

    /** The text, as logs name it. */
    public CharSequence getContent() {
        return getText();
    }

    public int getIconId() {
        return iconId;
    }

    public TipButton getButton() {
        return button;
    }

    public OnTipClickListener getClickListener() {
        return clickListener;
    }

    public TipExtra getTipExtra() {
        return tipExtra;
    }

    public TipAction getGuide() {
        return guide;
    }

    public int getAdId() {
        return adId;
    }

    public RelativeLayout getAdView() {
        return adView;
    }

    public IVideo getVideo() {
        return video;
    }
}
