package com.norlelor.video.lib.share.ifimpl.periodim;

/**
 * How often shown data is refreshed. A source (a page id) has a refresh type; each type has a
 * period in milliseconds: pages (type 1) every 30 minutes, app cards (type 3) every 10 minutes.
 * The cache asks under getRefreshType/getRefreshPeriod, the loader under getPeriodType/getPeriod.
 */
public class DataRefreshPeriodism {
    public static final int TYPE_PAGE = 1;
    public static final int TYPE_APP = 3;
    private static final DataRefreshPeriodism INSTANCE = new DataRefreshPeriodism();

    public static DataRefreshPeriodism getInstance() {
        return INSTANCE;
    }

    public int getPeriodType(String sourceId) {
        return TYPE_PAGE;
    }

    public int getPeriod(int type) {
        return type == TYPE_APP ? 10 * 60 * 1000 : 30 * 60 * 1000;
    }

    public int getRefreshType(String sourceId) {
        return getPeriodType(sourceId);
    }

    public long getRefreshPeriod(int type) {
        return getPeriod(type);
    }
}
