package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** Answer of a sign-up by phone: the new session cookie. */
public class ApiResultAuthCookiePhoneCode extends ApiResult {
    public Data data;

    public static class Data {
        public String authcookie;
    }
}
