package com.norlelor.video.app.epg.home.component.item.handler;

import com.norlelor.video.app.epg.home.component.item.WindowPresenter;

/** A focus handler of the small window: turns focus and visibility events into presenter calls. */
public abstract class WindowContract {
    protected WindowPresenter presenter;
    protected int handlerType;

    public abstract void onFocusChanged(boolean focused);

    public abstract void onFocusGained();

    public abstract void onStateChanged(boolean hasFocus, boolean visible);

    public abstract void onReset();

    public abstract void onRelease();
}
