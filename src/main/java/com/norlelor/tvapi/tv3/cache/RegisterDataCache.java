package com.norlelor.tvapi.tv3.cache;

import com.norlelor.tvapi.tv3.result.RegisterResult;

/** What the device registration returned: the Authorization header value, the AES key, the DRM flag and the id. */
public class RegisterDataCache extends ApiCache {
    private static final String KEY_AUTHORIZATION = "authorization";
    private static final String KEY_ENCRYPT_KEY = "encrypt_key";
    private static final String KEY_DRM_ENABLE_FLAG = "drm_enable_flag";
    private static final String KEY_MAN_ID = "man_id";
    private static final String KEY_EXPIRE_TIME = "register_expire_time";

    /** Keeps a successful registration; expiredIn is its lifetime in seconds (0: no limit). */
    public void put(RegisterResult result) {
        putString(KEY_AUTHORIZATION, result.authorization);
        putString(KEY_ENCRYPT_KEY, result.secret);
        putInt(KEY_DRM_ENABLE_FLAG, result.drmEnabled);
        putString(KEY_MAN_ID, result.manId);
        putLong(KEY_EXPIRE_TIME, result.expiredIn > 0 ? System.currentTimeMillis() + result.expiredIn * 1000 : 0);
    }

    /** True while a registration is kept and has not expired. */
    public boolean isRegisterCacheAvailable() {
        String authorization = getString(KEY_AUTHORIZATION);
        long expireTime = getLong(KEY_EXPIRE_TIME);
        return authorization != null && !authorization.isEmpty()
                && (expireTime == 0 || System.currentTimeMillis() < expireTime);
    }

    public String getAuthorization() {
        String authorization = getString(KEY_AUTHORIZATION);
        return authorization != null ? authorization : "";
    }

    public String getENCRYPTKey() {
        return getString(KEY_ENCRYPT_KEY);
    }

    public int getDrmEnableFlag() {
        return getInt(KEY_DRM_ENABLE_FLAG);
    }

    public String getManId() {
        String manId = getString(KEY_MAN_ID);
        return manId != null ? manId : "";
    }
}
