package com.norlelor.video.app.epg.home.toolbar.promotion;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionMessage;

import java.util.HashMap;

/** The toolbar's name for the promotion app store: it reads what PromotionAppTask saved in PromotionMessageCache. */
public class PromotionProvider {
    private static final PromotionProvider INSTANCE = new PromotionProvider();

    public static PromotionProvider getInstance() {
        return INSTANCE;
    }

    public HashMap<String, PromotionMessage> getPromotionMap() {
        return PromotionMessageCache.getInstance().getPromotionMessages();
    }
}
