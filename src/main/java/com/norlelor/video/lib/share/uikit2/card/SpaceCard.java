package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

/** Empty space between cards: no items, only the body's margins. */
public class SpaceCard extends Card {
    @Override
    public void parserItems(CardInfoModel cardInfoModel) {
        getItems().clear();
        rowSizes.clear();
    }
}
