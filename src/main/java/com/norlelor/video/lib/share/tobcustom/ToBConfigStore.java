/*
 * Keeps string settings in one process-wide map, held by a lazily created singleton. putValue and
 * getValue lock on the instance, and getValue falls back to the caller's default for an absent
 * key.
 */
package com.norlelor.video.lib.share.tobcustom;

import java.util.HashMap;
import java.util.Map;

public class ToBConfigStore {
    private Map<String, Object> store = new HashMap<>();

    public static ToBConfigStore getInstance() {
        return Holder.instance;
    }

    private ToBConfigStore() {
    }

    /**
     * Returns the backing map itself, not a copy; ToBCustomInitializer walks its key set to decide
     * which entries the config file may replace.
     */
    public Map<String, Object> getAll() {
        return this.store;
    }

    public void putValue(String key, String value) {
        synchronized (this){
            this.store.put(key, value);
        }
    }

    public String getValue(String key, String defaultValue) {
        synchronized (this){
            // The cast holds because putValue is the only writer shown and it stores Strings. A
            // null here means the key is absent, since putValue is only called with non-null
            // values in the shown code.
            String result = (String) this.store.get(key);
            if (result == null) {
                result = defaultValue;
            }
            return result;
        }
    }

    private static class Holder {
        /**
         * The JVM creates this instance when Holder is first touched, on the first getInstance
         * call, and class initialization makes that creation happen once.
         */
        private static ToBConfigStore instance = new ToBConfigStore();
    }
}
