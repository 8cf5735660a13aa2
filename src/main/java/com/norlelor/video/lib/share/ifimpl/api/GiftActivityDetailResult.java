package com.norlelor.video.lib.share.ifimpl.api;

import com.norlelor.video.lib.share.ifimpl.api.model.Gift;

import java.io.Serializable;
import java.util.List;

/**
 * The new-user gift activity: the user's current sign-in day and the gifts by day. giftList_1 is
 * the first day's gift, taken from the list when it is set.
 */
public class GiftActivityDetailResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public int currSignDays;
    public List<Gift> giftList;
    public Gift giftList_1;

    public void setGiftList(List<Gift> gifts) {
        giftList = gifts;
        giftList_1 = null;
        if (gifts != null) {
            for (Gift gift : gifts) {
                if (gift != null && gift.signDays == 1) {
                    giftList_1 = gift;
                    break;
                }
            }
        }
    }

    @Override
    public String toString() {
        return "GiftActivityDetailResult{currSignDays=" + currSignDays + ", gifts="
                + (giftList == null ? 0 : giftList.size()) + "}";
    }
}
