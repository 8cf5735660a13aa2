package com.norlelor.video.app.player.ui.overlay.contents;

/** A settings tab of the player menu; refreshContent binds its sections again to the current values. */
public interface SettingContent<DataType, ItemType> extends OverlayContent<DataType, ItemType> {

    void refreshContent();
}
