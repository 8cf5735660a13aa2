/*
 * Builds the registration JSON from TVApiConfig and the device build, and returns a new string on
 * each call.
 */
package com.norlelor.tvapi.tv3.api;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.TVApiConfig;

/** The JSON body of the device registration: who the device and the client are. */
public final class RegisterRequestBody {
    private RegisterRequestBody() {
    }

    public static String build() {
        TVApiConfig config = TVApiConfig.get();
        // The true argument asks fastjson for an ordered object, so the keys are written in the
        // order they are put.
        JSONObject body = new JSONObject(true);
        // uuid and deviceId both come from TVApiConfig's deviceId(), so they always hold the same
        // value, and both are empty when there is no id.
        body.put("uuid", config.getUuid());
        body.put("deviceId", config.getPassportId());
        body.put("mac", config.getMac());
        body.put("agentType", config.getPlatformType().getAgentType());
        body.put("apkVersion", config.getApkVersion());
        body.put("model", Build.MODEL);
        // Sends the SDK level as text; for example, 28 becomes "28".
        body.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        return body.toJSONString();
    }
}
