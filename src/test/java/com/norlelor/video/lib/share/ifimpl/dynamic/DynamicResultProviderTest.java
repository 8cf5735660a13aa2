/*
 * Starts the content server on its default port, listens for the dynamic_request_finished event,
 * and runs the boot-setting and promotion-app home tasks. Right after they are invoked, the config
 * still reports newUserGift as false. Once the event fires, within 20 s, the dynamic manager's
 * result must carry the catalogue's newUserGift value, which is first checked to be true so that
 * the change from the default can be seen.
 */
package com.norlelor.video.lib.share.ifimpl.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.video.app.epg.home.data.hdata.task.BootSettingTask;
import com.norlelor.video.app.epg.home.data.hdata.task.PromotionAppTask;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.event.EventManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The home tasks read the dynamic configuration: defaults first, then the server's funcs. */
@RunWith(RobolectricTestRunner.class)
public class DynamicResultProviderTest {

    @Test
    public void homeTasksReadDefaultsThenTheServersFuncs() throws Exception {
        ContentServer.start(ContentServer.DEFAULT_PORT);
        final CountDownLatch loaded = new CountDownLatch(1);
        // The listener is registered before the tasks run, so the finish event cannot be missed.
        ServiceManager2.getEventManager().register("dynamic_request_finished", new EventManager.Listener() {
            @Override
            public void onEvent(String event) {
                loaded.countDown();
            }
        });

        new BootSettingTask().invoke();
        new PromotionAppTask().invoke();
        // This is read straight after invoke, before the server's answer is in, so it shows the
        // default.
        assertFalse(ServiceManager2.getInstance().getConfig().newUserGift());

        assertTrue(loaded.await(20, TimeUnit.SECONDS));
        boolean catalogueGift = ApiTestSupport.catalogue().getJSONObject("funcs").getBooleanValue("newUserGift");
        assertTrue(catalogueGift);
        assertEquals(catalogueGift, ServiceManager2.getDynamicManager().getResult().newUserGift());
    }
}
