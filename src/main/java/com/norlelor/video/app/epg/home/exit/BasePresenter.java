package com.norlelor.video.app.epg.home.exit;

/** A presenter of the exit dialog; released when the dialog is dismissed. */
public interface BasePresenter {
    void release();
}
