package com.norlelor.tvapi.vrs.core;

/** URL templates of VRS requests (hosts are rewritten to the configured domain by TVApiTool). */
public final class ApiUrls {
    /** The videos of an album: tv id, play platform. */
    public static final String VID_LIST_URL = "http://vrs.ivendor.example/vrs/vid_list?tvId=%s&playPlatform=%s";
    /** Renews a session: authcookie, device id. */
    public static final String PASSPORT_AUTH_URL = "http://passport.ivendor.example/apis/user/info.action"
            + "?authcookie=%s&device_id=%s";

    private ApiUrls() {
    }
}
