/*
 * Builds pingbacks whose items collect in insertion order and, on post, become one query URL
 * handed to the common API, whose outcome is only logged. Each pingback keeps its own map, so
 * items never pass between reports, and posting twice sends the current items twice.
 */
package com.norlelor.pingback;

import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.video.api.ApiFactory;
import com.norlelor.video.api.ICommonApiCallback;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The pingbacks of the app: each one is sent as GET http://{API domain}/pingback?t={report id}&amp;{items}
 * on a worker thread.
 */
public class PingbackSender implements IPingbackFactory {
    private static final String TAG = "PingbackSender";

    @Override
    public IPingback createPingback(final int urlId) {
        return new IPingback() {
            // Insertion order fixes the parameter order; adding a key again replaces its value but
            // keeps its first position.
            private final Map<String, String> mItems = new LinkedHashMap<String, String>();

            @Override
            public IPingback addItem(PingbackItem item) {
                mItems.put(item.getKey(), item.getValue());
                return this;
            }

            @Override
            public void post() {
                ApiFactory.getCommonApi().call(buildUrl(urlId, mItems), new ICommonApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d(TAG, "pingback ", urlId, " sent");
                    }

                    @Override
                    public void onException(Exception e, String url) {
                        LogUtils.e(TAG, "pingback failed: ", url);
                    }
                }, false, TAG);
            }
        };
    }

    static String buildUrl(int urlId, Map<String, String> items) {
        StringBuilder sb = new StringBuilder("http://").append(TVApiConfig.get().getDomain()).append("/pingback?t=")
                .append(urlId);
        try {
            for (Map.Entry<String, String> e : items.entrySet()) {
                sb.append('&').append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() != null ? e.getValue() : "", "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(TAG, e);
        }
        return sb.toString();
    }
}
