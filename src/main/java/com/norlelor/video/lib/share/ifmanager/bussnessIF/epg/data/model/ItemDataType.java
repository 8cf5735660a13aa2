package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

/** The kind of a home item's data. */
public enum ItemDataType {
    NONE,
    /** A trailer or clip of the album, played in the detail page's window. */
    TRAILERS,
    /** A programme or episode of the album. */
    EPISODE
}
