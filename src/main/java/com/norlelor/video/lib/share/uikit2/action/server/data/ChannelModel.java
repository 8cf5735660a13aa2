package com.norlelor.video.lib.share.uikit2.action.server.data;

/** A channel item as its JSON carries it. */
public class ChannelModel {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
