/*
 * A mutable card that holds a title and an ordered list of items.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

import java.util.ArrayList;
import java.util.List;

/** A card of items under a title. */
public class CardModel {
    private String title;
    private List<ItemModel> itemModelList = new ArrayList<ItemModel>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the field's own list, not a copy, so callers fill the card by adding to it; there is
     * no setter, so the list is never null.
     */
    public List<ItemModel> getItemModelList() {
        return itemModelList;
    }

}
