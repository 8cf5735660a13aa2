/*
 * Setting-tile presenters add a description, a corner drawable and a hook that receives the
 * setting view to the common item reads.
 */
package com.norlelor.video.lib.share.uikit2.contract;

import android.graphics.drawable.Drawable;

import com.norlelor.video.lib.share.uikit2.view.SettingItemView;

/** A setting tile: its description and corner. */
public interface SettingItemContract {
    interface Presenter extends ItemContract.Presenter {
        void setSettingView(SettingItemView view);

        String getDescription();

        Drawable getCornerDrawable();
    }
}
