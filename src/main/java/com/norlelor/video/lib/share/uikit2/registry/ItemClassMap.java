package com.norlelor.video.lib.share.uikit2.registry;

import android.util.SparseArray;

import com.norlelor.video.lib.share.uikit2.item.BaseItem;

/** Item type to the item (presenter) class built for it. */
public class ItemClassMap {
    private final SparseArray<Class<? extends BaseItem>> map = new SparseArray<Class<? extends BaseItem>>();

    public void register(int type, Class<? extends BaseItem> cls) {
        map.put(type, cls);
    }

    public Class<? extends BaseItem> get(int type) {
        return map.get(type);
    }
}
