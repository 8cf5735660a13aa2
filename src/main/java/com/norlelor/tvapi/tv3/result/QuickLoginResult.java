package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tools.TVApiTool;
import com.norlelor.tvapi.tv3.ApiResult;

/** A login token for the QR code: the token and when it expires. */
public class QuickLoginResult extends ApiResult {
    private static final String CONFIRM_URL = "http://passport.service.example/apis/qrcode/token_login_confirm.action";

    public Data data;

    /**
     * The text of the QR code: the passport page that a phone (signed in there or not) opens to confirm
     * the token; extra is appended to its query.
     */
    public String getQuickMarkStringNoLogin(String extra) {
        return TVApiTool.parseLicenceUrl(CONFIRM_URL) + "?token=" + data.token + extra;
    }

    /** The token and its lifetime in seconds. */
    public static class Data {
        public String token;
        public int expire;
    }
}
