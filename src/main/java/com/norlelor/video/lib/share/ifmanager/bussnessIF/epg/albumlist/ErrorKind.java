package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist;

/** How a page shows why it could not load: SHOW_QR adds a QR code of the error to its text. */
public enum ErrorKind {
    SHOW_QR
}
