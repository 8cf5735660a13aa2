/*
 * Seeds the promotion text store, runs PersonPromotionTask before any server is started and
 * expects an empty text. It then starts the local content server, runs the task again and expects
 * the server's promotion text.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import static org.junit.Assert.assertEquals;

import com.norlelor.server.ContentServer;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The promotion text follows the server's operation switches, and is cleared when it is away. */
@RunWith(RobolectricTestRunner.class)
public class PersonPromotionTaskTest {

    @Test
    public void promotionTextFollowsTheServer() throws Exception {
        // A non-empty seed makes the clearing visible.
        ServiceManager2.getPromotionTextStore().setPromotionText("old");
        new PersonPromotionTask().invoke();
        assertEquals("server down: the text is cleared", "", ServiceManager2.getPromotionTextStore().getPromotionText());

        // The first invoke runs before this start, which is what leaves the server unreachable for
        // it.
        ContentServer.start(18090);
        new PersonPromotionTask().invoke();
        assertEquals("Sign in every day to collect points", ServiceManager2.getPromotionTextStore().getPromotionText());
    }
}
