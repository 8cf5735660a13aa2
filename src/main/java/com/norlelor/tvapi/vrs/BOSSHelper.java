package com.norlelor.tvapi.vrs;

import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.vrs.core.ApiUrls;
import com.norlelor.tvapi.vrs.core.IVrsServer;
import com.norlelor.tvapi.vrs.core.UrlConfig;
import com.norlelor.tvapi.vrs.core.VrsServerFactory;
import com.norlelor.tvapi.vrs.parser.ResultParser;
import com.norlelor.tvapi.vrs.result.ApiResultAuthVipVideo;
import com.norlelor.tvapi.vrs.result.ApiResultCode;
import com.norlelor.tvapi.vrs.result.ApiResultVipPackage;
import com.norlelor.tvapi.vrs.result.ApiResultVodInfo;
import com.norlelor.tvapi.vrs.url.VipAuthUrl;
import com.norlelor.video.api.IApiUrlBuilder;

import java.util.List;

/** Billing (BOSS) calls: play rights of paid videos, VIP packages and single-title coupons. */
public final class BOSSHelper extends BaseHelper {
    /** aid, vid, time offset, user id, authcookie: the signed VIP authorization of a video. */
    public static final IVrsServer<ApiResultAuthVipVideo> authVipVideo = VrsServerFactory.create(
            signed(new VipAuthUrl(UrlConfig.AUTH_VIP_URL)), new ResultParser<ApiResultAuthVipVideo>(),
            ApiResultAuthVipVideo.class, "authVipVideo", false, true);
    /** pid, version. */
    public static final IVrsServer<ApiResultVipPackage> getVipPackage = VrsServerFactory.create(
            VrsUrlFactory.createHttpUrl(ApiUrls.VIP_PACKAGE_URL), new ResultParser<ApiResultVipPackage>(),
            ApiResultVipPackage.class, "vipPackage", false, true);
    /** authcookie. */
    public static final IVrsServer<ApiResultVodInfo> queryVodInfo = VrsServerFactory.create(
            VrsUrlFactory.createHttpUrl(ApiUrls.VOD_INFO_URL), new ResultParser<ApiResultVodInfo>(),
            ApiResultVodInfo.class, "vodInfo", false, true);
    /** aid, authcookie. */
    public static final IVrsServer<ApiResultCode> useVodCoupon = VrsServerFactory.create(
            VrsUrlFactory.createHttpUrl(ApiUrls.USE_VOD_COUPON_URL), new ResultParser<ApiResultCode>(),
            ApiResultCode.class, "useVodCoupon", false, true);

    private BOSSHelper() {
    }

    /** The VRS URL as a request URL builder, for the platform of the API layer. */
    private static IApiUrlBuilder signed(final VrsUrl url) {
        return new IApiUrlBuilder() {
            @Override
            public String build(String... params) {
                return url.buildUrl(TVApi.getTVApiProperty().getPlatform(), params);
            }

            @Override
            public List<String> header() {
                return url.getHeaders();
            }
        };
    }
}
