package com.norlelor.video.widget.episode;

/** The tip popup of an EpisodeListView: text size, background, color and most characters shown. */
public class PopWindowParams {
    int size;
    int bg;
    int color;
    int maxNum;

    public PopWindowParams setSize(int size) {
        this.size = size;
        return this;
    }

    public PopWindowParams setBg(int bg) {
        this.bg = bg;
        return this;
    }

    public PopWindowParams setColor(int color) {
        this.color = color;
        return this;
    }

    public PopWindowParams setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }
}
