package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

/** All of the card's items on one line, whatever rows the model has. */
public class ScrollCard extends StandardCard {
    @Override
    public void parserItems(CardInfoModel cardInfoModel) {
        super.parserItems(cardInfoModel);
        int header = getHeaderItem() == null ? 0 : 1;
        rowSizes.clear();
        if (header == 1) {
            rowSizes.add(1);
        }
        rowSizes.add(Math.max(1, getItems().size() - header));
    }
}
