/*
 * Persists an API key update time, a network request time and device check content in the
 * "tvapi_db" preference file. It goes through the PreferenceStore singleton, so it only works once
 * that store has a context. Times are plain longs and read back as 0 when absent.
 */
package com.norlelor.tvapi.storage.cache;

import com.norlelor.tvapi.storage.CacheBase;
import com.norlelor.tvapi.storage.PreferenceStore;

public final class ApiKeyCache extends CacheBase {

    /**
     * The methods below use the same key names as literals rather than these instance fields.
     */
    private final String apiKeyUpdateTimeKey = "apikey_update_time";
    private final String netRequestTimeKey = "net_request_time";
    private final String deviceCheckContentKey = "device_check_content";

    private static void setApiKeyUpdateTime(long time) {
        PreferenceStore.getInstance().putLong("tvapi_db", "apikey_update_time", time);
    }

    private static void setNetRequestTime(long time) {
        PreferenceStore.getInstance().putLong("tvapi_db", "net_request_time", time);
    }

    private static long getApiKeyUpdateTime() {
        return PreferenceStore.getInstance().getLong2("tvapi_db", "apikey_update_time");
    }

    private static long getNetRequestTime() {
        return PreferenceStore.getInstance().getLong2("tvapi_db", "net_request_time");
    }

    private static void setDeviceCheckContent(String content) {
        PreferenceStore.getInstance().putString("tvapi_db", "device_check_content", content);
    }

    public static String getDeviceCheckContent() {
        // Returns null when nothing is stored or no context is set.
        return PreferenceStore.getInstance().getString2("tvapi_db", "device_check_content");
    }
}
