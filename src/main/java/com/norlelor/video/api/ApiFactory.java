/*
 * Hands out one shared GET client. Its call queues the request on the task executor, and its
 * callSync fetches on the calling thread. Both paths end in get, which opens an HttpURLConnection,
 * treats any status other than 200 as an ApiException carrying the status and URL, and reads the
 * body as UTF-8. callSync then passes either the body or the exception to the callback, one of the
 * two per request.
 */
package com.norlelor.video.api;

import com.norlelor.tvapi.tv3.task.TaskExecutor;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The HTTP clients of the older API generation. */
public final class ApiFactory {
    /**
     * Created once when the class loads. The client holds no state, so every caller shares this
     * instance.
     */
    private static final ICommonApi COMMON_API = new CommonApi();

    private ApiFactory() {
    }

    public static ICommonApi getCommonApi() {
        return COMMON_API;
    }

    /** GETs a URL with HttpURLConnection; a non-200 answer is a failure. */
    private static final class CommonApi implements ICommonApi {
        @Override
        public void call(final String url, final ICommonApiCallback callback, final boolean flag, final String tag) {
            // call returns at once and the callback later runs on an executor thread, not the
            // caller's, so UI work inside it must be posted back to the main thread.
            TaskExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    callSync(url, callback, flag, tag);
                }
            });
        }

        @Override
        public void callSync(String url, ICommonApiCallback callback, boolean flag, String tag) {
            String body;
            try {
                body = get(url);
            } catch (Exception e) {
                LogUtils.e(tag, "GET failed: ", url, e);
                callback.onException(e, url);
                // Returning here keeps a failed request from also reaching onSuccess. An exception
                // thrown by onSuccess itself is not caught, because that call sits outside the
                // try.
                return;
            }
            callback.onSuccess(body);
        }

        private static String get(String url) throws Exception {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Allows 10 s to connect and 15 s for each read. A slower server ends in a timeout
                // exception, which callSync reports through onException.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(15000);
                int code = conn.getResponseCode();
                // Only exactly 200 counts as success, so 204 or 304 also fail. The failure carries
                // the code as text in httpCode and an empty business code.
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new ApiException("http code = " + code, "", String.valueOf(code), url);
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                in.close();
                // The bytes are decoded as UTF-8 whatever charset the response declares.
                return out.toString("UTF-8");
            } finally {
                // Runs both on return and on any throw, so the connection is released in every
                // case.
                conn.disconnect();
            }
        }
    }
}
