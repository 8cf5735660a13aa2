package com.norlelor.video.app.epg.aiwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.norlelor.server.ContentServer;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.ifimpl.aiwatch.AIWatchUtils;
import com.norlelor.video.lib.share.utils.UiHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home's AI-watch entry starts the player's AI-watch; Back shows the exit tip, a second Back leaves. */
@RunWith(RobolectricTestRunner.class)
public class AIWatchPlayerTest {

    @Test
    public void enterThenBackTwiceLeaves() throws Exception {
        ContentServer.start(18090);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AIWatchManager manager = AIWatchManager.getInstance();
        AIWatchPlayer player = manager.getPlayer();
        player.init(new UiHandler(), home);
        FrameLayout container = new FrameLayout(home);
        player.initPlayerView(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the player's AI-watch cover is in the home's container", 1, container.getChildCount());

        final List<String> steps = new ArrayList<String>();
        final AIWatchPlayer aiPlayer = player;
        AIWatchAnimation animation = manager.getAnimation();
        animation.setViews(new FrameLayout(home), container, home);
        animation.setCallback(new AIWatchCallback() {
            public void onPrepare(Bundle params, AIWatchUtils.AnimType animType) {
                steps.add("prepare");
                aiPlayer.goToPlayer(params);
            }

            public void onAnimateIn(AIWatchUtils.AnimType animType) {
                steps.add("in");
                AIWatchManager.getInstance().onVisibilityChanged(true);
            }

            public void onPrepareExit(AIWatchUtils.AnimType animType) {
                steps.add("prepareExit");
            }

            public void onAnimateOut(AIWatchUtils.AnimType animType) {
                steps.add("out");
            }
        });
        animation.startAnimation(AIWatchUtils.AnimType.TAB, "tab");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("prepare", "in"), steps);
        assertTrue(manager.isPlayerActive());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(player.handleKeyEvent(back));
        assertEquals(home.getString(R.string.aiwatch_exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse("volume keys fall through",
                player.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        ShadowToast.reset();
        assertTrue(player.handleKeyEvent(back));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("the second Back leaves without a tip", ShadowToast.getLatestToast());
        assertEquals(Arrays.asList("prepare", "in", "prepareExit", "out"), steps);

        manager.onPause();
        assertFalse(manager.isPlayerActive());
    }
}
