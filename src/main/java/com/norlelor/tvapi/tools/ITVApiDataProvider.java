/*
 * Builds one shared instance at class load; its getter reads the API layer's cached values on
 * demand and stores nothing here.
 */
package com.norlelor.tvapi.tools;

import com.norlelor.tvapi.tv3.cache.ApiDataCache;

/** Hands app code the values the API layer keeps. */
public final class ITVApiDataProvider {
    private static final ITVApiDataProvider INSTANCE = new ITVApiDataProvider();

    private ITVApiDataProvider() {
    }

    public static ITVApiDataProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up in the register cache on each call and never copied into this object.
     */
    public String getAuthorization() {
        return ApiDataCache.getRegisterDataCache().getAuthorization();
    }
}
