package com.norlelor.tvapi.tv2;

import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.type.PlatformType;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;

/** The older API generation's entry; its property object reads the same settings as TVApiConfig. */
public final class TVApi {
    private static final TVApiProperty PROPERTY = new TVApiProperty();
    private static final TVApiImageTool IMAGE_TOOL = new TVApiImageTool();

    private TVApi() {
    }

    public static TVApiProperty getTVApiProperty() {
        return PROPERTY;
    }

    public static TVApiImageTool getTVApiImageTool() {
        return IMAGE_TOOL;
    }

    /** Downloads the pictures that API answers point at. */
    public static final class TVApiImageTool {

        /** The picture at url, decoded; null when the answer is no picture. */
        public Bitmap downloadImage(String url) throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                InputStream in = conn.getInputStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } finally {
                conn.disconnect();
            }
        }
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
