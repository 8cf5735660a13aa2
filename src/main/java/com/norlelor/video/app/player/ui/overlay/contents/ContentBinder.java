package com.norlelor.video.app.player.ui.overlay.contents;

import android.view.View;

/** A section that binds itself into a settings tab's view and knows which of its views takes focus first. */
public interface ContentBinder<DataType, ItemType> extends OverlayContent<DataType, ItemType> {

    View bindView(View tabView, CommonSettingContent tab);

    /** The view to focus first, or null. */
    View getDefaultFocusView();
}
