package com.norlelor.tvapi.tv3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.norlelor.tvapi.type.PlatformType;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;

/**
 * Process-wide settings of the TV API layer: the context, the API domain, the platform and the device
 * facts that requests carry. The device facts are read from the context when first asked for.
 */
public class TVApiConfig {
    private static final TVApiConfig INSTANCE = new TVApiConfig();

    private Context mContext;
    private String mDomain = "";
    private PlatformType mPlatformType = PlatformType.DEFAULT;
    private String mServer = "";
    private String mHAJson = "";
    private String mApkVersion;
    private String mMac;

    public static TVApiConfig get() {
        return INSTANCE;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /** The domain every API host is built on; a host:port serves all groups itself. */
    public String getDomain() {
        return mDomain;
    }

    public void setDomain(String domain) {
        mDomain = domain != null ? domain : "";
    }

    public PlatformType getPlatformType() {
        return mPlatformType;
    }

    public void setPlatformType(PlatformType platformType) {
        mPlatformType = platformType;
    }

    /** The server kind; one containing "test" selects the test servers. */
    public String getServer() {
        return mServer;
    }

    /** High-availability switches per group, as JSON (e.g. {"passport":true}); empty for none. */
    public String getHAJson() {
        return mHAJson;
    }

    public synchronized String getApkVersion() {
        if (mApkVersion == null && mContext != null) {
            try {
                PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                mApkVersion = info.versionName;
            } catch (Exception e) {
                mApkVersion = null;
            }
        }
        return mApkVersion != null ? mApkVersion : "";
    }

    public synchronized String getMac() {
        if (mMac == null) {
            mMac = DeviceUtils.getMacAddr();
        }
        return mMac;
    }

    /** The anonymous id of this device. */
    public String getAnonymity() {
        return deviceId();
    }

    /** The client id sent with requests: the anonymous id of this device. */
    public String getUuid() {
        return deviceId();
    }

    /** The device id the passport knows this device by: the anonymous id of this device. */
    public String getPassportId() {
        return deviceId();
    }

    public String getFingerPrintString() {
        return Build.FINGERPRINT;
    }

    private String deviceId() {
        if (AppRuntimeEnv.get().getApplicationContext() == null && mContext != null) {
            AppRuntimeEnv.get().init(mContext);
        }
        String id = AppRuntimeEnv.get().getDefaultUserId();
        return id != null ? id : "";
    }
}
