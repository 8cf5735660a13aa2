package com.norlelor.video.app.epg.home.exit;

import com.norlelor.video.lib.share.ifimpl.api.GiftActivityDetailResult;
import com.norlelor.video.lib.share.ifimpl.api.model.Gift;

/** Gives the exit dialog its "gift tomorrow" picture from the new-user gift activity. */
public class ExitManager {
    private static final ExitManager INSTANCE = new ExitManager();

    public static ExitManager getInstance() {
        return INSTANCE;
    }

    /** Stores the picture of tomorrow's gift, or none when there is no gift tomorrow. */
    public void setGiftDetail(GiftActivityDetailResult detail) {
        String url = "";
        if (detail != null && detail.giftList != null) {
            for (Gift gift : detail.giftList) {
                if (gift.signDays == detail.currSignDays + 1 && gift.giftPropagatePic2 != null) {
                    url = gift.giftPropagatePic2;
                }
            }
        }
        GiftImageManager.getInstance().setGiftImageUrl(url);
    }
}
