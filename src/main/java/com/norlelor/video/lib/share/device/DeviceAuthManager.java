/*
 * Holds the device's registration state in one process-wide instance. The authorization and secret
 * can be read back. The code, message, DRM flag, expiry and unique id are only set here. The error
 * event can be both set and read, while the exception model is only set. Nothing here clears a
 * value; each setter replaces the old one, so a field keeps its last value until it is set again.
 */
package com.norlelor.video.lib.share.device;

import com.norlelor.video.lib.share.uikit2.data.data.Model.ApiExceptionModel;
import com.norlelor.video.lib.share.uikit2.data.data.Model.ErrorEvent;

/**
 * The device's registration: authorization, secret, DRM, expiry and how the last try ended.
 */
public class DeviceAuthManager {
    /**
     * Created when the class loads; getInstance always returns this same object.
     */
    private static final DeviceAuthManager INSTANCE = new DeviceAuthManager();
    private String authorization;
    private String code;
    private String msg;
    private int drmEnabled;
    private long expiredIn;
    private String secret;
    private String uniqueId;
    private ErrorEvent errorEvent;
    private ApiExceptionModel exceptionModel;

    public static DeviceAuthManager getInstance() {
        return INSTANCE;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDrmEnabled(int drmEnabled) {
        this.drmEnabled = drmEnabled;
    }

    public void setExpiredIn(long expiredIn) {
        this.expiredIn = expiredIn;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public ErrorEvent getErrorEvent() {
        return errorEvent;
    }

    public void setErrorEvent(ErrorEvent errorEvent) {
        this.errorEvent = errorEvent;
    }

    public void setExceptionModel(ApiExceptionModel exceptionModel) {
        this.exceptionModel = exceptionModel;
    }
}
