package com.norlelor.video.app.epg.ui.albumlist.widget.card;

import com.norlelor.video.app.epg.ui.albumlist.widget.CommonCardView;

/** The card of a search result: the album card view in its search-result style. */
public class SearchResultCard extends BaseCard {
    public SearchResultCard(CommonCardView cardView) {
        super(cardView);
    }
}
