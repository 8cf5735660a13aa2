/*
 * Lazily created singleton that hands out device and SDK settings. Every value except the version
 * comes from a native method, so the native library that backs them must be loaded before any of
 * those getters runs, or the JVM throws UnsatisfiedLinkError.
 */
package com.norlelor.data;

import com.norlelor.sdk.player.Build;

public class SdkConfig {
    private static SdkConfig mSdkConfig;

    private SdkConfig() {
    }

    /**
     * Synchronized on the class so that concurrent first calls build only one instance; every
     * later call returns that same object.
     */
    public synchronized static SdkConfig getInstance() {
        if (mSdkConfig == null) {
            mSdkConfig = new SdkConfig();
        }
        return mSdkConfig;
    }

    public String getPlatformId() {
        return nativeSdkConfigGetPlatformId();
    }

    public String getDomainName() {
        return nativeSdkConfigGetDomainName();
    }

    public String getDeviceIp() {
        return nativeGetDeviceIp();
    }

    public String getUuid() {
        return nativeSdkConfigGetUUID();
    }

    /**
     * The only value read from Java code, through Build, rather than from the native side.
     */
    public String getVersion() {
        return Build.getVersion();
    }

    public String getAgentType() {
        return nativeSdkConfigGetAgentType();
    }

    public int getLoginType() {
        return nativeGetLoginType();
    }

    public void setDeviceFinger(String param) {
        nativeSetDeviceFinger(param);
    }

    public native String nativeGetDeviceIp();

    public native int nativeGetLoginType();

    public native String nativeSdkConfigGetAgentType();

    public native String nativeSdkConfigGetDomainName();

    public native String nativeSdkConfigGetPlatformId();

    public native String nativeSdkConfigGetUUID();

    public native void nativeSetDeviceFinger(String str);
}
