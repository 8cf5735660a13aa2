package com.norlelor.tvapi.vrs.model;

/** One stream of a live channel: its (m3u8) URL. */
public class LiveStream {
    public String url;
}
