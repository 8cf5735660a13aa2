/*
 * Drives HomeActivity under Robolectric against a content server started on port 18090. The first
 * test waits for the tab bar to fill and clicks the second tab. It then checks that the AI-watch
 * player shows the feed and reacts to OK, DOWN and two Back presses. The second test checks that
 * pausing and resuming the activity turns the player's active flag off and back on. Asynchronous
 * loading is bridged by waitFor, which alternates real sleeps with advancing the main looper's
 * clock until a condition holds.
 */
package com.norlelor.video.app.epg.aiwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.server.ContentServer;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** From the home: OK on the AI-watch tab plays the feed in the AI-watch view; Back twice leaves. */
@RunWith(RobolectricTestRunner.class)
public class AIWatchPlayerTest {

    /**
     * Polls up to 400 times. Each round sleeps 10 ms of real time for background work, then runs
     * main-looper tasks due in the next 50 ms. The wait therefore spans about 4 s of real time and
     * 20 s of looper time at most. It returns the condition's final value instead of throwing, so
     * callers wrap it in assertTrue.
     */
    private static boolean waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.holds(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        return condition.holds();
    }

    /**
     * Predicate for waitFor, written as a lambda and checked on the test thread.
     */
    private interface Condition {
        boolean holds();
    }

    /**
     * A press is a DOWN event followed by an UP event with the same code, both dispatched through
     * the activity so they reach its focused views and key handling.
     */
    private static void press(HomeActivity home, int keyCode) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void theAIWatchTabPlaysTheFeedAndBackTwiceLeaves() throws Exception {
        // The server supplies the catalogue and feed that the home loads.
        ContentServer.start(18090);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ViewGroup tabBar = home.findViewById(com.norlelor.video.app.epg.R.id.epg_home_tab_bar);
        // Three tabs mean the catalogue has loaded; the index 1 used next relies on that order.
        assertTrue(waitFor(() -> tabBar.getChildCount() == 3));
        // The catalogue marks the Series tab as the AI-watch tab: focus selects it, OK enters.
        View tab = tabBar.getChildAt(1);
        assertTrue(tab.requestFocus());
        tab.performClick();

        // The null check guards the cast while the title view is not yet in the hierarchy.
        assertTrue("the feed's first title plays", waitFor(() -> home.findViewById(R.id.video_name) != null
                && "Paper Fox 1".equals(((TextView) home.findViewById(R.id.video_name)).getText().toString())));
        ViewGroup root = home.findViewById(com.norlelor.video.R.id.root);
        View aiWatchView = home.findViewById(R.id.video_name);
        // Climbs from the title view to its ancestor that is a direct child of root; that ancestor
        // is the AI-watch view whose visibility the test tracks.
        while (aiWatchView.getParent() != root) {
            aiWatchView = (View) aiWatchView.getParent();
        }
        assertEquals(View.VISIBLE, aiWatchView.getVisibility());
        assertEquals("a tip shows over it", View.VISIBLE, home.findViewById(R.id.fl_tipcontent).getVisibility());
        // OK is sent as a key event to the activity, not as a click on a view.
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("OK shows the title panel", View.VISIBLE, home.findViewById(R.id.lay_video_info).getVisibility());

        press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue("DOWN plays the next title", waitFor(() ->
                "River Town 1".equals(((TextView) home.findViewById(R.id.video_name)).getText().toString())));

        press(home, KeyEvent.KEYCODE_BACK);
        // The first Back is answered with the exit tip as a toast.
        assertEquals(home.getString(com.norlelor.video.app.epg.R.string.aiwatch_exit_tip), ShadowToast.getTextOfLatestToast());
        press(home, KeyEvent.KEYCODE_BACK);
        // An effectively final copy, so the lambda below can read the view found by the loop.
        final View view = aiWatchView;
        assertTrue("Back twice slides the home back", waitFor(() -> view.getVisibility() == View.GONE));
        // Child 0 of root is taken as the home content; a translation of zero means it has slid
        // fully back.
        assertEquals("the home is back in place", 0f, root.getChildAt(0).getTranslationX(), 0f);
    }

    @Test
    public void theAIWatchPlayerTakesTheKeysAgainWhenTheUserComesBack() throws Exception {
        ContentServer.start(18090);
        // The controller is kept so the test can pause and resume the same activity.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity home = controller.get();
        final ViewGroup tabBar = home.findViewById(com.norlelor.video.app.epg.R.id.epg_home_tab_bar);
        assertTrue(waitFor(() -> tabBar.getChildCount() == 3));
        View tab = tabBar.getChildAt(1);
        assertTrue(tab.requestFocus());
        tab.performClick();
        // Waits on the manager's flag instead of a title view, so this test does not depend on the
        // feed's contents.
        assertTrue("the AI-watch view is in", waitFor(() -> AIWatchManager.getInstance().isPlayerActive()));

        // The user leaves the app while the AI-watch view is shown, then returns to it.
        controller.pause();
        assertFalse(AIWatchManager.getInstance().isPlayerActive());
        // No waitFor follows resume, so the flag must be set again within resume itself.
        controller.resume();
        assertTrue("the player plays and takes the keys again", AIWatchManager.getInstance().isPlayerActive());
    }
}
