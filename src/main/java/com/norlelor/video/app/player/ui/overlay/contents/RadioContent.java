package com.norlelor.video.app.player.ui.overlay.contents;

import android.view.View;

/** A section of on/off choices of a settings tab; bindView fills its row and returns it. */
public interface RadioContent<DataType, ItemType> extends OverlayContent<DataType, ItemType> {

    View bindView(View tabView);

    /** Selects the choice of the given type, switched on or off. */
    void updateSelection(boolean isOpen, int type);
}
