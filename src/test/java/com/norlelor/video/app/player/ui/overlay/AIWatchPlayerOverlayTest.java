/*
 * Tests the AI watch player in two ways. The first test boots the runtime and the player, fetches
 * the controller from ServiceManager2, and enters AI watch in a real view tree. It then checks how
 * DOWN, UP and OK behave on a feed with one video. The second test builds an AIWatchPlayerOverlay
 * directly over a GalaPlayerView and records the program-change listener's start and end calls,
 * first for a key switch and then for auto-play after completion. Both tests depend on idling the
 * main looper so posted work and animations run.
 */
package com.norlelor.video.app.player.ui.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.OnAIProgramChangeListener;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.video.app.player.PlayerApplication;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.ui.Tip.TipView2Test.PageActivity;
import com.norlelor.video.app.player.ui.overlay.contents.AIWatchAnimationContent;
import com.norlelor.video.app.player.ui.widget.GalaPlayerView;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ai.IAIWatchController;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AIWatchPlayerOverlayTest {

    private static boolean press(IAIWatchController controller, int keyCode) {
        return controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void aiWatchPlayShowsTheOverlayAndKeysSwitchOrShowTheInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The steps run in this order: the runtime environment gets the application, the player is
        // initialised, and then the controller is fetched.
        AppRuntimeEnv.get().init(app);
        new PlayerApplication().initPlayer();
        IAIWatchController controller = ServiceManager2.getAIWatchController();
        // The tips of the media controller send pingbacks through their page.
        PageActivity page = Robolectric.buildActivity(PageActivity.class).setup().get();
        // A bare FrameLayout is the parent into which initView places the player view.
        FrameLayout parent = new FrameLayout(page);
        page.setContentView(parent);
        controller.initView(parent);
        controller.onBeforeEnterAIWatch(null);
        controller.onAIPlayStart();
        GalaPlayerView playerView = null;
        // The player view turns up asynchronously. Each of up to 40 rounds advances the looper 50
        // ms and sleeps 10 ms for background threads, giving about 2 s of looper time. If no
        // GalaPlayerView appears, playerView stays null and the lookup below throws.
        for (int i = 0; i < 40 && playerView == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            for (int c = 0; c < parent.getChildCount(); c++) {
                if (parent.getChildAt(c) instanceof GalaPlayerView) {
                    playerView = (GalaPlayerView) parent.getChildAt(c);
                }
            }
        }
        // Drains any remaining posted work so the panel's visibility is settled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View info = playerView.findViewById(R.id.lay_video_info);
        assertEquals(View.GONE, info.getVisibility());

        // The feed has no next video: DOWN only tells so, and the controller keeps the key.
        assertTrue(press(controller, KeyEvent.KEYCODE_DPAD_DOWN));
        // ShadowToast keeps the text of the most recent toast, so each key's message can be
        // checked right after the press.
        assertEquals(app.getString(R.string.aiwatch_no_nextvideo_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(press(controller, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(app.getString(R.string.aiwatch_firstvideo_tips), ShadowToast.getTextOfLatestToast());

        // OK shows the title and time panel.
        assertTrue(press(controller, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(View.VISIBLE, info.getVisibility());
    }

    @Test
    public void aSwitchIsHeardAtItsStartAndAfterTheSlideAndCompletionPlaysTheNext() {
        PageActivity page = Robolectric.buildActivity(PageActivity.class).setup().get();
        // Builds the tree the overlay works over: an initialised animation content and a media
        // controller overlay as children of the player view, which then becomes the activity's
        // content.
        GalaPlayerView view = new GalaPlayerView(page);
        AIWatchAnimationContent animation = new AIWatchAnimationContent(page);
        animation.initView();
        view.addView(animation);
        view.addView(new AIWatchMediaControllerOverlay(page));
        page.setContentView(view);
        AIWatchPlayerOverlay overlay = new AIWatchPlayerOverlay(view, false, 1f);
        // Each entry is "start" or "end" followed by direction and type, in call order.
        final List<String> heard = new ArrayList<String>();
        overlay.setOnAIProgramChangeListener(new OnAIProgramChangeListener() {
            @Override
            public void OnAIProgramChangeStart(Direction direction, Type type) {
                heard.add("start " + direction + " " + type);
            }

            @Override
            public void OnAIProgramChangeEnd(Direction direction, Type type) {
                heard.add("end " + direction + " " + type);
            }
        });
        // Both neighbours are set so a switch has a target. The proxied videos answer null to
        // every call.
        overlay.setNextVideo(video());
        overlay.setPreviousVideo(video());

        // The start callback fires during the press itself, so heard holds one entry before the
        // looper runs.
        assertTrue(overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        // A second press during the 500 ms slide switches nothing.
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(1, heard.size());
        // After exactly 500 ms the end has not been heard yet. Another 100 ms (600 ms in all)
        // brings it, so the end comes once the slide has finished.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals(1, heard.size());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        // Both entries come from the first press; the second press added nothing.
        assertEquals("[start DOWN USER_SWITCH_CHANNEL, end DOWN USER_SWITCH_CHANNEL]", heard.toString());

        overlay.setNextVideo(video());
        overlay.showCompleted();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Index 3 is the fourth callback heard: the key switch accounts for two, and the auto-play
        // that follows completion produces this end.
        assertEquals("end DOWN AUTO_PLAY_NEXT", heard.get(3));
    }

    /** A video without a cover, so no image is fetched. */
    private static IVideo video() {
        // Every method answers null, the cover included.
        return (IVideo) Proxy.newProxyInstance(IVideo.class.getClassLoader(), new Class<?>[] {IVideo.class},
                (proxy, method, args) -> null);
    }
}
