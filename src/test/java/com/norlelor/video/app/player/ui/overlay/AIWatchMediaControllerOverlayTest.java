/*
 * Tests the AI watch feed's media controller overlay inside a Robolectric activity. The OK key
 * shows the title and time panel, which hides itself five seconds later. Feed keys are consumed,
 * while MENU and BACK pass on, and tips appear in full screen until hidden. Each test gets a fresh
 * overlay from setUp, drives it through dispatchKeyEvent, and moves the main looper clock forward
 * so the timed hiding runs.
 */
package com.norlelor.video.app.player.ui.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.ui.Tip.TipButton;
import com.norlelor.video.app.player.ui.Tip.TipView2Test.PageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AIWatchMediaControllerOverlayTest {

    private AIWatchMediaControllerOverlay overlay;

    @Before
    public void setUp() {
        // The overlay is set as the activity's content so its child views live in a real window
        // and can be looked up by id.
        PageActivity page = Robolectric.buildActivity(PageActivity.class).setup().get();
        overlay = new AIWatchMediaControllerOverlay(page);
        page.setContentView(overlay);
    }

    /**
     * Sends only ACTION_DOWN and returns whether the overlay consumed the key.
     */
    private boolean press(int keyCode) {
        return overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private int visibility(int id) {
        return overlay.findViewById(id).getVisibility();
    }

    /** A video with an empty short name, so its title is the TV name. */
    private static IVideo video(final String tvName) {
        // Dynamic proxy where getTvName returns the given name and getShortName returns the empty
        // string, so the title falls back to the TV name; every other method answers null.
        return (IVideo) Proxy.newProxyInstance(IVideo.class.getClassLoader(), new Class<?>[] {IVideo.class},
                (proxy, method, args) -> "getTvName".equals(method.getName()) ? tvName
                        : "getShortName".equals(method.getName()) ? "" : null);
    }

    @Test
    public void okShowsTitleAndTimeForFiveSecondsAndKeysStayWithTheFeed() {
        overlay.setVideo(video("Night Train"));
        // 600000 ms is 10:00 and 65000 ms is 01:05, which gives the "01:05/10:00" expected below.
        overlay.setMaxProgress(600000, 0);
        overlay.setProgress(65000, false);
        overlay.showPlaying(false);
        // Six seconds of looper time let anything shown by showPlaying hide, so the check starts
        // from GONE.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(View.GONE, visibility(R.id.lay_video_info));

        assertTrue(press(KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(View.VISIBLE, visibility(R.id.lay_video_info));
        assertEquals("Night Train", ((TextView) overlay.findViewById(R.id.video_name)).getText().toString());
        assertEquals("01:05/10:00", ((TextView) overlay.findViewById(R.id.video_play_time)).getText().toString());
        // Five seconds of looper time are exactly the panel's display span, after which it is
        // GONE.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, visibility(R.id.lay_video_info));

        // LEFT/RIGHT and UP/DOWN belong to the feed; MENU shows the panel but passes on, and BACK
        // passes on while no guide is up.
        assertTrue(press(KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN));
        assertFalse(press(KeyEvent.KEYCODE_MENU));
        assertFalse(press(KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tipsShowInFullScreenAndHideTipHidesThem() {
        overlay.switchScreen(true, 1f);
        overlay.showTip(new TipInfo(325, "Sign in to keep your place", null)
                .setButton(new TipButton("Sign in", Color.WHITE, android.R.color.black), null, ""));
        assertEquals(View.VISIBLE, visibility(R.id.fl_tipcontent));

        overlay.hideTip();
        // The tip content goes GONE only once the main looper runs, and one second of idle time
        // covers that.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, visibility(R.id.fl_tipcontent));
    }
}
