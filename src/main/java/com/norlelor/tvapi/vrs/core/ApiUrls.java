package com.norlelor.tvapi.vrs.core;

/** URL templates of VRS requests (hosts are rewritten to the configured domain by TVApiTool). */
public final class ApiUrls {
    /** The videos of an album: tv id, play platform. */
    public static final String VID_LIST_URL = "http://vrs.ivendor.example/vrs/vid_list?tvId=%s&playPlatform=%s";
    /** Renews a session: authcookie, device id. */
    public static final String PASSPORT_AUTH_URL = "http://passport.ivendor.example/apis/user/info.action"
            + "?authcookie=%s&device_id=%s";

    /** VIP packages on sale: package id, version. */
    public static final String VIP_PACKAGE_URL = "http://boss.ivendor.example/boss/vip_package?pid=%s&version=%s";
    /** The user's single-title coupons: authcookie. */
    public static final String VOD_INFO_URL = "http://boss.ivendor.example/boss/vod_info?P00001=%s";
    /** Spends a single-title coupon on an album: aid, authcookie. */
    public static final String USE_VOD_COUPON_URL = "http://boss.ivendor.example/boss/use_vod_coupon?aid=%s&P00001=%s";
    /** The packages an album is sold in: aid, authcookie. */
    public static final String PACKAGE_CONTENT_URL = "http://vrs.ivendor.example/vrs/package_content?aid=%s&P00001=%s";

    /** The client's theme settings. */
    public static final String THEME_URL = "http://vrs.ivendor.example/vrs/theme";
    /** A person: person id. */
    public static final String STARS_URL = "http://vrs.ivendor.example/vrs/stars?personId=%s";
    /** A person's albums: person id, channel ids, page number, page size. */
    public static final String PERSON_ALBUMS_URL = "http://vrs.ivendor.example/vrs/person_albums?qipuId=%s&chnIds=%s&pn=%s&ps=%s";

    private ApiUrls() {
    }
}
