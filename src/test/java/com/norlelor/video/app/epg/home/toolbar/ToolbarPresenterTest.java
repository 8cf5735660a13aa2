/*
 * Builds HomeActivity for a new user against the content server and waits for the toolbar's gift
 * entry to become visible. It then clicks the entry and checks that the sticky GiftEvent now asks
 * for a dialog and carries the same gift detail object as before the click.
 */
package com.norlelor.video.app.epg.home.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.norlelor.server.ContentServer;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.gift.event.GiftEvent;
import com.norlelor.video.lib.share.ifimpl.api.GiftActivityDetailResult;
import com.norlelor.video.lib.share.project.ProjectManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** A new user's home shows the gift entry in its toolbar; clicking it on sign day 1 asks the gift flow for its dialog. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarPresenterTest {

    @Test
    public void giftEntryClickReachesTheGiftFlow() throws InterruptedException {
        // True here, so home treats the user as new, which is the case where the gift entry is
        // expected to show.
        ReflectionHelpers.setField(ProjectManager.getInstance().getControl(), "mNewUser", true);
        ContentServer.start(18090);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View gift = home.findViewById(R.id.epg_toolbar_gift);

        // Up to 200 rounds, each a 50 ms sleep plus 500 ms of main-looper time, stopping as soon
        // as the entry is visible.
        for (int i = 0; i < 200 && gift.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(View.VISIBLE, gift.getVisibility());
        // A sticky GiftEvent already exists before the click and holds the detail loaded from the
        // server; sign day 1 is the state the click is tested in.
        GiftActivityDetailResult detail = EventBus.getDefault().getStickyEvent(GiftEvent.class).getGiftDetail();
        assertEquals(1, detail.currSignDays);

        // The event is read right after the click with no looper idling, so the click must post
        // its event synchronously.
        gift.performClick();
        GiftEvent event = EventBus.getDefault().getStickyEvent(GiftEvent.class);
        assertNotNull(event);
        assertEquals("the sign dialog is asked for", 4, event.getDialogType());
        // The same instance, not just an equal one: the click passes on the detail that was
        // already held.
        assertSame(detail, event.getGiftDetail());
    }
}
