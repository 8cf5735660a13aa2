/*
 * Checks the analytics pingback path end to end. Starting the test support brings up the local
 * content server and the API layer, after which the pingback factory singleton exists and can
 * build a type-27 pingback with an item. The URL that the sender builds is then fetched
 * synchronously through the common API, and the server's JSON reply reports how many items it
 * received.
 */
package com.norlelor.pingback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.video.api.ApiFactory;
import com.norlelor.video.api.ICommonApiCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** Analytics pingbacks: the start sets the factory up, and a pingback reaches the receiver. */
@RunWith(RobolectricTestRunner.class)
public class PingbackFactoryTest {
    @Test
    public void startSetsUpTheFactoryAndPingbacksReachTheReceiver() {
        ApiTestSupport.start();
        IPingbackFactory factory = PingbackFactory.instance();
        assertNotNull(factory);
        assertNotNull(factory.createPingback(27).addItem(new PingbackItem("rpage", "aiplaying")));

        Map<String, String> items = new LinkedHashMap<String, String>();
        items.put("rpage", "ai playing");
        items.put("block", "");
        String url = PingbackSender.buildUrl(27, items);
        // Items appear in insertion order, which is why a LinkedHashMap is used. The space is
        // form-encoded as "+", and the empty value is still written as "block=".
        assertEquals("http://127.0.0.1:18090/pingback?t=27&rpage=ai+playing&block=", url);
        // The one-slot array lets the anonymous callback hand the response back; the assertion
        // below relies on callSync having run onSuccess before it returns.
        final String[] body = new String[1];
        ApiFactory.getCommonApi().callSync(url, new ICommonApiCallback() {
            @Override
            public void onSuccess(String response) {
                body[0] = response;
            }

            @Override
            public void onException(Exception e, String failedUrl) {
            }
        }, false, "test");
        // t, rpage and block make three items in the URL. The raw body is the failure message, so
        // an unexpected reply shows up in the report.
        assertTrue(body[0], JSON.parseObject(body[0]).getIntValue("received") >= 3);
    }
}
