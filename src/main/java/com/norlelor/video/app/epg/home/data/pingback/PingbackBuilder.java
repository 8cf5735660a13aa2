package com.norlelor.video.app.epg.home.data.pingback;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.HomePingbackType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds one home pingback: its type and parameters, sent through PingBack.
 */
public class PingbackBuilder {
    private HomePingbackType type;
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    /** A new builder each time, so pingbacks built at once do not share parameters. */
    public static PingbackBuilder getInstance() {
        return new PingbackBuilder();
    }

    public PingbackBuilder setType(HomePingbackType type) {
        this.type = type;
        return this;
    }

    public PingbackBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PingbackBuilder build() {
        params.put("type", String.valueOf(type));
        return this;
    }

    public void send() {
        PingBack.getInstance().postPingBackToLongYuan(params);
    }
}
