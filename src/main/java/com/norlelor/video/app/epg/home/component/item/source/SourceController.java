package com.norlelor.video.app.epg.home.component.item.source;

import com.norlelor.video.app.epg.home.component.item.handler.WindowContract;

/**
 * Hands the small window's show, focus and reset events to its focus handler, which turns them
 * into presenter calls. Does nothing without a handler.
 */
public class SourceController {
    private WindowContract handler;
    private boolean focused;

    public void setHandler(WindowContract handler) {
        this.handler = handler;
    }

    public void reset() {
        if (handler != null) {
            handler.onReset();
        }
    }

    /** Told when the window item gains or loses focus in its card. */
    public void setVisible(boolean focused) {
        this.focused = focused;
        if (handler != null) {
            handler.onFocusChanged(focused);
        }
    }

    public void showFocusState() {
        if (handler != null) {
            handler.onFocusGained();
        }
    }

    /** The window is shown again; inScreen tells whether it is fully on screen. */
    public void onShow(boolean animReset, boolean inScreen) {
        if (handler != null) {
            handler.onStateChanged(focused, inScreen);
        }
    }

    /** A cover-only source is shown; the handler has nothing to start for it. */
    public void onImageShown() {
    }
}
