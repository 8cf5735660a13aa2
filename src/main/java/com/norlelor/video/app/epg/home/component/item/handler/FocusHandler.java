/*
 * Focus handler that forwards each focus change, state change and release to the presenter's full
 * focus methods. Reset does nothing, and a null presenter turns every call into a no-op.
 */
package com.norlelor.video.app.epg.home.component.item.handler;

import com.norlelor.video.app.epg.home.component.item.WindowPresenter;

public class FocusHandler extends WindowContract {

    public FocusHandler(WindowPresenter presenter, int type) {
        this.presenter = presenter;
        this.handlerType = type;
    }

    @Override
    public void onFocusChanged(boolean focused) {
        if (presenter != null) {
            if (focused) {
                // Both branches route through this class's own methods, so an override of
                // onFocusGained or onFocusLost also affects onFocusChanged.
                onFocusGained();
            } else {
                onFocusLost();
            }
        }
    }

    @Override
    public void onFocusGained() {
        if (presenter != null) {
            presenter.onFocusGained();
        }
    }

    public void onFocusLost() {
        if (presenter != null) {
            presenter.onFocusLost();
        }
    }

    @Override
    public void onStateChanged(boolean hasFocus, boolean visible) {
        if (presenter != null) {
            // The presenter takes visibility first, so the two arguments are passed in swapped
            // order.
            presenter.onStateChanged(visible, hasFocus);
        }
    }

    @Override
    public void onReset() {
        //|do nothing
    }

    @Override
    public void onRelease() {
        if (presenter != null) {
            presenter.onRelease();
        }
    }
}
