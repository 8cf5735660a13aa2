package com.norlelor.video.app.epg.ui.albumlist.enums;

/** Kinds of the record ("footprint") pages. */
public interface IFootEnum {
    /** The record page the left bar refreshes to. */
    enum FootLeftRefreshPage {
        PLAY_HISTORY, FAVOURITE, SUBSCRIBE
    }
}
