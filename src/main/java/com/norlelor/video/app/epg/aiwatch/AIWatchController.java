/*
 * Connects the shared AIWatchProvider to this package: the support check goes to
 * AIWatchViewHelper, and animation requests go to the AIWatchAnimation owned by the AIWatchManager
 * singleton.
 */
package com.norlelor.video.app.epg.aiwatch;

import com.norlelor.video.lib.share.ifimpl.aiwatch.AIWatchUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.aiwatch.base.AIWatchProvider;

public class AIWatchController extends AIWatchProvider {
    @Override
    public boolean isSupported() {
        return AIWatchViewHelper.getInstance().isAIWatchSupported();
    }

    @Override
    public void startAnimation(AIWatchUtils.AnimType animType, String tab_source) {
        AIWatchManager.getInstance().getAnimation().startAnimation(animType, tab_source);
    }
}
