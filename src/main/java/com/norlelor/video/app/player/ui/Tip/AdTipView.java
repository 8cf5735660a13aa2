/*
 * Extends the tip view contract with an ad area: showing or hiding it, attaching an overlay host,
 * and showing an ad layout with a callback.
 */
package com.norlelor.video.app.player.ui.Tip;

import android.widget.RelativeLayout;

import com.norlelor.video.app.player.ui.overlay.OverlayDecorator;

public interface AdTipView extends TipView {
    void setAdVisible(boolean visible, boolean animate);

    void setOverlay(OverlayDecorator overlayDecorator);

    void showAd(RelativeLayout relativeLayout, AdTipCallback adTipCallback);
}
