package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

/** The kind of a home item's data. */
public enum ItemDataType {
    NONE
}
