/*
 * Holds one time cache and one register cache for the whole process. Every caller gets these same
 * instances, so later readers see what RegisterApi wrote.
 */
package com.norlelor.tvapi.tv3.cache;

/** Entry to the API layer's preference-backed caches. */
public final class ApiDataCache {
    private static final TimeDataCache TIME_DATA_CACHE = new TimeDataCache();
    private static final RegisterDataCache REGISTER_DATA_CACHE = new RegisterDataCache();

    private ApiDataCache() {
    }

    public static TimeDataCache getTimeDataCache() {
        return TIME_DATA_CACHE;
    }

    public static RegisterDataCache getRegisterDataCache() {
        return REGISTER_DATA_CACHE;
    }
}
