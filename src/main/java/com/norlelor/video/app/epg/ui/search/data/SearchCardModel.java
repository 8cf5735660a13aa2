package com.norlelor.video.app.epg.ui.search.data;

/** A card of the result grid; an intent card opens an album list instead of an album. */
public class SearchCardModel {
    public enum SearchCardType {
        INTENT
    }

    private final SearchCardType type;

    public SearchCardModel(SearchCardType type) {
        this.type = type;
    }

    public SearchCardType getType() {
        return type;
    }
}
