package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist;

/** Why an album list page could not show its albums; its callers name no kind yet. */
public enum ErrorKind {
}
