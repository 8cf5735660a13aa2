package com.norlelor.video.lib.share.pingback;

import com.norlelor.pingback.IPingback;
import com.norlelor.pingback.PingbackFactory;
import com.norlelor.pingback.PingbackItem;

import java.util.Map;

/** Sends a click pingback (report 39) made of the given items, through the app's pingback factory. */
public class PingbackSender {
    private static final int CLICK = 39;

    public static void send(Map<String, String> items) {
        IPingback pingback = PingbackFactory.instance().createPingback(CLICK);
        for (Map.Entry<String, String> item : items.entrySet()) {
            pingback.addItem(new PingbackItem(item.getKey(), item.getValue()));
        }
        pingback.post();
    }
}
