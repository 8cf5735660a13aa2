package com.norlelor.video.app.epg.aiwatch;

import android.os.Bundle;

import com.norlelor.video.lib.share.ifimpl.aiwatch.AIWatchUtils;

/** Hears the AI-watch animations: before and after the way in, and before and after the way out. */
public interface AIWatchCallback {

    void onPrepare(Bundle params, AIWatchUtils.AnimType animType);

    void onAnimateIn(AIWatchUtils.AnimType animType);

    void onPrepareExit(AIWatchUtils.AnimType animType);

    void onAnimateOut(AIWatchUtils.AnimType animType);
}
