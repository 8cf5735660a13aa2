/*
 * Extends ResultParser's preprocessing to find an auth token in '&'-separated key=value text and,
 * when authCode holds the user-info-changed or user-IP-error code, sends a synchronous passport
 * auth request with that token. The call that sends it resets authCode to A00000 and clears
 * authFlag, so another request needs authCode set again from outside. preprocess and checkAuth
 * share this logic: preprocess then returns null, checkAuth returns false.
 */
package com.norlelor.tvapi.vrs.parser;

import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv2.constants.ApiCode;
import com.norlelor.tvapi.vrs.core.ApiUrls;
import com.norlelor.video.api.ApiFactory;
import com.norlelor.video.api.ApiResult;
import com.norlelor.video.api.ICommonApi;

/**
 * 检查auth参数并请求认证的Parser
 */
public final class AuthRetryParser<T extends ApiResult> extends ResultParser<T> {

    private static ICommonApi commonApi = ApiFactory.getCommonApi();

    /**
     * The code the server reported. Only USER_INFO_CHANGED and ERROR_USER_IP start a passport auth
     * request, and the code is then reset to "A00000".
     */
    public String authCode = "";
    /**
     * Starts true and is only ever set to false, once an auth request is sent; isAuthFlagSet
     * exposes it.
     */
    private Boolean authFlag = true;

    @Override
    public final String preprocess(String src) {
        String jsonStr = super.preprocess(src);

        if (jsonStr != null) {
            if (jsonStr.contains("auth") || jsonStr.contains("authcookie") || jsonStr.contains("P00001")) {
                String[] contents = jsonStr.split("&");
                String authValue = null;

                // Takes the value of the first pair whose key contains a marker:
                // "uid=1&authcookie=abc" gives "abc". Pairs that do not split into exactly two
                // parts are skipped, so "auth=" and "auth=a=b" yield nothing.
                for (String content : contents) {
                    String[] temp = content.split("=");
                    if (temp.length == 2) {
                        if (temp[0].contains("auth") || temp[0].contains("authcookie") || temp[0].contains("P00001")) {
                            authValue = temp[1];
                            break;
                        }
                    }
                }

                // With the default empty authCode, or any other code, the token is ignored and the
                // text passes through unchanged.
                if (authValue != null) {
                    //只有用户信息改变和用户IP错误的错误码才检查
                    if (authCode != null
                            && (authCode.equals(ApiCode.USER_INFO_CHANGED) || authCode.equals(ApiCode.ERROR_USER_IP))) {
                        // Because authCode is reset first, later calls send no further request
                        // until the code is set to one of the two values again.
                        resetAuthCode();
                        authFlag = false;
                        requestAuth(authValue);
                        return null;
                    }
                }
            }
        }

        return jsonStr;
    }

    public final boolean isAuthFlagSet() {
        return authFlag;
    }

    /**
     * Same detection and request as preprocess, applied to the raw input without super.preprocess;
     * returns false when a request was sent, true otherwise, including for null.
     */
    private boolean checkAuth(String src) {
        String jsonStr = src;
        boolean flag = false;

        if (jsonStr != null) {
            if (jsonStr.contains("auth") || jsonStr.contains("authcookie") || jsonStr.contains("P00001")) {
                String[] contents = jsonStr.split("&");
                String authValue = null;

                for (String content : contents) {
                    String[] temp = content.split("=");
                    if (temp.length == 2) {
                        if (temp[0].contains("auth") || temp[0].contains("authcookie") || temp[0].contains("P00001")) {
                            authValue = temp[1];
                            break;
                        }
                    }
                }

                if (authValue != null) {
                    //只有用户信息改变和用户IP错误的错误码才检查
                    if (authCode != null
                            && (authCode.equals(ApiCode.USER_INFO_CHANGED) || authCode.equals(ApiCode.ERROR_USER_IP))) {
                        resetAuthCode();
                        authFlag = false;
                        requestAuth(authValue);
                        flag = true;
                    }
                }
            }
        }

        return !flag;
    }

    /**
     * src must be non-null since it is split directly; returns null when no key matches.
     */
    private static String extractAuthValue(String src) {
        String result = null;

        String[] contents = src.split("&");

        for (String content : contents) {
            String[] temp = content.split("=");
            if (temp.length == 2) {
                if (temp[0].contains("auth")
                        || temp[0].contains("authcookie")
                        || temp[0].contains("P00001")) {
                    result = temp[1];
                    break;
                }
            }
        }

        return result;
    }

    private String resetAuthCode() {
        authCode = "A00000";
        return authCode;
    }

    /**
     * Fills PASSPORT_AUTH_URL with the token and the passport device id, runs it through the base
     * preprocess, then blocks on callSync.
     */
    private void requestAuth(String auth) {
        String authUrl = super.preprocess(String.format(ApiUrls.PASSPORT_AUTH_URL, auth,
                TVApi.getTVApiProperty().getPassportDeviceId()));
        commonApi.callSync(authUrl, new AuthRetryCallback(this), false, "layout");
    }
}
