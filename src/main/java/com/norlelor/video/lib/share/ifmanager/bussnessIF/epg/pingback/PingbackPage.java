package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback;

/** The kind of page a pingback is sent from. */
public enum PingbackPage {
    HomePage, MultiSubject, Other
}
