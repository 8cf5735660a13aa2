package com.norlelor.video.lib.share.utils;

import android.os.Handler;
import android.os.Looper;

/** A handler on the main thread. */
public class UiHandler extends Handler {

    public UiHandler() {
        super(Looper.getMainLooper());
    }
}
