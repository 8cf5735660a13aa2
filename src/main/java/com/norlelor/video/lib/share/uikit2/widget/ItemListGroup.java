package com.norlelor.video.lib.share.uikit2.widget;

import com.norlelor.video.lib.share.uikit2.item.BaseItem;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

import java.util.List;

/** Items that stand for a list of items (a "view all" tile of a list). */
public class ItemListGroup {
    /** An item that carries the models of the list it opens. */
    public abstract static class ListItem extends BaseItem {
        public abstract List<ItemInfoModel> getItems();
    }
}
