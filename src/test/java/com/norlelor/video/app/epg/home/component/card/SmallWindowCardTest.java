/*
 * Checks the home page's small-window card on a 1920 by 1080 dp screen. The card's window item and
 * its source list are found among the attached positions. The player log then shows a windowed
 * player created when the activity resumes, and another when focus moves to the second source. A
 * click on the window opens the album it is playing, and after onError the failed source stays a
 * cover with no new player. The player log is the only evidence of playing, so progress is counted
 * from occurrences of one log line.
 */
package com.norlelor.video.app.epg.home.component.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.norlelor.sdk.player.constants.PlayerIntentConfig2;
import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.component.item.SmallWindowItem;
import com.norlelor.video.app.epg.home.component.item.SmallWindowSourceItem;
import com.norlelor.video.app.epg.home.component.item.SmallWindowSourceView;
import com.norlelor.video.app.epg.home.component.item.SmallWindowView;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.uikit2.core.BinderViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The home page's small-window card plays its sources in the window through the player engine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp")
public class SmallWindowCardTest {

    private interface Condition {
        boolean holds();
    }

    /** Runs the main looper, moving its clock on, until the condition holds. */
    private static boolean waitFor(Condition condition) throws InterruptedException {
        // Each round sleeps 20 ms of real time and moves the looper clock on by 200 ms, so 200
        // rounds give up to 40 s of looper time for timed posts.
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return condition.holds();
    }

    /**
     * Gives an empty string until the player feature is ready, so callers can search it before the
     * player exists.
     */
    private static String playerLog() {
        return ServiceManager2.getPlayerFeatureProvider().isPlayerFeatureReady()
                ? ServiceManager2.getPlayerFeatureProvider().getPlayerLog(0) : "";
    }

    /**
     * Counts occurrences by splitting. The -1 limit keeps trailing empty parts, so "aXbX" split on
     * "X" gives three parts and a count of 2. part is read as a regular expression; the log line
     * used has no special characters.
     */
    private static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    @Test
    public void windowPlaysTheSelectedSourceFocusSwitchesItAndAFailedOneShowsItsCover() throws InterruptedException {
        ContentServer.start(18090);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        final BlocksView list = home.findViewById(R.id.epg_home_blocks_view);
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return list.getCount() > 0;
            }
        }));
        int windowPos = -1;
        // Looks for the first position of item view type 246. A non-matching position resets
        // windowPos to -1, and the loop ends once a match sets it to zero or more.
        for (int i = 0; i < list.getCount() && windowPos < 0; i++) {
            windowPos = list.getAdapter().getItemViewType(i) == 246 ? i : -1;
        }
        assertTrue("the home page builds the small-window card", windowPos >= 0);
        // Focusing the card's position brings it and its sources into the attached range scanned
        // below.
        list.setFocusPosition(windowPos);
        shadowOf(Looper.getMainLooper()).idle();
        SmallWindowItem window = null;
        SmallWindowSourceView sources = null;
        // Only attached positions have view holders, so the scan covers just those.
        for (int i = list.getFirstAttachedPosition(); i <= list.getLastAttachedPosition(); i++) {
            Object item = ((BinderViewHolder<?>) list.getViewHolderByPosition(i)).getPresenter();
            if (item instanceof SmallWindowItem) {
                window = (SmallWindowItem) item;
                assertTrue(list.getViewByPosition(i) instanceof SmallWindowView);
            } else if (item instanceof SmallWindowSourceItem) {
                sources = (SmallWindowSourceView) list.getViewByPosition(i);
            }
        }
        assertNotNull(window);
        assertNotNull(sources);
        assertEquals(3, sources.getCount());

        // Laid out after it was attached, the window plays once the activity comes back.
        controller.pause().resume();
        assertTrue("the first source plays in the window", waitFor(new Condition() {
            public boolean holds() {
                // Checked for null before contains is called on the log.
                return playerLog() != null && playerLog().contains("create player WINDOWED");
            }
        }));
        assertEquals("The Lighthouse Keeper", window.getSelectedElement().getTitle());

        // The number of windowed creations before the switch; success is any number above it.
        final int before = count(playerLog(), "create player WINDOWED");
        sources.getViewByPosition(1).requestFocus();
        // The selected index updates as soon as focus moves, while the new player comes later on
        // the looper.
        assertEquals(1, window.getSelectedIndex());
        assertTrue("focusing the second source plays it", waitFor(new Condition() {
            public boolean holds() {
                return count(playerLog(), "create player WINDOWED") > before;
            }
        }));
        assertEquals("River Town", window.getSelectedElement().getTitle());
        // A click on the window opens the album it plays, though the tile itself names none.
        list.getViewByPosition(windowPos).performClick();
        // The started intent carries the album of the source being played, River Town, taken from
        // the selected element.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("River Town", ((Album) detail.getSerializableExtra(PlayerIntentConfig2.INTENT_PARAM_ALBUM_INFO)).name);

        // A source whose play fails is shown as a cover only from then on: no new player.
        final int played = count(playerLog(), "create player WINDOWED");
        // Null arguments are enough here: the call marks the selected element as failed.
        window.onError(null, null);
        assertTrue(window.getSelectedElement().isPlayFailed());
        // Three seconds of looper time would give any pending restart time to run; the count must
        // stay the same.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(played, count(playerLog(), "create player WINDOWED"));
    }
}
