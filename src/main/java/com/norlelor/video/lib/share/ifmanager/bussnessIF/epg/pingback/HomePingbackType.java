/*
 * Groups the home screen's pingback constants into three enums that share one marker interface, so
 * a single HomePingbackType parameter can take a constant of any kind.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback;

/** The home screen's pingbacks, by kind: shown, clicked, and the others. */
public interface HomePingbackType {

    enum ShowPingback implements HomePingbackType {
        EXIT_APP_SHOW_PINGBACK, TAB_GUIDE_SHOW_PINGBACK, GIFT_TAKE_SUCCESS_DIALOG_SHOW_PINGBACK,
        CHASE_VIDEO_WINDOW_SHOW_PINGBACK
    }

    enum ClickPingback implements HomePingbackType {
        EXIT_APP_CLICK_PINGBACK, TAB_AIWATCH_KEY_PINGBACK, CHASE_VIDEO_WINDOW_CLICK_PINGBACK
    }

    enum CommonPingback implements HomePingbackType {
        TAKE_GIFT_PINGBACK, DATA_ERROR_PINGBACK, BOOT_RECEIVER_PINGBACK
    }
}
