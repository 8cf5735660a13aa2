package com.norlelor.video.app.player.ui.overlay.contents;

import android.view.View;

/** A list section of a settings tab; bindView fills its row in the tab's view and returns the row. */
public interface ListContent<DataType, ItemType> extends OverlayContent<DataType, ItemType> {

    View bindView(View tabView);
}
