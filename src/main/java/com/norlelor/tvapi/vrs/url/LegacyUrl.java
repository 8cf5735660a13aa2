package com.norlelor.tvapi.vrs.url;

/** A plain filled URL template (the Legacy kind of VrsUrlFactory). */
public class LegacyUrl extends HttpUrl {
    public LegacyUrl(String url) {
        super(url);
    }
}
