package com.norlelor.video.app.player.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.sdk.player.constants.PlayerIntentConfig2;
import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.app.epg.memberpackage.MemberPackageByCouponOrPay4TWActivity;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.app.player.R;
import com.norlelor.video.lib.share.common.model.player.LivePlayParamBuilder;
import com.norlelor.video.lib.share.ifimpl.multisubject.MultiSubjectVGridView;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.uikit2.action.Action;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A live event opened as the router opens it shows the live detail page: the programme's state and
 * countdown, the albums of its live recommendation tag from the content server, and the pay button
 * of a title bought one by one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class LiveDetailPageTest {
    private Activity home;

    @Before
    public void setUp() {
        ApiTestSupport.start();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Album liveAlbum(long start, long end) {
        Album album = new Album();
        album.qpId = "700001";
        album.tvQid = "700001";
        album.name = "Harbour Regatta";
        album.chnId = 2;
        album.isLive = 1;
        album.liveStartTime = start;
        album.liveEndTime = end;
        return album;
    }

    /** Opens the live page as the router opens a live event, and waits until it has a state text (or 5 s). */
    private PlayerActivity open(Album album) throws Exception {
        ServiceManager2.getPlayerPageProvider().startLivePlayerPage(home, new LivePlayParamBuilder().setLiveAlbum(album).setFrom("rec"));
        return openStarted(R.id.live_state);
    }

    /** Opens the page the router started for the catalogue entry's action, and waits until the view has a text (or 5 s). */
    private PlayerActivity route(String path, String albumId, int textId) throws Exception {
        JSONObject epg = (JSONObject) JSON.toJSON(ApiTestSupport.call(ITVApi.epgInfoApi(), albumId).data);
        ServiceManager2.getActionRouter().startAction(home, new Action("detail", "router", path), epg, null);
        return openStarted(textId);
    }

    private PlayerActivity openStarted(int textId) throws Exception {
        Intent intent = shadowOf(home).getNextStartedActivity();
        PlayerActivity page = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && (page.findViewById(textId) == null
                || ((TextView) page.findViewById(textId)).getText().length() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    /** The first list under the view other than the page's card grid; null if none. */
    private static BlocksView recommendList(View view) {
        if (view instanceof BlocksView && !(view instanceof MultiSubjectVGridView)) {
            return (BlocksView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BlocksView list = recommendList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void comingLiveCountsDownWithItsRecommendationsAndFinishedLiveSaysSo() throws Exception {
        long now = System.currentTimeMillis();
        Album coming = liveAlbum(now + 3600000L, now + 7200000L);
        coming.tv_livecollection = "regatta";
        PlayerActivity page = open(coming);
        TextView state = (TextView) page.findViewById(R.id.live_state);
        assertEquals(page.getString(R.string.live_come_soon), state.getText().toString());
        View countdown = page.findViewById(R.id.live_count_down_time);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertTrue(((TextView) countdown.findViewById(R.id.live_countdown_time)).getText().toString().startsWith("01:00:0"));
        // The recommendations: the catalogue's one album with the tag 421020402 in the live's channel.
        BlocksView list = recommendList(page.findViewById(R.id.detail_content));
        for (int i = 0; i < 500 && (list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            list = recommendList(page.findViewById(R.id.detail_content));
        }
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("the recommendation is drawn", 1, list.getChildCount());

        page = open(liveAlbum(now - 7200000L, now - 3600000L));
        state = (TextView) page.findViewById(R.id.live_state);
        assertEquals(page.getString(R.string.live_program_finished), state.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.live_count_down_time).getVisibility());
    }

    @Test
    public void singlePayLiveShowsItsPayButtonWhichOpensTheSingleTitlePageUnpaid() throws Exception {
        EPGData.VipInfo tvod = new EPGData.VipInfo();
        tvod.isTvod = 1;
        payButtonOpensTheSingleTitlePageUnpaid(tvod);
    }

    @Test
    public void couponLiveShowsItsPayButtonWhichOpensTheCouponPageUnpaid() throws Exception {
        EPGData.VipInfo coupon = new EPGData.VipInfo();
        coupon.isCoupon = 1;
        payButtonOpensTheSingleTitlePageUnpaid(coupon);
    }

    /** A coming live of the catalogue's coupon title, paid for as the VIP info says. */
    private void payButtonOpensTheSingleTitlePageUnpaid(EPGData.VipInfo vipInfo) throws Exception {
        long now = System.currentTimeMillis();
        Album paid = liveAlbum(now + 3600000L, now + 7200000L);
        paid.qpId = "200601";
        paid.vipInfo = vipInfo;
        PlayerActivity page = open(paid);
        View pay = page.findViewById(R.id.share_detail_btn_album_vip);
        assertEquals(View.VISIBLE, pay.getVisibility());

        pay.performClick();
        Intent buy = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MemberPackageByCouponOrPay4TWActivity.class.getName(), buy.getComponent().getClassName());
        MemberPackageByCouponOrPay4TWActivity single = Robolectric.buildActivity(MemberPackageByCouponOrPay4TWActivity.class, buy).setup().get();
        TextView price = single.findViewById(com.norlelor.video.app.epg.R.id.txt_member_package_info2);
        for (int i = 0; i < 500 && price.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the title's price is shown", price.getText().length() > 0);
        // The account has no coupons: the coupon part stays hidden, its button has a word for when it shows.
        TextView useCoupon = single.findViewById(com.norlelor.video.app.epg.R.id.btn_use_coupon_member_package);
        assertFalse(useCoupon.isShown());
        assertTrue(useCoupon.getText().length() > 0);
        // Several polls of the billing server later nothing was paid: the page stays, result 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(single.isFinishing());
        assertEquals(0, shadowOf(single).getResultCode());
    }

    /** The live page's play window is playing. */
    private static boolean windowPlays(PlayerActivity page) {
        return ((LiveBasicInfoContent) page.findViewById(R.id.detail_scroll_view)).getPlayWindowPanelInstance().getPlayer() != null;
    }

    @Test
    public void liveOnAirFromTheRouterShowsLiveAndPlaysInItsWindowAtOnce() throws Exception {
        PlayerActivity page = route("player/live", "200701", R.id.txt_live_status);
        assertEquals(page.getString(R.string.living), ((TextView) page.findViewById(R.id.txt_live_status)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.live_state).getVisibility());
        assertTrue(windowPlays(page));
    }

    @Test
    public void liveAlbumOpenedAsAnAlbumDetailIsTheLivePageOfALiveSource() throws Exception {
        PlayerActivity page = route("album_detail", "200701", R.id.txt_live_status);
        assertEquals(SourceType.LIVE, page.getIntent().getSerializableExtra(PlayerIntentConfig2.INTENT_PARAM_VIDEO_TYPE));
        assertEquals(page.getString(R.string.living), ((TextView) page.findViewById(R.id.txt_live_status)).getText().toString());
    }

    /** The focused view's text, "" for none. */
    private static String focused(Activity page) {
        View focus = page.getWindow().getDecorView().findFocus();
        return focus instanceof TextView ? ((TextView) focus).getText().toString() : "";
    }

    /** DOWN as the window takes it: the page first, then the focus moves down. */
    private static void pressDown(Activity page) {
        press(page, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
    }

    /** A direction key as the window takes it: the page first, then the focus moves that way. */
    private static void press(Activity page, int keyCode, int direction) {
        if (!page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode))) {
            View next = page.getWindow().getDecorView().findFocus().focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void liveSeriesAndProgrammePagesListTheirProgrammesAndTakeTheFocus() throws Exception {
        // A TV has no touch screen: the page's buttons and lists take the focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // The first episode of the series, the first programme of the programme album.
        for (String[] live : new String[][] {{"200701", "1"}, {"200702", "Night Market 1 May"}}) {
            PlayerActivity page = route("player/live", live[0], R.id.txt_live_status);
            for (int i = 0; i < 4 && !live[1].equals(focused(page)); i++) {
                Thread.sleep(200);
                pressDown(page);
            }
            assertEquals(live[1], focused(page));
        }
    }

    /** The focused view's rect on screen lies within the page. */
    private static void assertFocusOnScreen(Activity page) {
        View focus = page.getWindow().getDecorView().findFocus();
        int[] at = new int[2];
        focus.getLocationOnScreen(at);
        assertTrue("focus at y=" + at[1], at[1] >= 0 && at[1] + focus.getHeight() <= page.getWindow().getDecorView().getHeight());
    }

    @Test
    public void programmePageKeepsTheFocusedProgrammeOnScreenWithItsNamesApartAndMarked() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        PlayerActivity page = route("player/live", "200702", R.id.txt_live_status);
        for (int i = 0; i < 4 && !"Night Market 1 May".equals(focused(page)); i++) {
            Thread.sleep(200);
            pressDown(page);
        }
        assertFocusOnScreen(page);
        TextView first = (TextView) page.getWindow().getDecorView().findFocus();
        TextView second = (TextView) ((ViewGroup) first.getParent()).getChildAt(1);
        int plain = second.getCurrentTextColor();
        assertNotEquals("the focused programme stands out", plain, first.getCurrentTextColor());
        press(page, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
        assertEquals("Night Market 2 May", focused(page));
        assertFocusOnScreen(page);
        // The first programme plays: it stands out from a plain one and from the focused one.
        assertNotEquals(plain, first.getCurrentTextColor());
        assertNotEquals(second.getCurrentTextColor(), first.getCurrentTextColor());
        // The second name starts at least a space after the first one ends.
        int[] a = new int[2], b = new int[2];
        first.getLocationOnScreen(a);
        second.getLocationOnScreen(b);
        assertTrue(a[0] + first.getTotalPaddingLeft() + first.getLayout().getLineWidth(0) + first.getPaint().measureText(" ")
                <= b[0] + second.getTotalPaddingLeft());
    }
}
