package com.norlelor.video.api;

import java.io.Serializable;

/** Base of the older-generation (VRS) results: the business code and message. */
public class ApiResult implements Serializable {
    private static final long serialVersionUID = 1;

    public String code = "";
    public String msg = "";

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
