package com.norlelor.tvapi.tv2;

import com.norlelor.tvapi.tools.TVApiImageTool;
import com.norlelor.tvapi.tv2.request.TVApiCall;
import com.norlelor.tvapi.tv2.result.ApiResultAlbumList;
import com.norlelor.tvapi.tv2.result.ApiResultStars;
import com.norlelor.tvapi.tv2.result.ApiResultTheme;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.type.PlatformType;
import com.norlelor.tvapi.vrs.VrsUrlFactory;
import com.norlelor.tvapi.vrs.core.ApiUrls;
import com.norlelor.tvapi.vrs.core.VrsServerFactory;
import com.norlelor.tvapi.vrs.parser.ResultParser;
import com.norlelor.video.api.ApiResult;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The older API generation's entry: its calls (the client's theme, people and their albums), and its
 * property object, which reads the same settings as TVApiConfig.
 */
public final class TVApi {
    /** No parameters. */
    public static final TVApiCall<ApiResultTheme> theme = call(ApiUrls.THEME_URL, ApiResultTheme.class, "theme");
    /** person id. */
    public static final TVApiCall<ApiResultStars> stars = call(ApiUrls.STARS_URL, ApiResultStars.class, "stars");
    /** person id, channel ids (comma separated, empty for all), page number, page size. */
    public static final TVApiCall<ApiResultAlbumList> searchPersonAlbums = call(ApiUrls.PERSON_ALBUMS_URL,
            ApiResultAlbumList.class, "personAlbums");

    private static final TVApiProperty PROPERTY = new TVApiProperty();
    private static final TVApiImageTool IMAGE_TOOL = new TVApiImageTool();
    private static volatile String sOverseaFlag = "";

    private TVApi() {
    }

    public static TVApiProperty getTVApiProperty() {
        return PROPERTY;
    }

    public static TVApiImageTool getTVApiImageTool() {
        return IMAGE_TOOL;
    }

    /** The oversea flag the search screen hands on with each keyword typed (nothing here reads it yet). */
    public static void setOverseaFlag(String flag) {
        sOverseaFlag = flag;
    }

    private static <T extends ApiResult> TVApiCall<T> call(String url, Class<T> clazz, String name) {
        return new TVApiCall<T>(VrsServerFactory.create(VrsUrlFactory.createHttpUrl(url), new ResultParser<T>(), clazz,
                name, false, true));
    }

    /** Device, client and feature values of the API layer, handed on from TVApiConfig. */
    public static final class TVApiProperty {
        private String mUid = "";

        public PlatformType getPlatform() {
            return TVApiConfig.get().getPlatformType();
        }

        public String getDomain() {
            return TVApiConfig.get().getDomain();
        }

        /** The device's authorization from its registration. */
        public String getAuthId() {
            return ApiDataCache.getRegisterDataCache().getAuthorization();
        }

        public String getVersion() {
            return TVApiConfig.get().getApkVersion();
        }

        public String getPassportDeviceId() {
            return TVApiConfig.get().getPassportId();
        }

        public String getPassportId() {
            return TVApiConfig.get().getPassportId();
        }

        public String getUUID() {
            return TVApiConfig.get().getUuid();
        }

        public String getAnonymity() {
            return TVApiConfig.get().getAnonymity();
        }

        public String getMacAddress() {
            return TVApiConfig.get().getMac();
        }

        /** The first IPv4 address of the device that is not the loopback one; empty without network. */
        public String getIpAddress() {
            try {
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                        if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                            return address.getHostAddress();
                        }
                    }
                }
            } catch (Exception e) {
                return "";
            }
            return "";
        }

        /** The signed-in user's id. */
        public void setUid(String uid) {
            mUid = uid != null ? uid : "";
        }

        /** This build shows VIP content. */
        public boolean isShowVip() {
            return true;
        }

        /** This build shows live channels. */
        public boolean isShowLive() {
            return true;
        }

        /** This build has no tennis feature. */
        public boolean isSuppotTennis() {
            return false;
        }

        /** Playback area and VIP checks are the TV's own, not a phone's. */
        public boolean isPlayerAreaControlByPhone() {
            return false;
        }

        public boolean isPlayerAuthVipByPhone() {
            return false;
        }
    }
}
