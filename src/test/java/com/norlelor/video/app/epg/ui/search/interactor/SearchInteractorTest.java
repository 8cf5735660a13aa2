package com.norlelor.video.app.epg.ui.search.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.HotWordsResult;
import com.norlelor.tvapi.tv3.result.SuggestResult;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.share.data.ApiCallback;
import com.norlelor.video.lib.share.data.Subscription;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.ServiceModule;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.IAccountManager;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SearchInteractorTest {

    @Before
    public void setUp() {
        // The server is started before any request is made.
        ContentServer.start(ContentServer.DEFAULT_PORT);
        // No sign-in module is registered yet: a signed-out account that hands out an empty token.
        IAccountManager signedOut = (IAccountManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IAccountManager.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // A String method returns "" and every other method returns null. If a
                        // method with a primitive return type were called, the proxy would throw
                        // NullPointerException when the null is unboxed.
                        return method.getReturnType() == String.class ? "" : null;
                    }
                });
        // Registering the proxy as the IAccountManager of a "uCenter" module makes it the account
        // source the interactor's requests find.
        ServiceManager2.getInterfaceRegistry().register(new ServiceModule("uCenter").add(IAccountManager.class, signedOut));
    }

    /** The keyword, page number and page size reach the search; suggestions and hot words answer. */
    @Test
    public void searchPagesSuggestionsAndHotWordsReachTheServer() throws Exception {
        SearchInteractor interactor = new SearchInteractor();
        // Page 2 with page size 1 for "light": the total is still 2, but only one album comes
        // back, and it is expected to be Harbour Lights.
        AlbumListResult page = await(interactor, 0, "light", 2, 1);
        assertEquals(2, page.total);
        assertEquals(1, page.epg.size());
        assertTrue(JSON.toJSONString(page.epg.get(0)).contains("Harbour Lights"));

        SuggestResult suggest = await(interactor, 1, "lighthouse", 0, 0);
        assertTrue(JSON.toJSONString(suggest).contains("The Lighthouse Keeper"));
        // Hot words take no keyword, so null is passed and ignored by await.
        HotWordsResult hot = await(interactor, 2, null, 0, 0);
        assertTrue(JSON.toJSONString(hot).contains("name"));
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(SearchInteractor interactor, int kind, String keyword, int pn, int size)
            throws InterruptedException {
        // A single-slot array lets the anonymous callback hand back either a result or an error,
        // and the one-count latch signals whichever comes first.
        final Object[] out = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        ApiCallback<Object, ApiException> cb = new ApiCallback<Object, ApiException>() {
            @Override
            public void onSubscribe(Subscription subscription) {
            }

            @Override
            public void onComplete(Object result) {
                out[0] = result;
                done.countDown();
            }

            @Override
            public void onError(ApiException error) {
                out[0] = error;
                done.countDown();
            }
        };
        // kind chooses the request: 0 for the album list, 1 for suggestions, anything else for hot
        // words. The raw ApiCallback cast lets one Object-typed callback stand in for each typed
        // parameter.
        if (kind == 0) {
            interactor.requestAlbumList((ApiCallback) cb, keyword, pn, size);
        } else if (kind == 1) {
            interactor.requestSuggest((ApiCallback) cb, keyword);
        } else {
            interactor.requestHotWords((ApiCallback) cb);
        }
        // The test fails if no callback fires within 10 seconds.
        assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
        if (out[0] instanceof ApiException) {
            throw new AssertionError("search failed: " + ((ApiException) out[0]).getMessage());
        }
        // The cast is unchecked, so a kind that does not match the caller's declared type fails
        // with ClassCastException at the caller's assignment.
        return (T) out[0];
    }
}
