/*
 * Reads the broadcast's "playInfo" string extra, parses it as JSON and passes it to a new
 * BroadcastDetailAction each time. A missing extra is logged with the intent's action and dropped.
 */
package com.norlelor.video.app.player.openplay;

import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.openplay.IBroadcastActionPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player's handler of open-play broadcasts, registered as "openBroadcastAcitonPlayer": the
 * broadcast's "playInfo" JSON goes to the detail action.
 */
public class BroadcastActionPlayer extends IBroadcastActionPlayer.Wrapper {
    private static final String TAG = "openplay/BroadcastActionPlayer";

    @Override
    public void process(Context context, Intent intent) {
        String playInfo = intent.getStringExtra("playInfo");
        // Without the extra there is nothing to parse, so processing stops here.
        if (playInfo == null) {
            LogUtils.e(TAG, "no playInfo in ", intent.getAction());
            return;
        }
        try {
            new BroadcastDetailAction().process(context, new JSONObject(playInfo));
        } catch (JSONException | NumberFormatException e) {
            LogUtils.e(TAG, "[INVALID-PARAMTER] [playInfo:" + playInfo + "]");
        }
    }
}
