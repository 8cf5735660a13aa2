package com.norlelor.video.app.player.controller;

/** Receives the UI events a page dispatches: the event type and its object. */
public interface UiEventListener {
    void onEvent(int type, Object obj);
}
