package com.norlelor.video.app.player.ui.Tip;

import android.view.KeyEvent;

import com.norlelor.video.app.player.ui.overlay.OverlayDecorator;
import com.norlelor.video.app.player.ui.overlay.TipInfo;

/**
 * Contract a tip presenter fulfills for its host: receiving tips and key events, enabled and
 * primary flags, an overlay, and a reset of stored state.
 */
public interface TipPresenterContract {
    boolean dispatchKeyEvent(KeyEvent keyEvent);

    void reset();

    void setEnabled(boolean enabled);

    void setOverlay(OverlayDecorator overlayDecorator);

    void setPrimary(boolean primary);

    void setTip(TipInfo tipInfo);
}
