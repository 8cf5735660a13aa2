package com.norlelor.video.app.epg.home.gift.helper;

import android.content.Context;

import com.norlelor.video.app.epg.home.gift.toolbar.GiftToolbarMessage;
import com.norlelor.video.app.epg.home.toolbar.helper.GiftHelper;
import com.norlelor.video.lib.share.ifimpl.api.GiftActivityDetailResult;
import com.norlelor.video.lib.share.ifimpl.api.model.Gift;

/** The gift flow's name for the toolbar's {@link GiftHelper}. */
public class GiftToolbarHelper {
    /** Status of a gift the user has taken. */
    private static final int STATUS_TAKEN = 3;

    public static GiftToolbarMessage buildToolbarMessage(Context context, GiftActivityDetailResult detail) {
        return GiftHelper.createToolbarMessage(context, detail);
    }

    public static void fetchGift(Context context, GiftToolbarMessage message) {
        GiftHelper.receiveGift(context, message);
    }

    /** True when a VIP gift (type 1 or 3) of the activity was already taken. */
    public static boolean hasTakenVipGift(GiftActivityDetailResult detail) {
        if (detail == null || detail.giftList == null) {
            return false;
        }
        for (Gift gift : detail.giftList) {
            if ((gift.giftType == 1 || gift.giftType == 3) && gift.status == STATUS_TAKEN) {
                return true;
            }
        }
        return false;
    }
}
