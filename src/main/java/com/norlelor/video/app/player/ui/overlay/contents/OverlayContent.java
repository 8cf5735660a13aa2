package com.norlelor.video.app.player.ui.overlay.contents;

import android.view.View;

/**
 * One content of a player menu or detail tab: its view, the view that takes focus, its data and the
 * selected item, shown and hidden by its host.
 */
public interface OverlayContent<DataType, ItemType> {

    String getTitle();

    View getView();

    View getFocusableView();

    DataType getContentData();

    void setSelection(ItemType item);

    void setItemListener(ItemListener<ItemType> listener);

    void show();

    void hide(boolean animated);

    int getHeight();

    /** Told when the items of a content change, are selected or clicked. */
    interface ItemListener<ItemType> {

        void onListChanged();

        void onItemSelected(ItemType item, int position);

        void onItemClicked(ItemType item, int position);

        /** The content has its data; by default nothing happens. */
        default void onDataFilled() {
        }
    }
}
