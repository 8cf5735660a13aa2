package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.item;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.ItemPlayData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.ItemModel;

/** Makes the play data of a card item. */
public interface IItemPlayDataCreator {
    ItemPlayData create(ItemModel model);
}
