package com.norlelor.tvapi.vrs.core;

/** URL templates of the VRS layer (hosts are rewritten to the configured domain by TVApiTool). */
public final class UrlConfig {
    /** VIP video authorization: aid, vid, time, time token, ut, platform, sign, P00001, device id. */
    public static final String AUTH_VIP_URL = "http://boss.ivendor.example/boss/auth_vip_video?aid=%s&vid=%s&t=%s"
            + "&tt=%s&ut=%s&platform=%s&sign=%s&P00001=%s&deviceId=%s";

    private UrlConfig() {
    }
}
