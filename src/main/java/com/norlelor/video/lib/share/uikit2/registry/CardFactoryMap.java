/*
 * Maps an int card type to the Card class Page instantiates; registering a type again replaces its
 * class, and get returns null for unregistered types.
 */
package com.norlelor.video.lib.share.uikit2.registry;

import android.util.SparseArray;

import com.norlelor.video.lib.share.uikit2.card.Card;

/** Card type to the card class built for it. */
public class CardFactoryMap {
    private final SparseArray<Class<? extends Card>> map = new SparseArray<Class<? extends Card>>();

    public void register(int type, Class<? extends Card> cls) {
        map.put(type, cls);
    }

    public Class<? extends Card> get(int type) {
        return map.get(type);
    }
}
