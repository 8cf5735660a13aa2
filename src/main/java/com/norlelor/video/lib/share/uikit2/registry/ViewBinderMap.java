package com.norlelor.video.lib.share.uikit2.registry;

import android.util.SparseArray;

import com.norlelor.video.lib.share.uikit2.core.ViewBinding;

/** Item type to the binding that builds its view. */
public class ViewBinderMap {
    private final SparseArray<ViewBinding> map = new SparseArray<ViewBinding>();

    public void register(int type, ViewBinding binding) {
        map.put(type, binding);
    }

    public ViewBinding get(int type) {
        return map.get(type);
    }
}
