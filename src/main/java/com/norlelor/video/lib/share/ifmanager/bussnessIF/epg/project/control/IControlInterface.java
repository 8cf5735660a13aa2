package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.control;

import android.content.Context;

import com.norlelor.video.lib.share.common.widget.GlobalDialog;

/** Behaviour switches of the build and the app-wide dialog. */
public interface IControlInterface {

    GlobalDialog getGlobalDialog(Context context);

    boolean isNewUser();

    boolean isOpenAnimation();

    boolean isUsingGalaSettingsOutSide();

    /** The intent action that opens the system network settings. */
    String getNetWorkSettingAction();

    boolean disableGifAnimForDetailPage();
}
