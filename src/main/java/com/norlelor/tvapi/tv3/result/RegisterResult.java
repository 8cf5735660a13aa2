package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** Answer of the device registration: the Authorization value, the AES key (secret), the DRM flag, the lifetime in seconds the device's id and the operator id (manId). */
public class RegisterResult extends ApiResult {
    public String authorization;
    public int drmEnabled;
    public long expiredIn;
    public String secret;
    public String uniqueId;
    public String manId;
}
