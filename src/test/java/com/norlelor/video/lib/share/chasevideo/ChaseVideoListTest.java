package com.norlelor.video.lib.share.chasevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.system.preference.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChaseVideoListTest {

    private static Album film(String qpid, int stoppedAt, boolean vip) {
        Album album = new Album();
        album.qpId = qpid;
        album.vid = "v" + qpid;
        album.name = "film " + qpid;
        album.contentType = 1;
        album.len = "1800";
        album.playTime = stoppedAt;
        if (vip) {
            album.vipInfo = new EPGData.VipInfo();
            album.vipInfo.isVip = 1;
        }
        return album;
    }

    private static void watch(ChaseVideoList list, String qpid, long addedTime, Album album) {
        list.addChaseVideoData2(qpid, "tv" + qpid, addedTime, 1, 700000L, album);
        list.saveChaseVideoToLocal2(qpid);
    }

    /**
     * The newest saved film still worth resuming is offered: one near its end and a VIP one the
     * account may not watch are passed over; the choice survives a new list read from storage.
     */
    @Test
    public void latestChaseVideoSkipsFinishedAndUnentitledFilms() throws Exception {
        ContentServer.start(18090);
        ChaseVideoList list = ChaseVideoList.getInstance();
        assertNull(list.getLatestChaseVideo());

        watch(list, "300102", 1000L, film("300102", 600, false));
        watch(list, "300202", 2000L, film("300202", 600, true));
        watch(list, "300302", 3000L, film("300302", 1700, false));
        watch(list, "300402", 4000L, new Album());

        assertEquals("300102", list.getLatestChaseVideo().qpId);
        assertEquals("300102", new ChaseVideoList().getLatestChaseVideo().qpId);

        list.removeChaseVideoData("300102");
        assertNull(new ChaseVideoList().getLatestChaseVideo());
    }

    /**
     * The account saved ten films in an earlier session; the list of a start made signed out holds
     * none of them. A film saved after signing in pushes out the oldest of the ten and is kept.
     */
    @Test
    public void filmSavedAfterSigningInPushesOutTheAccountsOldestStoredFilm() {
        ServiceManager2.getAccountManager().setAuthCookie("cookie");
        ChaseVideoList earlierSession = new ChaseVideoList();
        for (int i = 1; i <= 10; i++) {
            String qpid = String.valueOf(310000 + i);
            watch(earlierSession, qpid, i * 1000L, film(qpid, 600, false));
        }
        ServiceManager2.getAccountManager().setAuthCookie("");
        ChaseVideoList list = new ChaseVideoList();

        ServiceManager2.getAccountManager().setAuthCookie("cookie");
        watch(list, "320002", 20000L, film("320002", 600, false));
        ServiceManager2.getAccountManager().setAuthCookie("");

        Map<String, ?> stored = PreferenceHelper.getInstance(AppRuntimeEnv.get().getApplicationContext(),
                "CHASEVIDEO_LOGIN").getSharedPreferences().getAll();
        assertEquals(10, stored.size());
        assertTrue(stored.containsKey("320002"));
        assertFalse(stored.containsKey("310001"));
    }
}
