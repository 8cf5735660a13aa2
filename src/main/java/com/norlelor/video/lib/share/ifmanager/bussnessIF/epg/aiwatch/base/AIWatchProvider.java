package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.aiwatch.base;

import com.norlelor.video.lib.share.ifimpl.aiwatch.AIWatchUtils;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** The home's AI-watch mode: whether it is supported, and the animation into it. */
public abstract class AIWatchProvider implements IInterfaceWrapper {

    public abstract boolean isSupported();

    public abstract void startAnimation(AIWatchUtils.AnimType animType, String tabSource);

    @Override
    public Object getInterface() {
        return this;
    }
}
