package com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** The screen saver, which starts when the user is idle. */
public interface IScreenSaver extends ScreenSaverOperator, IInterfaceWrapper {

    interface StatusListener {
        void onScreenSaverStart();

        void onScreenSaverStop();
    }

    void addStatusListener(StatusListener listener);

    void removeStatusListener(StatusListener listener);
}
