package com.norlelor.pingback;

import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.task.TaskExecutor;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.net.HttpURLConnection;
import java.net.URL;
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
            private final Map<String, String> mItems = new LinkedHashMap<String, String>();

            @Override
            public IPingback addItem(PingbackItem item) {
                mItems.put(item.getKey(), item.getValue());
                return this;
            }

            @Override
            public void post() {
                final String url = buildUrl(urlId, mItems);
                TaskExecutor.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        send(url);
                    }
                });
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
        } catch (java.io.UnsupportedEncodingException e) {
            LogUtils.e(TAG, e);
        }
        return sb.toString();
    }

    /** Sends one pingback; returns the HTTP code, 0 when none came back. */
    static int send(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            int code = conn.getResponseCode();
            LogUtils.d(TAG, "pingback ", code, " ", url);
            return code;
        } catch (Exception e) {
            LogUtils.e(TAG, "pingback failed: ", url, e);
            return 0;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
