package com.norlelor.video.lib.share.pingback;

import java.util.HashMap;
import java.util.Map;

/** The parameters common to every pingback. */
public class PingBackParams {

    public Map<String, String> build() {
        return new HashMap<String, String>();
    }
}
