package com.norlelor.video.app.player.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.app.epg.memberpackage.MemberPackageByCouponOrPay4TWActivity;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.app.player.R;
import com.norlelor.video.lib.share.common.model.player.LivePlayParamBuilder;
import com.norlelor.video.lib.share.ifimpl.multisubject.MultiSubjectVGridView;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A live event opened as the router opens it shows the live detail page: the programme's state and
 * countdown, the albums of its live recommendation tag from the content server, and the pay button
 * of a title bought one by one.
 */
@RunWith(RobolectricTestRunner.class)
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
        Intent intent = shadowOf(home).getNextStartedActivity();
        PlayerActivity page = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && (page.findViewById(R.id.live_state) == null
                || ((TextView) page.findViewById(R.id.live_state)).getText().length() == 0); i++) {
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
        long now = System.currentTimeMillis();
        Album tvod = liveAlbum(now + 3600000L, now + 7200000L);
        tvod.qpId = "200601";
        tvod.vipInfo = new EPGData.VipInfo();
        tvod.vipInfo.isTvod = 1;
        PlayerActivity page = open(tvod);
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
        // Several polls of the billing server later nothing was paid: the page stays, result 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(single.isFinishing());
        assertEquals(0, shadowOf(single).getResultCode());
    }
}
