package com.norlelor.video.app.player.ui.overlay.contents;

import android.view.View;

/** The definition (bit stream) section of a settings tab; bindView fills its row and returns it. */
public interface BitStreamContent<DataType, ItemType> extends OverlayContent<DataType, ItemType> {

    View bindView(View tabView);
}
