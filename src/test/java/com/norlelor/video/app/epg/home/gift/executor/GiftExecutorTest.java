/*
 * Starts the server and takes gift 1 three ways, reading the sticky GiftEvent after each call. The
 * first take must post type 1 with the same Gift object. A second take of id 1 must post type 3
 * with the Q00382 error text. A take of id 99 must post the Q00601 error text.
 */
package com.norlelor.video.app.epg.home.gift.executor;

import static org.junit.Assert.assertEquals;

import com.norlelor.server.ContentServer;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.gift.event.GiftEvent;
import com.norlelor.video.lib.share.ifimpl.api.model.Gift;
import com.norlelor.video.lib.share.utils.ResUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Taking a gift posts a success once; a second take and an unknown gift post their own errors. */
@RunWith(RobolectricTestRunner.class)
public class GiftExecutorTest {

    @Test
    public void takeGiftPostsSuccessThenTheServersErrors() throws Exception {
        ContentServer.start(18090);
        Gift gift = gift(1);
        // The event is read right after the call, so the post must already have happened when
        // takeGift returns.
        GiftExecutor.takeGift("1", "home", gift, true, true);
        GiftEvent event = EventBus.getDefault().getStickyEvent(GiftEvent.class);
        assertEquals(1, event.getType());
        // The event carries the very Gift object that was passed in.
        assertEquals(gift, event.getTakeGift());

        // A fresh Gift with the same id is refused, so the refusal is keyed on the id and not on
        // the object.
        GiftExecutor.takeGift("1", "home", gift(1), true, true);
        event = EventBus.getDefault().getStickyEvent(GiftEvent.class);
        assertEquals(3, event.getType());
        assertEquals(ResUtils.getString4(R.string.epg_new_user_fetch_error_Q00382), event.getTakeErrorText());

        // The server does not know id 99, and its own error text comes back.
        GiftExecutor.takeGift("1", "home", gift(99), true, true);
        assertEquals(ResUtils.getString4(R.string.epg_new_user_fetch_error_Q00601),
                EventBus.getDefault().getStickyEvent(GiftEvent.class).getTakeErrorText());
    }

    /**
     * Only giftId is set; the calls above need no other field.
     */
    private static Gift gift(int id) {
        Gift gift = new Gift();
        gift.giftId = id;
        return gift;
    }
}
