/*
 * Holds a value through a weak reference, so it does not keep the value alive; get returns null
 * once the value is collected.
 */
package com.norlelor.video.lib.share.uikit2;

import java.lang.ref.WeakReference;

public class WeakHolder<T> {
    private WeakReference<T> ref;

    public WeakHolder(T value) {
        set(value);
    }

    public void set(T value) {
        ref = new WeakReference<T>(value);
    }

    public T get() {
        return ref != null ? ref.get() : null;
    }
}
