package com.norlelor.video.lib.share.ai;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norlelor.sdk.player.IGalaAIWatchPreloader;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** The player's AI-watch feed, driven by the home screen. */
public interface IAIWatchController extends IInterfaceWrapper {

    /** Why AI watch is left: paused (may come back) or ended. */
    enum QuitType {
        PAUSE, TERMINATE
    }

    void initView(ViewGroup parent);

    void preload(IGalaAIWatchPreloader.PreloadListener listener, boolean clear);

    void onBeforeEnterAIWatch(Bundle bundle);

    void onAIPlayStart();

    void onQuit(QuitType type);

    boolean dispatchKeyEvent(KeyEvent event);

    abstract class Wrapper implements IAIWatchController {

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
