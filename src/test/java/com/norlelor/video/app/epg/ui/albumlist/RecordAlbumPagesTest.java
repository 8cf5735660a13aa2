/*
 * Signs the catalogue account in by QR against a ContentServer on its default port. It then fills
 * the subscriptions and favourites record pages through the server and checks their counts and the
 * album each click opens. signIn must run first, because it starts the server, creates the home
 * activity and sets up the login that open and the uploads rely on. open routes an action from
 * home, builds the resulting AlbumActivity, waits for the adapter to reach a count and lays the
 * list out.
 */
package com.norlelor.video.app.epg.ui.albumlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.sdk.player.constants.PlayerIntentConfig2;
import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.api.UploadCollectApi;
import com.norlelor.tvapi.tv3.result.QuickLoginResult;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.ILoginCallback;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.action.ActionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The favourites and subscriptions record pages the router opens, filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class RecordAlbumPagesTest {
    private ContentServer server;
    private Activity home;

    /**
     * Runs at most 100 rounds of 30 ms sleep plus a main-looper idle. It returns quietly on
     * timeout and leaves the failure to the caller's assertions.
     */
    private void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Signs the catalogue's account in on the app by QR code. */
    private void signIn() throws Exception {
        server = ContentServer.start(ContentServer.DEFAULT_PORT);
        home = Robolectric.buildActivity(Activity.class).setup().get();
        // Requests a TV login token, marks it scanned on the server as a phone confirmation would,
        // and then logs in with that same token.
        QuickLoginResult token = ApiTestSupport.call(ITVApi.tvLoginTokenApi(), "TV");
        server.markScanned(token.data.token);
        // The callbacks are empty, and success is detected by polling isLogin instead.
        ServiceManager2.getAccountManager().loginByScan(token.data.token, new ILoginCallback() {
            @Override
            public void onLoginSuccess(UserInfoBean userInfo) {
            }

            @Override
            public void onLoginFailure(ApiException exception) {
            }
        });
        idleUntil(() -> ServiceManager2.getAccountManager().isLogin(home));
    }

    /** Opens the page the action routes to; its list once the server has answered with count albums. */
    private RecyclerView open(Action action, int count) throws Exception {
        ServiceManager2.getActionRouter().startAction(home, action, null, null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        AlbumActivity page = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // count is only a floor for waiting, and each test then asserts the exact count.
        idleUntil(() -> list.getAdapter().getCount() >= count);
        // The list is laid out at 1920 by 3000 so getViewByPosition has views to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 3000);
        return list;
    }

    private static String clickedQpId(RecyclerView list, int position) {
        list.getViewByPosition(position).performClick();
        // The list's context is the album page, so the click's start is recorded on that page.
        Intent detail = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        return ((Album) detail.getSerializableExtra(PlayerIntentConfig2.INTENT_PARAM_ALBUM_INFO)).qpId;
    }

    @Test
    public void subscriptionsPageListsTheAlbumsReservedThroughTheRouter() throws Exception {
        signIn();
        // The subscribe action reserves qpid 200201 with type 0. The wait polls the server's
        // subscription record for the signed-in UID before the page is opened.
        ServiceManager2.getActionRouter().startAction(home, new Action("global", "router",
                "subscribe?subscribe_qpid=200201&subscribe_type=0"), null, null);
        idleUntil(() -> server.subscribed(ServiceManager2.getAccountManager().getUID(), "200201"));

        // The order action opens the subscriptions page.
        RecyclerView list = open(ActionFactory.getOrderAction(), 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("200201", clickedQpId(list, 0));
    }

    @Test
    public void favouritesPageListsTheAccountsFavouritesFromTheServer() throws Exception {
        signIn();
        String cookie = ServiceManager2.getAccountManager().getAuthCookie();
        // Two favourites, albums 200401 and 200102, are uploaded directly with the account's auth
        // cookie.
        ApiTestSupport.call(new UploadCollectApi<ApiResult>(ApiResult.class), cookie, "1", "200401", "4");
        ApiTestSupport.call(new UploadCollectApi<ApiResult>(ApiResult.class), cookie, "1", "200102", "1");

        RecyclerView list = open(ActionFactory.getFavorAction(), 2);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is album 200102, whose card reads Night Train South. The title helper is
        // shared from AlbumActivityTest.
        assertEquals("Night Train South", AlbumActivityTest.titleOverPoster(list.getViewByPosition(1)));
        assertEquals("200102", clickedQpId(list, 1));
    }
}
