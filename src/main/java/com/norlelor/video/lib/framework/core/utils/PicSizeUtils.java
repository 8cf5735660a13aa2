package com.norlelor.video.lib.framework.core.utils;

import android.text.TextUtils;

/**
 * Picture URLs of a given size: the image server serves "name_W_H.ext" for "name.ext".
 */
public class PicSizeUtils {

    /** The sizes the image server serves. */
    public enum PhotoSize {
        _480_270,
        _260_360
    }

    /**
     * url with the size put before its extension, replacing a size already there; an empty url,
     * or one with no extension, is returned as it is.
     */
    public static String getUrlWithSize(PhotoSize size, String url) {
        if (TextUtils.isEmpty(url) || size == null) {
            return url;
        }
        int dot = url.lastIndexOf('.');
        if (dot <= url.lastIndexOf('/')) {
            return url;
        }
        String name = url.substring(0, dot).replaceFirst("_\\d+_\\d+$", "");
        return name + size.name() + url.substring(dot);
    }
}
