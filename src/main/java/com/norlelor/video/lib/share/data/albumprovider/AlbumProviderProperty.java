package com.norlelor.video.lib.share.data.albumprovider;

/** Settings shared by all album list requests. */
public class AlbumProviderProperty {
    volatile boolean albumListCacheEnabled;
    volatile boolean requestBlocked;

    /** While true, album list requests are dropped without an answer. */
    public boolean isRequestBlocked() {
        return requestBlocked;
    }
}
