/*
 * Holds one row of items in a card as a list that starts empty and is never replaced, so getItems
 * never returns null; CardInfoModel totals rows through getItemsSize.
 */
package com.norlelor.video.lib.share.uikit2.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一行
 */
public class Row implements Serializable {
    private static final long serialVersionUID = 3508825024336190168L;

    private List<ItemInfoModel> items = new ArrayList<ItemInfoModel>(1);

    public List<ItemInfoModel> getItems() {
        return items;
    }

    public void setItems(List<ItemInfoModel> itemNodes) {
        // Replaces the contents in place under the list's own monitor; a null argument fails in
        // addAll after clear has already emptied the row.
        synchronized (items) {
            this.items.clear();
            this.items.addAll(itemNodes);
        }
    }

    /**
     * Not synchronized, unlike addItem and setItems, so the count can be read mid-update.
     */
    public int getItemsSize() {
        return items.size();
    }

    public void addItem(ItemInfoModel itemNode) {
        synchronized (items) {
            this.items.add(itemNode);
        }
    }

    @Override
    public String toString() {
        synchronized (items) {
            return "Row{" +
                    "itemNodes=" + items + '}';
        }
    }
}
