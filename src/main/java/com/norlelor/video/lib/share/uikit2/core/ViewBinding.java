package com.norlelor.video.lib.share.uikit2.core;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

/**
 * The view class of one item type. A view registered ahead for the type (in cache) is used once,
 * before any view is built.
 */
public class ViewBinding<V extends View> {
    private final int type;
    private final Class<V> viewClass;
    private final SparseArray<View> cache;

    public ViewBinding(int type, Class<V> viewClass, SparseArray<View> cache) {
        this.type = type;
        this.viewClass = viewClass;
        this.cache = cache;
    }

    /** A view for an item of this type: the cached one if there is one, else a new one. */
    public View createView(Context context) {
        if (cache != null && cache.get(type) != null) {
            View view = cache.get(type);
            cache.remove(type);
            return view;
        }
        try {
            return viewClass.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + viewClass.getName() + " for type " + type, e);
        }
    }
}
