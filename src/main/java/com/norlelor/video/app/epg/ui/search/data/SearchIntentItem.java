package com.norlelor.video.app.epg.ui.search.data;

import com.norlelor.tvapi.tv3.result.model.EPGData;

/** A cell of an intent card: its intent data names the album list it opens. */
public class SearchIntentItem extends SearchItem {
    private final EPGData intentData;

    public SearchIntentItem(EPGData epgData, EPGData intentData) {
        super(epgData, new SearchCardModel(SearchCardModel.SearchCardType.INTENT));
        this.intentData = intentData;
    }

    public EPGData getIntentData() {
        return intentData;
    }
}
