/*
 * Focus handler that ignores plain focus-change calls and reacts only to combined state. Gaining
 * focus reports an action focus to the presenter; losing focus passes on whether the item is still
 * on screen.
 */
package com.norlelor.video.app.epg.home.component.item.handler;

import com.norlelor.video.app.epg.home.component.item.WindowPresenter;

public class ActionFocusHandler extends WindowContract {

    public ActionFocusHandler(WindowPresenter presenter, int type) {
        this.presenter = presenter;
        this.handlerType = type;
    }

    @Override
    public void onFocusChanged(boolean focused) {
        // do nothing
    }

    @Override
    public void onFocusGained() {
        // do nothing
    }

    @Override
    public void onStateChanged(boolean hasFocus, boolean inScreen) {
        if (presenter != null) {
            if (hasFocus) {
                presenter.onActionFocused();
            } else {
                presenter.onUnfocused(inScreen);
            }
        }
    }

    /**
     * Reset and release map to the presenter's action reset and light release. Every call is
     * skipped when no presenter was given.
     */
    @Override
    public void onReset() {
        if (presenter != null) {
            presenter.onActionReset();
        }
    }

    @Override
    public void onRelease() {
        if (presenter != null) {
            presenter.onReleaseLight();
        }
    }
}
