/*
 * Exercises TipView2 through its TipView type. A tip shows only after full-screen scale is set.
 * Sign-in tips (type 325) are counted in ShowCountStore under "login". OK reaches the tip's
 * listener only on the primary bar, and the tip type decides whether the tip stays and whether OK
 * is consumed. Each test builds a fresh page, root frame and bar, then calls setTipScale before
 * setTip, and records clicks as "type content" strings.
 */
package com.norlelor.video.app.player.ui.Tip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.pingback.IPingbackContext;
import com.norlelor.pingback.PingbackItem;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.sdk.player.ui.OnTipClickListener;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.ui.overlay.TipInfo;
import com.norlelor.video.app.player.utils.PlayerPreferences;
import com.norlelor.video.app.player.utils.ShowCountStore;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TipView2Test {

    /** A player page: it keeps the pingback items of its parts. */
    public static class PageActivity extends Activity implements IPingbackContext {
        @Override
        public PingbackItem getItem(String key) {
            return null;
        }

        @Override
        public void setItem(String key, PingbackItem item) {
        }
    }

    /**
     * One DPAD_CENTER down event, reused for every OK press.
     */
    private static final KeyEvent OK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);

    private final List<String> clicks = new ArrayList<String>();
    private final OnTipClickListener listener = new OnTipClickListener() {
        @Override
        public void onClick(int type, String content) {
            clicks.add(type + " " + content);
        }
    };
    private FrameLayout root;

    /** The tip bar as the media controller holds it: in a TipView field. */
    private TipView tipBar(boolean primary) {
        PageActivity page = Robolectric.buildActivity(PageActivity.class).setup().get();
        root = new FrameLayout(page);
        page.setContentView(root);
        TipView2 tipView = new TipView2(page, root);
        tipView.setThreeDimensional(false, primary);
        return tipView;
    }

    private TipInfo tip(int type, String text) {
        return new TipInfo(type, text, null).setButton(new TipButton("OK", Color.WHITE, android.R.color.black), listener, "page://" + type);
    }

    /**
     * Reads the tip content frame, which stays GONE while a tip cannot be shown.
     */
    private int barVisibility() {
        return root.findViewById(R.id.fl_tipcontent).getVisibility();
    }

    @Test
    public void fullScreenTipIsShownCountedAndClickedWithOk() {
        TipView tipView = tipBar(true);
        // The scale has to be set before setTip. Without it the tip stays hidden, as the second
        // test shows.
        tipView.setTipScale(true, 1f);
        tipView.setTip(tip(325, "Sign in to watch in 1080P"));

        assertEquals(View.VISIBLE, barVisibility());
        TextView message = (TextView) root.findViewById(R.id.back_panel).findViewById(R.id.tipmessage);
        assertEquals("Sign in to watch in 1080P", message.getText().toString());
        // Element 1 of the stored count goes from 0 to 1 after one showing of the sign-in tip.
        assertEquals(1, new ShowCountStore().getCount(root.getContext(), "login")[1]);

        // OK is consumed and delivered as type 325 with the tip's content.
        assertTrue(tipView.dispatchKeyEvent(OK));
        assertEquals(Arrays.asList("325 page://325"), clicks);
        // A sign-in tip goes once clicked: a second OK is not the tip's.
        assertFalse(tipView.dispatchKeyEvent(OK));
    }

    @Test
    public void tipsNeedFullScreenAndOnlyThePrimaryBarClicks() {
        // On a non-primary bar with no scale set, the 325 tip is neither shown nor counted; the
        // count is still 0 at the end.
        TipView tipView = tipBar(false);
        tipView.setTip(tip(325, "Sign in"));
        assertEquals(View.GONE, barVisibility());

        tipView.setTipScale(true, 1f);
        // After scaling, the 317 tip consumes OK, but the listener gets nothing because this bar
        // is not primary.
        tipView.setTip(tip(317, "Buy the film"));
        assertTrue(tipView.dispatchKeyEvent(OK));
        assertTrue(clicks.isEmpty());
        assertEquals(0, new ShowCountStore().getCount(root.getContext(), "login")[1]);
    }

    @Test
    public void persistentTipStaysAfterItsClick() {
        TipView tipView = tipBar(true);
        tipView.setTipScale(true, 1f);
        tipView.setTip(tip(317, "Buy the film"));
        // A 317 tip stays after its click, so both presses are consumed and recorded and the bar
        // stays visible.
        assertTrue(tipView.dispatchKeyEvent(OK));
        assertTrue(tipView.dispatchKeyEvent(OK));
        assertEquals(Arrays.asList("317 page://317", "317 page://317"), clicks);
        assertEquals(View.VISIBLE, barVisibility());

        // A tip type outside the clickable ones leaves OK to the player.
        tipView.setTip(tip(310, "Skipping the opening"));
        assertFalse(tipView.dispatchKeyEvent(OK));
    }

    /** Over a VIP film that a signed-out account sees as a preview, even a plain tip keeps OK from the player. */
    @Test
    public void tipOverAPreviewKeepsOk() throws Exception {
        TipView tipView = tipBar(true);
        tipView.setTipScale(true, 1f);
        // The player plugin loads asynchronously. The loop idles the main looper every 10 ms for
        // up to 500 rounds (about 5 s) until the plugin reports ready, and only then is the video
        // factory below used.
        ServiceManager2.getPlayerFeatureProxy().loadPlayerFeatureAsync(root.getContext(), null, true);
        for (int i = 0; i < 500 && !ServiceManager2.getPlayerFeatureProxy().isPlayerPluginReady(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A VIP album (isVip 1) with no account signed in. The same type 310 that gave OK back to
        // the player above consumes it here because the tip carries this video.
        Album album = new Album();
        album.qpId = "200202";
        album.vipInfo = new EPGData.VipInfo();
        album.vipInfo.isVip = 1;
        IVideo video = ServiceManager2.getPlayerProvider().getPlayerSdk().getVideoItemFactory()
                .createVideoItem(SourceType.COMMON, album, new PlayerPreferences());
        tipView.setTip(new TipInfo(310, "Preview: 6 minutes", video));
        assertTrue(tipView.dispatchKeyEvent(OK));
    }
}
