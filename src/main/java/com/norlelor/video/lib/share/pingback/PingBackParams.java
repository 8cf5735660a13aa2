package com.norlelor.video.lib.share.pingback;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects a pingback's fields in order; build gives them as the map that PingBack posts. */
public class PingBackParams {
    private final Map<String, String> mParams = new LinkedHashMap<String, String>();

    /** Adds a field; a null value is sent as an empty one. */
    public PingBackParams add(String key, Object value) {
        mParams.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public Map<String, String> build() {
        return new LinkedHashMap<String, String>(mParams);
    }
}
