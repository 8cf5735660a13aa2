package com.norlelor.tvapi.tv2.model;

/** A theme setting: its field (e.g. "marketing_skin") and values. */
public class Theme {
    public String field;
    public Kv kv;

    /** The values of a theme: the URL of its resource archive. */
    public static class Kv {
        public String theme_source;
    }
}
