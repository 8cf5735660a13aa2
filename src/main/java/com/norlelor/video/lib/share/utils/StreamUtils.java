package com.norlelor.video.lib.share.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stream helpers. */
public final class StreamUtils {
    private StreamUtils() {
    }

    /** Reads the stream to its end as UTF-8 text and closes it. */
    public static String readString(InputStream input) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            input.close();
        }
    }
}
