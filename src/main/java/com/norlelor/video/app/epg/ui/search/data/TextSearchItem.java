package com.norlelor.video.app.epg.ui.search.data;

/** A grid row that only shows a message (no result, no network); a click does nothing. */
public class TextSearchItem extends SearchItem {
    private final String text;

    public TextSearchItem(String text) {
        super(null, null);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
