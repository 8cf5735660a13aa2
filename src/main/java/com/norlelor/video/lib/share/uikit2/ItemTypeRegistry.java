/*
 * Maps integer item and card type codes to the classes that build them, using four registry maps
 * and an optional shared view cache. An item type records an item class and a ViewBinding for its
 * view class, while a card type records only a card class. The cached variant gives its
 * ViewBinding the same cache instance, and registerSpecialView puts a ready-made view straight
 * into that cache under its type. The cache is therefore created only when one of those two
 * methods is called.
 */
package com.norlelor.video.lib.share.uikit2;

import android.util.SparseArray;
import android.view.View;

import com.norlelor.video.lib.share.uikit2.item.BaseItem;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.core.ViewBinding;
import com.norlelor.video.lib.share.uikit2.registry.CardFactoryMap;
import com.norlelor.video.lib.share.uikit2.registry.DataBinderMap;
import com.norlelor.video.lib.share.uikit2.registry.ItemClassMap;
import com.norlelor.video.lib.share.uikit2.registry.ViewBinderMap;
import com.norlelor.video.lib.share.uikit2.view.Bindable;

public class ItemTypeRegistry {
    final ItemClassMap itemClasses = new ItemClassMap();
    final DataBinderMap dataBinders = new DataBinderMap();
    final ViewBinderMap viewBinders = new ViewBinderMap();
    final CardFactoryMap cardFactories = new CardFactoryMap();

    /**
     * Created lazily by ensureViewCache and null until then; plain registerView passes null in its
     * place.
     */
    SparseArray<View> viewCache;

    public <V extends View> void registerView(int type, Class<? extends BaseItem> itemCls, Class<V> viewCls) {
        itemClasses.register(type, itemCls);
        viewBinders.register(type, new ViewBinding<V>(type, viewCls, null));
    }

    public <V extends View> void registerCard(int type, Class<? extends Card> cardCls) {
        cardFactories.register(type, cardCls);
    }

    public <V extends View> void registerViewWithCache(int type, Class<? extends BaseItem> itemCls, Class<V> viewCls) {
        itemClasses.register(type, itemCls);
        ensureViewCache();
        viewBinders.register(type, new ViewBinding<V>(type, viewCls, viewCache));
    }

    public <V extends View> void registerSpecialView(int type, V view) {
        // Rejects a view that does not implement Bindable with a RuntimeException before the cache
        // is touched.
        if (!(view instanceof Bindable)) {
            throw new RuntimeException("registerSpecialView view is not instanceof IViewLifecycle");
        }
        ensureViewCache();
        viewCache.put(type, view);
    }

    public <V extends View> void registerCardType(int type, Class<? extends Card> cardCls) {
        cardFactories.register(type, cardCls);
    }


    private void ensureViewCache() {
        if (viewCache == null) {
            viewCache = new SparseArray<View>(4);
        }
    }
}
