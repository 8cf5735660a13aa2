/*
 * Lighter focus handler: focus changes and reset are ignored, state changes reach the presenter,
 * and release calls the light release that ActionFocusHandler also uses.
 */
package com.norlelor.video.app.epg.home.component.item.handler;

import com.norlelor.video.app.epg.home.component.item.WindowPresenter;

public class LightFocusHandler extends WindowContract {

    public LightFocusHandler(WindowPresenter presenter, int type) {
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
            // The arguments are swapped because the presenter expects the on-screen flag before
            // the focus flag.
            presenter.onStateChanged(inScreen, hasFocus);
        }
    }

    @Override
    public void onReset() {
        //|do nothing
    }

    @Override
    public void onRelease() {
        if (presenter != null) {
            presenter.onReleaseLight();
        }
    }

}
