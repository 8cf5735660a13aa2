/*
 * Registers a broadcast receiver for the system's close-dialogs broadcast as soon as it is built,
 * and calls the listener when that broadcast's reason extra is "homekey". onDestory must be called
 * once to unregister it, because the context keeps the receiver until then.
 */
package com.norlelor.video.widget.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** Watches for the HOME key (the system closing its dialogs for "homekey") until onDestory. */
public class HomeMonitorHelper {
    private static final String TAG = "HomeMonitorHelper";

    /** Told when HOME was pressed. */
    public interface OnHomePressedListener {
        void onHomePressed();
    }

    private final Context mContext;
    private final BroadcastReceiver mReceiver;

    public HomeMonitorHelper(final OnHomePressedListener listener, Context context) {
        mContext = context;
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Comparing from the constant's side means a missing reason extra gives false
                // instead of throwing; any other reason, or a null listener, is ignored.
                if ("homekey".equals(intent.getStringExtra("reason")) && listener != null) {
                    LogUtils.d(TAG, "home pressed");
                    listener.onHomePressed();
                }
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void onDestory() {
        mContext.unregisterReceiver(mReceiver);
    }
}
