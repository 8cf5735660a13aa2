/*
 * Runs ConcurrentPlayerController against a local content server started through ApiTestSupport.
 * setUp loads one album's EPG info into an AlbumInfo marked VIP-authorized, registers a listener
 * on the shared AlbumInfoNotifier that records each change code, and waits for the player feature
 * to load. The first test signs in by QR scan and checks that reloadDatas clears the concurrent
 * flag at once, then raises two notifier changes, drops the VIP right and refills the episode list
 * from the server catalogue. The second test skips the sign-in and checks that only the flag is
 * cleared. Work that runs in the background is awaited by short sleeps that also idle the main
 * looper.
 */
package com.norlelor.video.app.player.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.QuickLoginResult;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.app.player.controller.AlbumInfoNotifier;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.ILoginCallback;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * After a concurrent-use error (Q00501) the player re-asks the billing server for the play right;
 * the unpaid answer takes the VIP right away and reloads the episode list through the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class ConcurrentPlayerControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Callbacks append to this list while awaitChanges polls its size, and a copy-on-write list
     * can be read and written from different threads.
     */
    private final List<Integer> changes = new CopyOnWriteArrayList<Integer>();
    private ContentServer server;
    private AlbumInfo series;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.start();
        // The album is fetched through the API from the server started on the line above, so the
        // server must be running before this call.
        series = new AlbumInfo(ApiTestSupport.call(ITVApi.epgInfoApi(), "200202").data.toAlbum());
        // The account could play the whole album until the concurrent use was found.
        series.setVipAuthorized(true);
        // Each notification appends its what code, so the list keeps the order in which changes
        // arrived.
        AlbumInfoNotifier.getInstance().addListener(new AlbumInfoNotifier.Listener() {
            @Override
            public void onAlbumInfoChanged(Context context, int what, AlbumInfo albumInfo) {
                changes.add(what);
            }
        });
        ServiceManager2.getPlayerFeatureProxy().loadPlayerFeatureAsync(context, null, true);
        // Loading is asynchronous; this waits up to 500 × 10 ms = 5 s for the feature to become
        // non-null and carries on without failing if it never does.
        for (int i = 0; i < 500 && ServiceManager2.getPlayerFeature() == null; i++) {
            Thread.sleep(10);
        }
    }

    /**
     * Waits until at least count notifications have arrived or about 5 s have passed, idling the
     * main looper on each try so callbacks posted to it can run. It never fails on timeout; the
     * caller's assertions catch a shortfall.
     */
    private void awaitChanges(int count) throws InterruptedException {
        for (int i = 0; i < 500 && changes.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Signs in through the scan flow: it gets a TV login token, marks that token as scanned on the
     * server, then calls loginByScan and polls for up to about 5 s until onLoginSuccess sets the
     * flag. A failure callback leaves the flag false, so the final assertion fails.
     */
    private void login() throws ApiException, InterruptedException {
        QuickLoginResult token = ApiTestSupport.call(ITVApi.tvLoginTokenApi(), "TV");
        server.markScanned(token.data.token);
        // A one-element array lets the anonymous callback set a value that the enclosing method
        // reads.
        final boolean[] done = new boolean[1];
        ServiceManager2.getAccountManager().loginByScan(token.data.token, new ILoginCallback() {
            @Override
            public void onLoginSuccess(UserInfoBean userInfo) {
                done[0] = true;
            }

            @Override
            public void onLoginFailure(ApiException exception) {
            }
        });
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
    }

    @Test
    public void unpaidAnswerAfterConcurrentUseDropsTheVipRightAndReloadsEpisodes() throws Exception {
        // Only the exact code matches; a neighbouring code is rejected.
        assertTrue(ConcurrentPlayerController.isQ00501Code("Q00501"));
        assertFalse(ConcurrentPlayerController.isQ00501Code("Q00500"));
        login();
        ConcurrentPlayerController controller = new ConcurrentPlayerController(context);
        controller.setConcurrent(true);
        controller.reloadDatas(series);
        // The flag is cleared inside reloadDatas itself, before any server answer comes back.
        assertFalse(controller.isConcurrent());
        awaitChanges(2);

        // Both codes must arrive, in this order, and are compared through the list's toString.
        assertEquals("[6, 9]", changes.toString());
        assertFalse(series.isVipAuthorized());
        // The expected episodes are those of the catalogue's fourth album (index 3). The episode
        // count, the second episode's qipuId and the album's tvsets must all match it.
        JSONArray episodes = ApiTestSupport.catalogue().getJSONArray("albums").getJSONObject(3).getJSONArray("episodes");
        assertEquals(episodes.size(), series.getEpisodeVideos().size());
        assertEquals(episodes.getJSONObject(1).getString("qipuId"), series.getEpisodeVideos().get(1).getAlbum().tvQid);
        assertEquals(episodes.size(), series.getAlbum().tvsets);
    }

    @Test
    public void withoutASignedInAccountNothingIsAskedOrChanged() throws Exception {
        ConcurrentPlayerController controller = new ConcurrentPlayerController(context);
        controller.setConcurrent(true);
        controller.reloadDatas(series);
        // A fixed 200 ms wait plus one looper idle gives any request that was started time to
        // finish before the test checks that nothing changed.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.isConcurrent());
        assertTrue(series.isVipAuthorized());
        assertTrue(changes.isEmpty());
    }
}
