package com.norlelor.video.app.epg.home.exit;

/** Requests from the exit presenter to its part presenters, posted on the EventBus. */
public enum ExitAppEvent {
    /** Show an ad when there is no gift or promotion picture. */
    AD_REQUEST,
    /** Load the operation picture. */
    OPERATE_DATA,
    /** Load the operation's album details. */
    OPERATE_DETAIL_DATA
}
