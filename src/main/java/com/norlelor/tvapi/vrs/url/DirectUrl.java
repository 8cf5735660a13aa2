package com.norlelor.tvapi.vrs.url;

/** A plain filled URL template (the Direct kind of VrsUrlFactory). */
public class DirectUrl extends HttpUrl {
    public DirectUrl(String url) {
        super(url);
    }
}
