package com.norlelor.video.app.epg.home.exit;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.system.preference.AppPreference;

/**
 * The "gift tomorrow" picture of the exit dialog: its URL is stored by the new-user gift flow (pref
 * gift_config) and shown once.
 */
public class GiftImageManager {
    private static final String PREF = "gift_config";
    private static final String KEY_URL = "exit_gift_image_url";
    private static final GiftImageManager INSTANCE = new GiftImageManager();

    public static GiftImageManager getInstance() {
        return INSTANCE;
    }

    /** The picture's URL; "" when there is none to show. */
    public String getGiftImageUrl() {
        return pref().get(KEY_URL, "");
    }

    public void setGiftImageUrl(String url) {
        pref().save(KEY_URL, url);
    }

    /** The picture has been shown: it is not shown again. */
    public void markGiftShown() {
        pref().remove(KEY_URL);
    }

    private AppPreference pref() {
        return AppPreference.get(AppRuntimeEnv.get().getApplicationContext(), PREF);
    }
}
