package com.norlelor.video.app.player.controller;

/** Receives the data messages of a page: the message code and its object. */
public interface DataCallback {
    void onDataReady(int msg, Object obj);
}
