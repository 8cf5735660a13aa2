package com.norlelor.video.lib.share.pingback;

import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The pingback values of the page being shown (channel c1, album qpid, event id e, referrer rfr) and
 * where a purchase comes from (income source page, block, channel, item). Pages put them by key;
 * an unset value reads as "". The event id is made once per app run.
 */
public class PingbackParams {
    private static final Map<String, String> VALUES = new HashMap<String, String>();
    private static final String E = PingBackUtils.createEventId();

    /** Sets one value (keys: c1, qpid, rfr, incomesrc_page, incomesrc_block, incomesrc_channel, incomesrc_item). */
    public static synchronized void put(String key, String value) {
        VALUES.put(key, value);
    }

    private static synchronized String get(String key) {
        String value = VALUES.get(key);
        return value != null ? value : "";
    }

    public static String getC1() {
        return get("c1");
    }

    public static String getQpid() {
        return get("qpid");
    }

    public static String getE() {
        return E;
    }

    public static String getRfr() {
        return get("rfr");
    }

    public static String getIncomeSrcPage() {
        return get("incomesrc_page");
    }

    public static String getIncomeSrcBlock() {
        return get("incomesrc_block");
    }

    public static String getIncomeSrcChannel() {
        return get("incomesrc_channel");
    }

    public static String getIncomeSrcItem() {
        return get("incomesrc_item");
    }
}
