package com.norlelor.video.lib.share.uikit2.contract;

import android.graphics.drawable.Drawable;

/** An app tile: its theme and icon. */
public interface AppItemContract {
    interface CloudItemData extends ItemContract.Presenter {
        String getTheme();

        Drawable getImageDrawable();
    }
}
