package com.norlelor.video.app.epg.ui.search.request;

/** A keyword the user searched, with the id and kind of what it names (the id only for a person). */
public class SearchKeyword {
    public final String name;
    public final String qpid;
    public final String type;

    /** A keyword typed by the user, naming nothing in particular. */
    public SearchKeyword(String name) {
        this(name, null, null);
    }

    public SearchKeyword(String name, String qpid, String type) {
        this.name = name;
        this.qpid = qpid;
        this.type = type;
    }
}
