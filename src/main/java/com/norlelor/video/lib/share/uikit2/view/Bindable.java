package com.norlelor.video.lib.share.uikit2.view;

/** An item view: bound to its presenter (the item) and told when it is shown and hidden. */
public interface Bindable<T> {
    void onBind(T presenter);

    void onUnbind(T presenter);

    void onShow(T presenter);

    void onHide(T presenter);
}
