package com.norlelor.video.app.epg.home.exit;

/** A view of the exit dialog, given its presenter. */
public interface BaseView<P> {
    void setPresenter(P presenter);
}
