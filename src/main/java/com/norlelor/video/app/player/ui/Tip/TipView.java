/*
 * Contract for a player tip view: it accepts tip data, sets visibility, applies a scale, handles
 * keys and releases itself.
 */
package com.norlelor.video.app.player.ui.Tip;

import android.view.KeyEvent;

import com.norlelor.video.app.player.ui.overlay.TipInfo;

public interface TipView {
    boolean dispatchKeyEvent(KeyEvent keyEvent);

    void release();

    void setTip(TipInfo tipInfo);

    void setTipScale(boolean enabled, float scale);

    void setTipVisible(boolean visible, boolean animate);
}
