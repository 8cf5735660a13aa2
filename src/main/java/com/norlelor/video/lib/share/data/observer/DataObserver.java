package com.norlelor.video.lib.share.data.observer;

/** Passes a page's events (lifecycle codes and the like) on to what observes it. */
public interface DataObserver {

    void dispatchEvent(DataObserver target, int msgId, Object args);
}
