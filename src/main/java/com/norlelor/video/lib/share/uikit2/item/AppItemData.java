/*
 * Gives an app tile its card's theme and an icon looked up by package name among the device's
 * installed apps.
 */
package com.norlelor.video.lib.share.uikit2.item;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.norlelor.video.lib.share.uikit2.contract.AppItemContract;

/** An app tile: the app named by the item data's packageName, its icon from the device. */
public class AppItemData extends BaseItem implements AppItemContract.CloudItemData {
    @Override
    public String getTheme() {
        return getCard().getTheme();
    }

    @Override
    public Drawable getImageDrawable() {
        String pkg = getModel().getData() == null ? null : getModel().getData().getString("packageName");
        // No data, or data without packageName, gives no icon.
        if (pkg == null) {
            return null;
        }
        try {
            return getContext2().getPackageManager().getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
