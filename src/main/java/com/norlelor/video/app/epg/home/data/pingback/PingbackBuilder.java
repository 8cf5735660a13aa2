package com.norlelor.video.app.epg.home.data.pingback;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.HomePingbackType;
import com.norlelor.video.lib.share.pingback.PingBackParams;

import java.util.Map;

/**
 * Builds one home pingback: its type and fields, then post sends it. Callers use several names for
 * the same steps (getInstance/create, setType/createPingback, addItem/add/addParam/put, post/send); the others hand on.
 */
public class PingbackBuilder {
    private final PingBackParams mParams = new PingBackParams();

    /** A new, empty pingback. */
    public static PingbackBuilder create() {
        return new PingbackBuilder();
    }

    public static PingbackBuilder getInstance() {
        return create();
    }

    /** Names the pingback's kind (field "pbtype"). */
    public PingbackBuilder setType(HomePingbackType type) {
        mParams.add("pbtype", type);
        return this;
    }

    public PingbackBuilder create(HomePingbackType type) {
        return setType(type);
    }

    public PingbackBuilder createPingback(HomePingbackType type) {
        return setType(type);
    }

    public PingbackBuilder addItem(String key, String value) {
        mParams.add(key, value);
        return this;
    }

    public PingbackBuilder add(String key, String value) {
        return addItem(key, value);
    }

    /** The pingback is complete; post sends it. */
    public PingbackBuilder build() {
        return this;
    }

    public void post() {
        PingBack.getInstance().postPingBackToLongYuan(mParams.build());
    }

    public PingbackBuilder addParam(String key, String value) {
        return addItem(key, value);
    }

    public PingbackBuilder put(String key, String value) {
        return addItem(key, value);
    }

    /** Adds the fields sent with every pingback: the A/B test buckets. */
    public PingbackBuilder addCommonParams() {
        for (Map.Entry<String, String> e : PingBack.getInstance().getPingbackInitParams().abTestMap.entrySet()) {
            addItem(e.getKey(), e.getValue());
        }
        return this;
    }

    public void send() {
        post();
    }
}
