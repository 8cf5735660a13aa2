package com.norlelor.video.lib.share.uikit2.card;

import android.view.ViewGroup;

import com.norlelor.video.lib.share.uikit2.item.SpacerItem;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

/** The "loading more" line at the end of a page: one full-width loading item, the body's height. */
public class LoadingCard extends Card {
    @Override
    public void parserItems(CardInfoModel cardInfoModel) {
        getItems().clear();
        rowSizes.clear();
        SpacerItem item = new SpacerItem();
        ItemInfoModel model = new ItemInfoModel();
        model.setType(2004);
        model.setH(cardInfoModel.getBodyH());
        item.setCard(this);
        item.bindModel(model);
        item.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        getItems().add(item);
        rowSizes.add(1);
    }
}
