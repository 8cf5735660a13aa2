/*
 * Shows a card as a single full-width login row. Items are parsed as usual, then hidden behind one
 * LoginItem that takes the first parsed item's model and the card's body height. The block layout
 * is a ListLayout fixed to one item, matching getItems returning a one-element list.
 */
package com.norlelor.video.app.epg.uikit.card;

import android.view.ViewGroup;

import com.norlelor.video.albumlist.layout.BlockLayout;
import com.norlelor.video.albumlist.layout.ListLayout;
import com.norlelor.video.app.epg.uikit.item.LoginItem;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.item.BaseItem;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

import java.util.Collections;
import java.util.List;

public class ListCard extends Card {
    private LoginItem item = new LoginItem();

    @Override
    public BlockLayout createBlockLayout() {
        return createListLayout();
    }

    @Override
    public void onUpdateBlockLayout(BlockLayout layout) {
        updateLayout((ListLayout) layout);
    }

    @Override
    public void parserItems(CardInfoModel cardInfoModel) {
        super.parserItems(cardInfoModel);
        // Guards against a null item before it is wired to this card.
        if (item == null) {
            item = new LoginItem();
        }
        item.setCard(this);
        // The row's login entry brings the item's model (its click action).
        if (!super.getItems().isEmpty()) {
            item.bindModel(super.getItems().get(0).getModel());
        }
        // Height comes from the card's body height. Width is MATCH_PARENT, which LoginItem also
        // returns from getWidth either way.
        item.setHeight(cardInfoModel.getBodyH());
        item.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public List<BaseItem> getItems() {
        // super.getItems() still holds the parsed items; callers of this override see only the
        // login item.
        return Collections.singletonList(item);
    }

    public ListLayout createListLayout() {
        return new ListLayout();
    }

    public void updateLayout(ListLayout listLayout) {
        listLayout.setItemCount(1);
    }
}
