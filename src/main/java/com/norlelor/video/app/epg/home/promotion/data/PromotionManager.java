package com.norlelor.video.app.epg.home.promotion.data;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionMessage;

/** The promotion messages of the promoted apps (the poker app and the children's app). */
public class PromotionManager {
    private static final PromotionManager INSTANCE = new PromotionManager();
    private volatile PromotionMessage mChinaPokerAppMessage;
    private volatile PromotionMessage mChildAppMessage;

    public static PromotionManager getInstance() {
        return INSTANCE;
    }

    /** Null until a message arrives. */
    public PromotionMessage getChinaPokerAppMessage() {
        return mChinaPokerAppMessage;
    }

    /** Null until a message arrives. */
    public PromotionMessage getChildAppMessage() {
        return mChildAppMessage;
    }
}
