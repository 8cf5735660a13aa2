/*
 * Builds the error panel's info and style values. The VIP info takes its text from the
 * application's string resources, while the live-VIP and common infos wrap whatever text the
 * caller passes. The two style getters return fixed panel styles.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.ui.overlay.panels.PlayerErrorPanel;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/** The error panel's texts and styles. */
public class ErrorPanelInfoHelper {

    public static PlayerErrorPanel.PlayerErrorPanelInfo getVipInfo() {
        // Reads the string through the application context held by AppRuntimeEnv, so callers need
        // no context of their own.
        return new PlayerErrorPanel.PlayerErrorPanelInfo(
                AppRuntimeEnv.get().getApplicationContext().getString(R.string.player_vip_error_main_text));
    }

    public static PlayerErrorPanel.PlayerErrorPanelInfo getLiveVipInfo(CharSequence text) {
        return new PlayerErrorPanel.PlayerErrorPanelInfo(text);
    }

    public static PlayerErrorPanel.PlayerErrorPanelInfo getCommonInfo(CharSequence text) {
        return new PlayerErrorPanel.PlayerErrorPanelInfo(text);
    }

    public static PlayerErrorPanel.PanelStyle getVipStyle() {
        return PlayerErrorPanel.PanelStyle.VIP;
    }

    public static PlayerErrorPanel.PanelStyle getCommonStyle() {
        return PlayerErrorPanel.PanelStyle.COMMON;
    }
}
