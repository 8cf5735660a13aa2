package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

/** How a home widget's data changed since it was last drawn. */
public enum WidgetChangeStatus {
    InitChange
}
