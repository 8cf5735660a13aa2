package com.norlelor.video.lib.share.uikit2.card;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.norlelor.video.lib.share.uikit2.item.EndMarkerItem;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

/**
 * The usual card: a header line with the card's title (when it has one), then its rows of items.
 */
public class StandardCard extends Card {
    private EndMarkerItem headerItem;

    @Override
    public void parserItems(CardInfoModel cardInfoModel) {
        super.parserItems(cardInfoModel);
        headerItem = null;
        if (hasHeader()) {
            headerItem = new EndMarkerItem();
            headerItem.setCard(this);
            headerItem.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            headerItem.setHeight(cardInfoModel.getHeaderH());
            getItems().add(0, headerItem);
            rowSizes.add(0, 1);
        }
    }

    /** Rebuilds the items from the model and keeps the header item on top. */
    protected void refreshItemsWithoutHeader(CardInfoModel model) {
        super.parserItems(model);
        if (headerItem != null) {
            getItems().add(0, headerItem);
            rowSizes.add(0, 1);
        }
    }

    /** True when the card's model has a title and a header height. */
    public boolean hasHeader() {
        return getModel() != null && !TextUtils.isEmpty(getModel().getTitle()) && getModel().getHeaderH() > 0;
    }

    public EndMarkerItem getHeaderItem() {
        return headerItem;
    }

    public void onScrollStart(ViewGroup parent) {
    }

    public void onScrollStop(ViewGroup parent) {
    }
}
