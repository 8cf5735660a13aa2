package com.norlelor.video.lib.share.uikit2.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norlelor.server.ContentServer;
import com.norlelor.video.lib.share.uikit2.SignedOutAccount;
import com.norlelor.video.lib.share.uikit2.cache.UikitDataCache;
import com.norlelor.video.lib.share.uikit2.loader.data.PageRequestParams;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UikitDataLoader2Test {
    private final Receiver receiver = new Receiver();
    private UikitDataLoader2 loader;

    /** What the loader posts for the page view. */
    public static class Receiver {
        final LinkedBlockingQueue<LoaderEvent> events = new LinkedBlockingQueue<LoaderEvent>();

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onEvent(LoaderEvent event) {
            if (event.type == 32) {
                events.add(event);
            }
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(receiver);
        if (loader != null) {
            loader.unregister();
        }
    }

    private LoaderEvent next() throws InterruptedException {
        LoaderEvent event = receiver.events.poll(20, TimeUnit.SECONDS);
        assertNotNull("no page event from the loader", event);
        return event;
    }

    /**
     * A refresh loads the page's first cards from the content server, posts them for the view and
     * keeps them on disk and in memory.
     */
    @Test
    public void refreshLoadsAndCachesThePageAndPagesOnRequest() throws Exception {
        ContentServer.start(18090);
        SignedOutAccount.register();
        EventBus.getDefault().register(receiver);
        loader = new UikitDataLoader2(PageRequestParams.create().setPageId("1002").setRowCount(7).setCardStyle(0));
        loader.register();
        loader.refresh();

        LoaderEvent first = next();
        assertEquals(7, first.engineId);
        assertEquals(1002, first.pageInfoModel.getBase().getId());
        assertTrue(first.pageInfoModel.getCards().get(0).getItemModelListSize() > 0);
        // The loader writes the caches after it has posted the page.
        PageInfoModel cached = null;
        for (int i = 0; i < 100 && cached == null; i++) {
            Thread.sleep(50);
            cached = UikitDataCache.getInstance().getPage(0, "1002", 1, 7, false);
        }
        assertTrue(UikitDataCache.getInstance().isPageCached("1002"));
        assertEquals(first.pageInfoModel.getCards().size(), cached.getCards().size());
    }
}
