package com.norlelor.tvapi.vrs.url;

/** A plain filled URL template (the Secure kind of VrsUrlFactory). */
public class SecureUrl extends HttpUrl {
    public SecureUrl(String url) {
        super(url);
    }
}
