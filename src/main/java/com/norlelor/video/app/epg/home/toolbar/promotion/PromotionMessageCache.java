/*
 * Keeps the promotion messages as one JSON string under a single key of the promotion_app
 * preference. Each save replaces the whole map, and each read parses it again into a new HashMap.
 * The single shared instance holds no state of its own.
 */
package com.norlelor.video.app.epg.home.toolbar.promotion;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionMessage;
import com.norlelor.video.lib.share.system.preference.AppPreference;

import java.util.HashMap;

/** The promotion apps of the toolbar (child app, poker app) by key, kept as JSON in a preference. */
public class PromotionMessageCache {
    private static final String PREF = "promotion_app";
    private static final String KEY = "messages";
    private static final PromotionMessageCache INSTANCE = new PromotionMessageCache();

    public static PromotionMessageCache getInstance() {
        return INSTANCE;
    }

    /** The stored messages; null when none were saved. */
    public HashMap<String, PromotionMessage> getPromotionMessages() {
        // The empty default makes a key that was never saved read as empty, so the result is null
        // rather than an empty map.
        String json = pref().get(KEY, "");
        return StringUtils.isEmpty(json) ? null
                : JSON.parseObject(json, new TypeReference<HashMap<String, PromotionMessage>>() { });
    }

    public void savePromotionMessages(HashMap<String, PromotionMessage> messages) {
        pref().save(KEY, JSON.toJSONString(messages));
    }

    private AppPreference pref() {
        return AppPreference.get(AppRuntimeEnv.get().getApplicationContext(), PREF);
    }
}
