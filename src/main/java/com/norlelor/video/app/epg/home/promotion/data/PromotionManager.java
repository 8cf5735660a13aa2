package com.norlelor.video.app.epg.home.promotion.data;

import com.norlelor.video.app.epg.home.toolbar.promotion.PromotionMessageCache;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionMessage;

import java.util.HashMap;

/**
 * The promotion messages of the promoted apps (the poker app and the children's app): the router's
 * name for what PromotionAppTask stored in PromotionMessageCache.
 */
public class PromotionManager {
    private static final PromotionManager INSTANCE = new PromotionManager();

    public static PromotionManager getInstance() {
        return INSTANCE;
    }

    /** Null until a message was stored. */
    public PromotionMessage getChinaPokerAppMessage() {
        return getMessage("chinapoker_app");
    }

    /** Null until a message was stored. */
    public PromotionMessage getChildAppMessage() {
        return getMessage("child_app");
    }

    private static PromotionMessage getMessage(String key) {
        HashMap<String, PromotionMessage> messages = PromotionMessageCache.getInstance().getPromotionMessages();
        return messages == null ? null : messages.get(key);
    }
}
