package com.norlelor.video.lib.framework.core.pingback;

import java.util.UUID;

/** Helpers for pingback fields. */
public class PingBackUtils {

    /** A new id that ties together the pingbacks of one event. */
    public static String createEventId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
