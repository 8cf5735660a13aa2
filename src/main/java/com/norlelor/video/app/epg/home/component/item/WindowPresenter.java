package com.norlelor.video.app.epg.home.component.item;

/** What the small window's focus handlers tell the window item. */
public interface WindowPresenter {
    void onActionFocused();

    void onActionReset();

    void onFocusGained();

    void onFocusLost();

    void onRelease();

    void onReleaseLight();

    void onStateChanged(boolean inScreen, boolean hasFocus);

    void onUnfocused(boolean inScreen);
}
