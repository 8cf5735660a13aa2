/*
 * Performs one blocking GET per call and returns the body as text, with 10-second connect and read
 * timeouts; the downloader, GET and reader wrappers all go through getResponse.
 */
package com.norlelor.video.lib.framework.core.utils.io;

import com.norlelor.video.lib.share.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A plain HTTP GET. */
public class HttpRequest {
    private static final int TIMEOUT_MS = 10000;
    private final String mUrl;

    public HttpRequest(String url) {
        mUrl = url;
    }

    /** The body of the answer; an IOException when the request fails or the status is not 2xx. */
    public String getResponse() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        try {
            int code = conn.getResponseCode();
            // Integer division keeps only the status class, so 200 and 204 pass while 301, 404 or
            // 500 throw with the code and URL in the message.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + mUrl);
            }
            InputStream in = conn.getInputStream();
            try {
                return StreamUtils.readString(in);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
