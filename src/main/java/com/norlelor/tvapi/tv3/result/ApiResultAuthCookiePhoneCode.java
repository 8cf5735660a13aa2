package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.User;

/** Answer of a sign-in by phone code: the user with the new session cookie. */
public class ApiResultAuthCookiePhoneCode extends ApiResult {
    public User data;
}
