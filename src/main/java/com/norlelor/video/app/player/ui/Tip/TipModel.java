/*
 * Adapts one TipInfo into the values the presenter and view need: the display template, icon,
 * text, button, ad layout, guide and click data, plus rules that depend on the tip's concrete type
 * code. The tip is held in mTip between setTip and clearTip, and most getters return null, -1 or
 * an empty string while it is absent. Clickability, persistence, key consumption and pingback
 * eligibility are each decided from the type code or the tip's video.
 */
package com.norlelor.video.app.player.ui.Tip;

import android.widget.RelativeLayout;

import com.norlelor.sdk.player.SourceType;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.sdk.player.ui.OnTipClickListener;
import com.norlelor.video.app.player.ui.overlay.TipInfo;
import com.norlelor.video.lib.share.utils.AlbumUtils;

public class TipModel implements ITipModel {
    private static final String TAG = "Player/Ui/TipModel";
    /**
     * Current tip; null until setTip and after clearTip.
     */
    private TipInfo mTip = null;

    @Override // com.norlelor.video.app.player.ui.Tip.ITipModel
    public void setTip(TipInfo tip) {
        this.mTip = tip;
    }

    @Override // com.norlelor.video.app.player.ui.Tip.ITipModel
    public void clearTip() {
        this.mTip = null;
    }

    /**
     * Picks a template in priority order: a 308 tip with a guide gives 4; text plus a button with
     * a positive background id and button text gives 3; text plus a positive icon id gives 2; text
     * alone gives 1; no text gives 0. For example, text with icon 5 and no button yields 2.
     * Requires a tip to be set, since mTip is read here without a null check.
     */
    @Override // com.norlelor.video.app.player.ui.Tip.ITipModel
    public int getTemplateType() {
        if (this.mTip.getTipType().getConcreteTipType() == 308 && this.mTip.getGuide() != null) {
            return 4;
        }
        if (getTxt() != null && getButton() != null && getButton().getBackgroundResId() > 0 && getButton().getText() != null) {
            return 3;
        }
        return (getTxt() == null || getIconID() <= 0) ? getTxt() != null ? 1 : 0 : 2;
    }

    @Override // com.norlelor.video.app.player.ui.Tip.ITipModel
    public boolean isSupportClick() {
        if (this.mTip == null || this.mTip.getClickListener() == null || this.mTip.getButton() == null) {
            return false;
        }
        int type = this.mTip.getTipType().getConcreteTipType();
        // Only the listed type codes are clickable, and only when the tip also has a click
        // listener and a button.
        if (type != 301 && type != 317 && type != 302 && type != 323 && type != 328 && type != 329 && type != 325 && type != 336 && type != 337 && type != 339) {
            return false;
        }
        return true;
    }

    @Override // com.norlelor.video.app.player.ui.Tip.ITipModel
    public TipButton getButton() {
        if (this.mTip != null) {
            return this.mTip.getButton();
        }
        return null;
    }

    @Override // com.norlelor.video.app.player.ui.Tip.ITipModel
    public CharSequence getTxt() {
        if (this.mTip != null) {
            return this.mTip.getText();
        }
        return null;
    }

    @Override // com.norlelor.video.app.player.ui.Tip.ITipModel
    public int getIconID() {
        if (this.mTip != null) {
            return this.mTip.getIconId();
        }
        return -1;
    }

    @Override // com.norlelor.video.app.player.ui.Tip.ITipModel
    public int getAdId() {
        if (this.mTip != null) {
            return this.mTip.getAdId();
        }
        return -1;
    }

    @Override // com.norlelor.video.app.player.ui.Tip.ITipModel
    public RelativeLayout getAdView() {
        if (this.mTip != null) {
            return this.mTip.getAdView();
        }
        return null;
    }

    @Override // com.norlelor.video.app.player.ui.Tip.ITipModel
    public boolean isSupportAd() {
        return this.mTip != null && this.mTip.getAdView() != null && this.mTip.getTipType().getConcreteTipType() == 312;
    }

    @Override // com.norlelor.video.app.player.ui.Tip.ITipModel
    public int getConcreteTipType() {
        if (this.mTip != null) {
            return this.mTip.getTipType().getConcreteTipType();
        }
        return -1;
    }

    @Override // com.norlelor.video.app.player.ui.Tip.ITipModel
    public IVideo getVideo() {
        if (this.mTip != null) {
            return this.mTip.getVideo();
        }
        return null;
    }

    @Override // com.norlelor.video.app.player.ui.Tip.ITipModel
    public OnTipClickListener getClickListener() {
        if (this.mTip != null) {
            return this.mTip.getClickListener();
        }
        return null;
    }

    @Override // com.norlelor.video.app.player.ui.Tip.ITipModel
    public boolean isNeedPersistence() {
        if (this.mTip != null) {
            int type = this.mTip.getTipType().getConcreteTipType();
            // These five types stay on screen after a click; the presenter hides every other
            // clicked tip.
            if (type == 317 || type == 301 || type == 323 || type == 329 || type == 336) {
                return true;
            }
        }
        return false;
    }

    @Override // com.norlelor.video.app.player.ui.Tip.ITipModel
    public TipAction getGuide() {
        if (this.mTip != null) {
            return this.mTip.getGuide();
        }
        return null;
    }

    @Override // com.norlelor.video.app.player.ui.Tip.ITipModel
    public boolean needConsumeKey() {
        if (this.mTip == null || this.mTip.getVideo() == null) {
            return false;
        }
        IVideo video = this.mTip.getVideo();
        // Parsed as (bit stream present and benefit type 2) or preview, so a preview video counts
        // regardless of its bit stream.
        boolean isVip = video.getCurrentBitStream() != null && video.getCurrentBitStream().getBenefitType() == 2 || video.isPreview();
        boolean isLiveWithVipTrailer = video.getProvider().getSourceType() == SourceType.LIVE && video.getProvider().getLiveVideo().isLiveVipShowTrailer();
        // Consumes the key when isVip holds and the source type is not excluded, or when
        // isLiveVipShowTrailer holds for a live video; for example, a preview from an excluded
        // source type on a non-live video returns false.
        if ((!isVip || AlbumUtils.isExcludedSourceType(video.getSourceType())) && !isLiveWithVipTrailer) {
            return false;
        }
        return true;
    }

    @Override // com.norlelor.video.app.player.ui.Tip.ITipModel
    public boolean isEnableSendPingback() {
        // True only with a tip, a video, and a source type not excluded by AlbumUtils.
        return (this.mTip == null || this.mTip.getVideo() == null || AlbumUtils.isExcludedSourceType(this.mTip.getVideo().getSourceType())) ? false : true;
    }

    @Override // com.norlelor.video.app.player.ui.Tip.ITipModel
    public String getClickUrl() {
        // Returns an empty string rather than null when there is no tip or no extra data.
        if (this.mTip == null || this.mTip.getTipExtra() == null) {
            return "";
        }
        return this.mTip.getTipExtra().getClickUrl();
    }
}
