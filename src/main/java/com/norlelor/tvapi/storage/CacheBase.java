/*
 * Abstract base for preference-backed caches, naming the "tvapi_db" preferences file.
 */
package com.norlelor.tvapi.storage;

public abstract class CacheBase {
    private String dbName = "tvapi_db";

    private static String getDbName() {
        return "tvapi_db";
    }
}
