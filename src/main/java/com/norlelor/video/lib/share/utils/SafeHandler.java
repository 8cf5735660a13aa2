package com.norlelor.video.lib.share.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** A handler whose messages and callbacks cannot crash its thread: a failure is logged. */
public class SafeHandler extends Handler {
    private static final String TAG = "SafeHandler";

    public SafeHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "dispatchMessage failed: " + e);
        }
    }
}
