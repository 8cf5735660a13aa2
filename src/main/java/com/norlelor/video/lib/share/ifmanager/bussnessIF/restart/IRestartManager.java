package com.norlelor.video.lib.share.ifmanager.bussnessIF.restart;

import android.content.Context;

/** Restarts the app. */
public interface IRestartManager {
    void restartApp(Context context);
}
