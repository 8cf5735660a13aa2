package com.norlelor.video.lib.share.uikit2.resource;

import android.graphics.drawable.Drawable;

/** The theme resource fetcher under the package the item-style loader names; the theme one does the work. */
public class ResourceFetcher {
    private static final ResourceFetcher INSTANCE = new ResourceFetcher();

    public static ResourceFetcher getInstance() {
        return INSTANCE;
    }

    public Drawable getDrawable(String name, String theme) {
        return com.norlelor.video.lib.share.uikit2.theme.ResourceFetcher.getInstance().getDrawable(name, theme);
    }

    public int getColor(String name, String theme) {
        return com.norlelor.video.lib.share.uikit2.theme.ResourceFetcher.getInstance().getColor(name, theme);
    }
}
