/*
 * Routes actions from a plain activity and checks which page the router starts and with what URL.
 * started builds a fresh activity for each call, so each route's intent is read from its own
 * activity. The help-center intent is then used to build WebActivity, to check that it loads that
 * URL and registers a JavaScript interface named "Android".
 */
package com.norlelor.video.app.epg.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.app.epg.memberpackage.MemberPackage4TWActivity;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.uikit2.action.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebEntryTest {

    /**
     * Returns the next intent the new activity started, or null if the route started none.
     */
    private static Intent started(String path, JSONObject data) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceManager2.getActionRouter().startAction(home, new Action("detail", "router", path), data, null);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void helpCenterOpensTheWebPageWithTheBridge() {
        // The item_type=helpcenter query picks the help-center page on the local server at port
        // 18090.
        Intent intent = started("setting_main?item_type=helpcenter", null);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18090/web/helpcenter", intent.getStringExtra(WebActivity.EXTRA_PAGE_URL));

        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The WebView is taken as the first child of the content root.
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:18090/web/helpcenter", shadowOf(view).getLastLoadedUrl());
        assertNotNull(shadowOf(view).getJavascriptInterface("Android"));
    }

    @Test
    public void bannerAdOpensItsClickThroughUrlAndVipBuyTheMemberPackagePage() {
        JSONObject ad = new JSONObject();
        ad.put("type", "tv_banner");
        ad.put("clickThroughInfo", "http://127.0.0.1:18090/web/event?id=7");
        // For an ad item the page URL comes from the data's clickThroughInfo, passed through
        // unchanged.
        Intent intent = started("web_common/common?item_type=ad", ad);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18090/web/event?id=7", intent.getStringExtra(WebActivity.EXTRA_PAGE_URL));

        // The same route prefix with vip_buy starts the member package activity instead of
        // WebActivity.
        intent = started("web_common/vip_buy", new JSONObject());
        assertEquals(MemberPackage4TWActivity.class.getName(), intent.getComponent().getClassName());
    }
}
