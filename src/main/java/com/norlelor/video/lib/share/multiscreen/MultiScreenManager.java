/*
 * An eagerly created singleton, built when the class loads, that owns a single push service.
 */
package com.norlelor.video.lib.share.multiscreen;

import com.norlelor.video.lib.share.multiscreen.coreservice.MultiScreenService;

/** Holds the process's phone-to-TV push service; one instance. */
public class MultiScreenManager {
    private static final MultiScreenManager INSTANCE = new MultiScreenManager();
    /**
     * Final and built together with the manager, so every getService call returns this same
     * service.
     */
    private final MultiScreenService mService = new MultiScreenService();

    public static MultiScreenManager getInstance() {
        return INSTANCE;
    }

    public MultiScreenService getService() {
        return mService;
    }
}
