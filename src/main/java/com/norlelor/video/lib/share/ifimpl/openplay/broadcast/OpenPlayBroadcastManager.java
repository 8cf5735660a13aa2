/*
 * Process-wide singleton that listens for play broadcasts sent from outside. getInstance keeps the
 * context and action list from its first call and ignores later arguments. register builds one
 * IntentFilter from those actions and registers a single receiver on the stored context; it does
 * nothing on later calls or when there are no actions. Each broadcast is forwarded by looking up
 * the player interface in the registry when it arrives, so the player only has to exist at receive
 * time, not at registration.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.IfManagerRegistry;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.openplay.IBroadcastActionPlayer;

import java.util.List;

/**
 * Receives the play broadcasts that other apps send (the build's broadcast actions) and hands each
 * to the player's broadcast action player. One receiver per process: the first getInstance fixes
 * the context and actions, and register takes effect once.
 */
public class OpenPlayBroadcastManager {
    private static final String TAG = "OpenPlayBroadcastManager";
    private static OpenPlayBroadcastManager sInstance;

    private final Context mContext;
    private final List<String> mActions;
    private BroadcastReceiver mReceiver;

    private OpenPlayBroadcastManager(Context context, List<String> actions) {
        mContext = context;
        mActions = actions;
    }

    public static synchronized OpenPlayBroadcastManager getInstance(Context context, List<String> actions) {
        // Later calls return the first instance even with a different context or actions, so both
        // must be right on the first call.
        if (sInstance == null) {
            sInstance = new OpenPlayBroadcastManager(context, actions);
        }
        return sInstance;
    }

    public synchronized void register() {
        // Guards against repeated registration and against a null or empty action list.
        if (mReceiver != null || mActions == null || mActions.isEmpty()) {
            LogUtils.d(TAG, "register: nothing to register, actions=", mActions);
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : mActions) {
            filter.addAction(action);
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtils.d(TAG, "onReceive ", intent.getAction());
                // Looked up for each broadcast rather than cached, so a player registered after
                // register() still receives it.
                IInterfaceWrapper player = IfManagerRegistry.getInstance()
                        .getInterface("playerInterfaceFactory", "openBroadcastAcitonPlayer");
                // When the registry returns nothing or another type, the intent is only logged and
                // dropped.
                if (player instanceof IBroadcastActionPlayer) {
                    ((IBroadcastActionPlayer) player).process(context, intent);
                } else {
                    LogUtils.e(TAG, "no broadcast action player for ", intent.getAction());
                }
            }
        };
        // Registered on the first caller's context, so that context must outlive the receiver;
        // with no handler given, onReceive runs on the main thread.
        mContext.registerReceiver(mReceiver, filter);
    }
}
