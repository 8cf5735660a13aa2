/*
 * Opens PlayerActivity through PlayLauncher from a plain activity and checks key handling, closing
 * after playback, the error panel for paid albums and the detail page's layout. open takes the
 * intent the launcher started, builds the activity and idles the main looper twenty times, 10 ms
 * apart, so the player can start. errorPanel reads the last child of the content root's first
 * child, which the tests treat as the error panel.
 */
package com.norlelor.video.app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.memberpackage.MemberPackage4TWActivity;
import com.norlelor.video.app.epg.router.PlayLauncher;
import com.norlelor.video.app.player.controller.KeyDispatcher;
import com.norlelor.video.app.player.controller.KeyEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * Builds a minimal album whose qpId and name both equal name, with len passed through as text.
     * album("a1", "3") is the one that finishes between the 2-second and 4-second marks below.
     */
    private static Album album(String name, String len) {
        Album album = new Album();
        album.qpId = name;
        album.name = name;
        album.len = len;
        return album;
    }

    /** Opens what the router's launcher started, loading the plugin and letting the player start. */
    private static PlayerActivity open(Activity from) throws Exception {
        // Consumes the next started intent, so each open must follow its own launch.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller.get();
    }

    /**
     * Depends on the error panel being the player view's last child. Changing the order of those
     * children changes what this returns.
     */
    private static View errorPanel(PlayerActivity page) {
        ViewGroup root = (ViewGroup) page.findViewById(android.R.id.content);
        ViewGroup playerView = (ViewGroup) root.getChildAt(0);
        return playerView.getChildAt(playerView.getChildCount() - 1);
    }

    @Test
    public void launcherOpensThePlayerWhichTakesKeysAndClosesAfterTheVideo() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PlayLauncher.openPlay(home, album("a1", "3"), "rec", null, "");
        PlayerActivity page = open(home);
        assertEquals(View.GONE, errorPanel(page).getVisibility());

        final List<Integer> keys = new ArrayList<Integer>();
        KeyEventHandler handler = new KeyEventHandler() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                keys.add(event.getKeyCode());
                return true;
            }
        };
        // The handler consumes every key. It is unregistered right after the dispatch, so the
        // shared dispatcher does not keep it for later keys.
        KeyDispatcher.getInstance().register(handler);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        KeyDispatcher.getInstance().unregister(handler);
        // One ACTION_DOWN must reach the handler exactly once.
        assertEquals(1, keys.size());

        // The main looper is idled in two 2-second steps. The page is still open after 2 seconds
        // and finishing after 4, so the end of the video closes it between those points.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
    }

    @Test
    public void detailPageOpensThePlayerOnOkAndPaidAlbumsShowTheErrorPanel() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Album free = album("free", "60");
        free.desc = "about it";
        PlayLauncher.openAlbumDetail(home, free, "rec", null, "");
        PlayerActivity detail = open(home);
        assertEquals(View.GONE, errorPanel(detail).getVisibility());
        // An ACTION_UP center key on the detail page starts the player page, marked by the
        // PAGE_PLAYER value in its page_name extra.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent player = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlayerActivity.PAGE_PLAYER, player.getStringExtra("page_name"));

        Album vip = album("vip", "60");
        vip.vipInfo = new EPGData.VipInfo();
        // isVip set to 1 makes the panel show the VIP error text.
        vip.vipInfo.isVip = 1;
        PlayLauncher.openPlay(home, vip, "rec", null, "");
        View panel = errorPanel(open(home));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.player_vip_error_main_text),
                ((TextView) panel).getText().toString());

        Album tvod = album("tvod", "60");
        tvod.vipInfo = new EPGData.VipInfo();
        // isTvod set to 1 also shows the panel; its text is not checked.
        tvod.vipInfo.isTvod = 1;
        PlayLauncher.openPlay(home, tvod, "rec", null, "");
        assertEquals(View.VISIBLE, errorPanel(open(home)).getVisibility());
    }

    @Test
    public void vipDetailPageStaysReadableAndItsVipEntryOpensThePurchasePage() throws Exception {
        ApiTestSupport.start();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The album comes from the server's EPG info for "200202", converted with toAlbum before
        // the launch.
        PlayLauncher.openAlbumDetail(home, ApiTestSupport.call(ITVApi.epgInfoApi(), "200202").data.toAlbum(), "rec", null, "");
        PlayerActivity detail = open(home);
        View panel = errorPanel(detail);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // band is the panel's on-screen rectangle, used to check that nothing readable lies under
        // it.
        Rect band = new Rect();
        panel.getGlobalVisibleRect(band);
        ViewGroup bar = (ViewGroup) detail.findViewById(R.id.player_album_action_bar);
        View title = ((ViewGroup) panel.getParent()).getChildAt(0);
        // The action bar and the panel's first sibling, taken as the title, must both be visible
        // and must not intersect the panel's band.
        for (View view : new View[] {bar, title}) {
            Rect rect = new Rect();
            assertTrue(view.getGlobalVisibleRect(rect));
            assertFalse(rect + " under " + band, Rect.intersects(band, rect));
        }
        // The action bar's first child is taken as the VIP entry. It must start the member package
        // page while the panel stays visible.
        bar.getChildAt(0).performClick();
        assertEquals(MemberPackage4TWActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, panel.getVisibility());
    }
}
