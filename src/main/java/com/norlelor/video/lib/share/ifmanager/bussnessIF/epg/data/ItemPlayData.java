package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data;

/** What a home item plays and shows: its title and image. */
public class ItemPlayData {
    protected String title;
    protected String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
