/*
 * Drives the AI-watch controller that initPlayer exposes through ServiceManager2 through one
 * enter-and-quit cycle inside a FrameLayout, checking the cover view and the counters kept by
 * AIGuideShowHelper. initView adds the cover as the parent's first child. Entering and starting
 * play then hide it, and quitting with TERMINATE shows it again and clears the first-enter flag.
 */
package com.norlelor.video.app.player.aiwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.norlelor.video.app.player.PlayerApplication;
import com.norlelor.video.app.player.ui.Tip.TipView2Test.PageActivity;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ai.IAIWatchController;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AIWatchControllerTest {

    @Test
    public void enteringShowsTheCoverThenThePlayerAndLeavingShowsTheCoverAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        new PlayerApplication().initPlayer();
        IAIWatchController controller = ServiceManager2.getAIWatchController();
        // The AI-watch player's tips send pingbacks through their page.
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(PageActivity.class).setup().get());

        controller.initView(parent);
        // initView placed the cover at index 0 of the parent; every later check reads this same
        // view.
        View cover = parent.getChildAt(0);
        // After one initView on this application the enter count reads "1", and the first-enter
        // flag is still set.
        assertEquals("1", AIGuideShowHelper.getEnterAppTimes(app));
        assertTrue(AIGuideShowHelper.isFirstEnterAIWatch(app));

        controller.onBeforeEnterAIWatch(null);
        controller.onAIPlayStart();
        // The cover is not hidden within onAIPlayStart itself, so the test advances the main
        // looper up to 40 rounds of 50 ms, stopping once the cover leaves VISIBLE.
        for (int i = 0; i < 40 && cover.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals(View.GONE, cover.getVisibility());

        controller.onQuit(IAIWatchController.QuitType.TERMINATE);
        assertEquals(View.VISIBLE, cover.getVisibility());
        // Quitting records that the first entry has happened, so the flag now reads false.
        assertFalse(AIGuideShowHelper.isFirstEnterAIWatch(app));
    }
}
