package com.norlelor.video.lib.share.uikit2.action.server.data;

/** A play list item as its JSON carries it. */
public class PlayListData {
    public String id;
    public String name;
}
