/*
 * Starts a PlayerActivity for a six-second album through PlayerPage and checks the rate tab that
 * MENU opens. It covers the listed rates and the selection mark, the chosen rate reaching the
 * player log, BACK hiding the tab without closing the page, and the video ending sooner at 2X.
 * rates() renders the tab as text, marking the selected rate with "*".
 */
package com.norlelor.video.app.player.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.module.PlayerPage;
import com.norlelor.video.lib.share.common.model.player.BasePlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SeekbarCommonSettingControllerTest {

    /**
     * Both down and up are sent, because the page can act on either edge of the key.
     */
    private static void press(Activity page, int keyCode) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * Each child is read as a TextView; the selected one gets "*" and the trailing space is
     * trimmed, giving "1X* 1.25X 1.5X 2X" when the first is selected.
     */
    private static String rates(ViewGroup group) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView item = (TextView) group.getChildAt(i);
            text.append(item.getText()).append(item.isSelected() ? "*" : "").append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void menuShowsTheRatesAndTheChosenRatePlaysTheVideoFaster() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Album album = new Album();
        album.qpId = "a1";
        album.name = "a1";
        album.len = "6";
        BasePlayParamBuilder builder = new BasePlayParamBuilder();
        builder.setAlbumInfo(album);
        PlayerPage.getInstance().startPlayerPage(home, builder);
        Intent intent = shadowOf(home).getNextStartedActivity();
        PlayerActivity page = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // Twenty rounds of a 10 ms sleep and an idle let the page's asynchronous setup finish
        // before MENU.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The rate tab is not in the view hierarchy until MENU shows it.
        assertNull(page.findViewById(R.id.player_rate));

        press(page, KeyEvent.KEYCODE_MENU);
        ViewGroup group = (ViewGroup) page.findViewById(R.id.player_rate);
        assertEquals("1X* 1.25X 1.5X 2X", rates(group));
        assertTrue(group.hasFocus());
        assertEquals(page.getString(R.string.rate_tip), ((TextView) page.findViewById(R.id.tv_speed)).getText().toString());

        // Child 3 is the 2X entry.
        group.getChildAt(3).performClick();
        assertEquals("1X 1.25X 1.5X 2X*", rates(group));
        String log = ServiceManager2.getPlayerFeature().getPlayerLogProviderFactory().createPlayerLogProvider().getLog(0);
        // The rate is logged as a hundredfold integer, so 2X appears as "rate 200"; the log is the
        // failure message.
        assertTrue(log, log.contains("rate 200"));

        // BACK hides the tab and leaves the page open; MENU shows it again with the chosen rate.
        press(page, KeyEvent.KEYCODE_BACK);
        assertNull(page.findViewById(R.id.player_rate));
        assertFalse(page.isFinishing());
        press(page, KeyEvent.KEYCODE_MENU);
        assertEquals("1X 1.25X 1.5X 2X*", rates((ViewGroup) page.findViewById(R.id.player_rate)));

        // At 2X the six-second video ends after three seconds, and the player page closes.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
    }
}
