/*
 * Starts the server and the home activity and waits until PromotionMessageCache holds the promoted
 * messages. It then discards every activity the start launched. Next it routes a third-party-app
 * action for one app key and expects the next launched activity to carry the download address of
 * that app, which is not installed.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.server.ContentServer;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.home.toolbar.promotion.PromotionMessageCache;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.uikit2.action.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home's start stores the app the server promotes; the third-party-app action then opens it. */
@RunWith(RobolectricTestRunner.class)
public class PromotionAppTaskTest {

    @Test
    public void thirdPartyAppActionOpensThePromotionTheStartStored() throws InterruptedException {
        ContentServer.start(18090);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A null message list means the start has not stored the promotion yet. The wait is
        // bounded at about 10 s.
        for (int i = 0; i < 200 && PromotionMessageCache.getInstance().getPromotionMessages() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getNextStartedActivity removes each intent it returns, so this empty loop drains the
        // queue. After it, the next call sees only the intent from the action below.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // Leaves out what the start opened.
        }

        // The app key has to match an app that the start stored, because the router resolves it
        // from that stored promotion.
        ServiceManager2.getActionRouter().startAction(home, new Action("global", "router", "thirdpartyapp"),
                new JSONObject().fluentPut("appkey", "childapp"), null);
        // Not installed: its download opens.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        // The intent's data is the download address the server gave for the app.
        assertEquals("https://apps.example.org/kids.apk", started.getDataString());
    }
}
