package com.norlelor.video.app.player.ui.widget.views;

import android.content.Context;

import com.norlelor.sdk.player.data.IVideo;

/** A settings panel of the player page: attached for a video, then shown, hidden and told the play rate. */
public interface SettingView {

    void attach(Context context, IVideo video, boolean isAnimation);

    void show();

    void hide();

    /** Hides the rate choices of the panel. */
    void hideRate();

    /** Selects the given play rate among the panel's choices. */
    void setRate(int rate);
}
