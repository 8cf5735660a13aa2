package com.norlelor.video.app.player.ui.waterfall;

import android.view.KeyEvent;

/** Told every key press a WaterFallLayout receives. */
public interface KeyEventListener {
    void onKeyEvent(KeyEvent event);
}
