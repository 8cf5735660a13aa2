package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

/** A title line alone: the card's header, with none of its items below it. */
public class TitleCard extends StandardCard {
    @Override
    public void parserItems(CardInfoModel cardInfoModel) {
        super.parserItems(cardInfoModel);
        getItems().clear();
        rowSizes.clear();
        if (getHeaderItem() != null) {
            getItems().add(getHeaderItem());
            rowSizes.add(1);
        }
    }
}
