package com.norlelor.video.app.epg.home.component.item;

/** Told when the small window's video state changes for the source at index. */
public interface PlayerWindowListener {
    void onStatusChanged(int level, int index, int videoState);
}
