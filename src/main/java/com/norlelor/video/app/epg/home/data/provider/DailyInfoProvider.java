/*
 * Holds today's news labels in a single shared instance. The getter returns the list reference as
 * stored, which is null while none has been assigned.
 */
package com.norlelor.video.app.epg.home.data.provider;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.DailyLabelModel;

import java.util.List;

/** Holds the labels of today's news for the home page. */
public class DailyInfoProvider {
    private static final DailyInfoProvider INSTANCE = new DailyInfoProvider();
    /**
     * Volatile, so a reader on another thread sees the most recently assigned list reference.
     */
    private volatile List<DailyLabelModel> dailyLabelModels;

    public static DailyInfoProvider getInstance() {
        return INSTANCE;
    }

    public List<DailyLabelModel> getDailyLabelModels() {
        return dailyLabelModels;
    }
}
