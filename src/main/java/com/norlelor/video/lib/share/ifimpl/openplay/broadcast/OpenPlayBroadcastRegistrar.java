package com.norlelor.video.lib.share.ifimpl.openplay.broadcast;

import android.content.Context;

import java.util.List;

/** The player's name for the OpenPlay broadcast receiver; it hands on to OpenPlayBroadcastManager. */
public class OpenPlayBroadcastRegistrar {

    public static OpenPlayBroadcastManager create(Context context, List<String> actions) {
        return OpenPlayBroadcastManager.getInstance(context, actions);
    }
}
