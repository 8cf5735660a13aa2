package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.User;

/** A passport user answer: the user, and the raw body. */
public class UserInfoResult extends ApiResult {
    public User data;
    public String response;

    public User getUser() {
        return data;
    }
}
