/*
 * Forwards overlay and ad-hiding calls to a tip view only when it implements AdTipView; for any
 * other view both methods do nothing. hideTip hides just the ad area, with animation.
 */
package com.norlelor.video.app.player.ui.Tip;

import com.norlelor.video.app.player.ui.overlay.OverlayDecorator;

public class TipViewHelper {
    private AdTipView tipView;

    public TipViewHelper(TipView view) {
        if (view instanceof AdTipView) {
            this.tipView = (AdTipView) view;
        }
    }

    public void setOverlay(OverlayDecorator overlayHost) {
        if (this.tipView != null) {
            this.tipView.setOverlay(overlayHost);
        }
    }

    public void hideTip() {
        if (this.tipView != null) {
            this.tipView.setAdVisible(false, true);
        }
    }
}
