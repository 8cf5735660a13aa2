/*
 * Static factory that wraps a resource path in one of ten URL builder classes, returning a new
 * instance on each call with no caching and no check of the path. Four methods are public:
 * createSignedUrl, createHttpUrl and createAltUrl return IApiUrlBuilder, while createBasicUrl
 * returns VrsUrl; the six private ones can be reached only from inside this class.
 */
package com.norlelor.tvapi.vrs;

import com.norlelor.tvapi.vrs.url.AuthUrlBuilder;
import com.norlelor.tvapi.vrs.url.DirectUrl;
import com.norlelor.tvapi.vrs.url.HttpUrl;
import com.norlelor.tvapi.vrs.url.KeepAliveUrl;
import com.norlelor.tvapi.vrs.url.LegacyUrl;
import com.norlelor.tvapi.vrs.url.PlayUrlBuilder;
import com.norlelor.tvapi.vrs.url.SecureUrl;
import com.norlelor.tvapi.vrs.url.TmtsUrl;
import com.norlelor.tvapi.vrs.url.TokenUrl;
import com.norlelor.tvapi.vrs.url.VipAuthUrl;
import com.norlelor.video.api.IApiUrlBuilder;

public final class VrsUrlFactory {

    private static IApiUrlBuilder createTokenUrl(String resPath) {
        return new TokenUrl(resPath);
    }

    private static IApiUrlBuilder createSecureUrl(String resPath) {
        return new SecureUrl(resPath);
    }

    /**
     * The isPost flag is handed to AuthUrlBuilder unchanged.
     */
    public static IApiUrlBuilder createSignedUrl(String resPath, boolean isPost) {
        return new AuthUrlBuilder(resPath, isPost);
    }

    private static IApiUrlBuilder createPlainUrl(String resPath) {
        return new LegacyUrl(resPath);
    }

    private static VrsUrl createViewershipUrl(String resPath) {
        return new TmtsUrl(resPath);
    }


    private static VrsUrl createLicenceUrl(String resPath) {
        return new VipAuthUrl(resPath);
    }


    public static VrsUrl createBasicUrl(String resPath) {
        return new KeepAliveUrl(resPath);
    }

    public static IApiUrlBuilder createHttpUrl(String resPath) {
        return new HttpUrl(resPath);
    }

    private static IApiUrlBuilder createDirectUrl(String resPath) {
        return new DirectUrl(resPath);
    }

    public static IApiUrlBuilder createAltUrl(String resPath) {
        return new PlayUrlBuilder(resPath);
    }
}
