package com.norlelor.video.lib.share.ifimpl.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class GiftActivityDetailResultTest {

    /** The first day's gift is the listed gift for sign-in day 1, whatever its place in the list. */
    @Test
    public void firstDayGiftComesFromTheList() {
        GiftActivityDetailResult result = JSON.parseObject("{\"currSignDays\":1,\"giftList\":["
                + "{\"giftId\":7,\"signDays\":2},{\"giftId\":5,\"signDays\":1}]}", GiftActivityDetailResult.class);
        assertEquals(5, result.giftList_1.giftId);

        assertNull(JSON.parseObject("{\"giftList\":[{\"giftId\":7,\"signDays\":2}]}",
                GiftActivityDetailResult.class).giftList_1);
    }
}
