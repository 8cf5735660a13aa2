/*
 * Starts the server, waits until the dynamic config reports a new-user gift, and runs
 * UserGiftMessageTask twice, reading the sticky GiftEvent after each run. The first run must post
 * the gift activity as visible, with one signed day and gift id 1. The second must post it again
 * without showing it, and the stored new-user gift status must be set.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norlelor.server.ContentServer;
import com.norlelor.video.app.epg.home.gift.event.GiftEvent;
import com.norlelor.video.app.epg.home.gift.storage.GiftStorage;
import com.norlelor.video.app.epg.home.newuser.giftconfig.GiftConfig;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new user's first home start posts the gift activity to show; later starts post it without showing. */
@RunWith(RobolectricTestRunner.class)
public class UserGiftMessageTaskTest {

    @Test
    public void newUserGetsTheGiftMessageThenLaterStartsKeepIt() throws Exception {
        ContentServer.start(18090);
        // Waits at most 100 rounds of 50 ms, about 5 s, for the config fetch that the server start
        // triggers.
        for (int i = 0; i < 100 && !ServiceManager2.getDynamicManager().getResult().newUserGift(); i++) {
            Thread.sleep(50);
        }
        new UserGiftMessageTask().invoke();
        // A sticky event can be read after it was posted, so the test needs no subscriber.
        GiftEvent event = EventBus.getDefault().getStickyEvent(GiftEvent.class);
        // Type 0 marks the activity message. The take results in GiftExecutorTest use types 1 and
        // 3.
        assertEquals(0, event.getType());
        assertTrue("shown to the new user", event.isVisible());
        assertEquals(1, event.getGiftDetail().currSignDays);
        assertEquals(1, event.getGiftDetail().giftList_1.giftId);
        assertTrue("the day-2 gift is still to come", GiftConfig.isTomorrowHasGift());

        new UserGiftMessageTask().invoke();
        event = EventBus.getDefault().getStickyEvent(GiftEvent.class);
        assertEquals("a later start still posts the activity", 0, event.getType());
        assertFalse("but does not show it as new", event.isVisible());
        // This is the stored flag that makes the second run post the activity without showing it.
        assertTrue(GiftStorage.getNewUserGiftStatus(RuntimeEnvironment.getApplication()));
    }
}
