package com.norlelor.video.app.player.controller;

/**
 * The page's lifecycle as PlayerControllerManager hands it on; every step does nothing here, a
 * listener overrides the steps it needs.
 */
public class ActivityLifecycleAdapter {
    public void onStarted() {
    }

    /** reason: why the page resumed (0 for a plain resume). */
    public void onResumed(int reason) {
    }

    public void onPaused() {
    }

    /** The page is closing; the listener releases what it holds. */
    public void onFinishing() {
    }
}
