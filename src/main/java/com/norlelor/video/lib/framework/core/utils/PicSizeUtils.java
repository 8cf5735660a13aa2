package com.norlelor.video.lib.framework.core.utils;

/**
 * Picture URLs of the image CDN in a given size: "name_W_H.ext".
 */
public class PicSizeUtils {
    /** Sizes the CDN serves. */
    public enum PhotoSize {
        _480_270
    }

    /**
     * Puts the size before the extension, e.g. ".../a.jpg" becomes ".../a_480_270.jpg". An empty
     * URL or one without an extension is returned as it is.
     */
    public static String getUrlWithSize(PhotoSize size, String url) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        int dot = url.lastIndexOf('.');
        if (dot <= url.lastIndexOf('/')) {
            return url;
        }
        return url.substring(0, dot) + size.name() + url.substring(dot);
    }
}
