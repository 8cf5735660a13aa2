package com.norlelor.tvapi.vrs.url;

/** A plain filled URL template (the Token kind of VrsUrlFactory). */
public class TokenUrl extends HttpUrl {
    public TokenUrl(String url) {
        super(url);
    }
}
