/*
 * Runs a full subscribe round trip against a local content server on port 18090. It gets a login
 * token, has the server mark it scanned, and logs in by scan. It then starts two router actions
 * that book and then cancel a notice for album 200101, checking the server's record after each
 * one. Work on other threads is awaited by polling, with the main looper idled so that callbacks
 * posted to it run.
 */
package com.norlelor.video.lib.share.ifimpl.subscribe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.QuickLoginResult;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.ILoginCallback;
import com.norlelor.video.lib.share.uikit2.action.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SubscribeProviderTest {

    /**
     * Polls up to 100 times, 50 ms apart, which is about 5 seconds. The main looper is idled each
     * round. On timeout it returns quietly, so only the assertions that follow can fail the test.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void reservationActionBooksThenCancelsTheAlbumNoticeOnTheServer() throws Exception {
        final ContentServer server = ContentServer.start(18090);
        final Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback hand the token out. callSync fills it
        // before markScanned runs, unless onException runs instead and leaves it null.
        final String[] token = new String[1];
        ITVApi.tvLoginTokenApi().callSync(new IApiCallback<QuickLoginResult>() {
            @Override
            public void onSuccess(QuickLoginResult result) {
                token[0] = result.data.token;
            }

            @Override
            public void onException(ApiException e) {
            }
        }, "TV");
        // The server returns the user id under which it later keeps this user's subscriptions. The
        // checks below query by this id.
        final String uid = server.markScanned(token[0]);
        ServiceManager2.getAccountManager().loginByScan(token[0], new ILoginCallback() {
            @Override
            public void onLoginSuccess(UserInfoBean userInfo) {
            }

            @Override
            public void onLoginFailure(ApiException exception) {
            }
        });
        // Both login callbacks are empty, so the end of the login is found only by polling
        // isLogin. The actions below need the login to be finished.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ServiceManager2.getAccountManager().isLogin(home);
            }
        });

        ServiceManager2.getActionRouter().startAction(home, new Action("global", "router", "subscribe?subscribe_qpid=200101&subscribe_type=0"), null, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.subscribed(uid, "200101");
            }
        });
        // The check is repeated after waitFor because waitFor never fails on its own.
        assertTrue(server.subscribed(uid, "200101"));

        ServiceManager2.getActionRouter().startAction(home, new Action("global", "router", "subscribe?subscribe_qpid=200101&subscribe_type=1"), null, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !server.subscribed(uid, "200101");
            }
        });
        assertFalse(server.subscribed(uid, "200101"));
    }
}
