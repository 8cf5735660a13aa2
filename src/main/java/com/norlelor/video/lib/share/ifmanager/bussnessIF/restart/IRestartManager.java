package com.norlelor.video.lib.share.ifmanager.bussnessIF.restart;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** Restarts the app (e.g. after an engine upgrade). */
public interface IRestartManager extends IInterfaceWrapper {

    void restartApp(Context context);
}
