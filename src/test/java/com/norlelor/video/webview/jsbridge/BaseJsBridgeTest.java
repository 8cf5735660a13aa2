/*
 * Tests the bridge in both directions using a fake web view. The fake records every evaluated
 * script and runs posted runnables at once, which keeps each test synchronous. Page-to-native
 * calls go through callAndroid by method name. Native-to-page calls go out through callHandler and
 * come back through returnValue.
 */
package com.norlelor.video.webview.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.JavascriptInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseJsBridgeTest {

    private final List<String> scripts = new ArrayList<String>();
    private final List<String> calls = new ArrayList<String>();

    /**
     * Because postRunnable runs the runnable immediately, each script is already in the scripts
     * list when the bridge call returns.
     */
    private final IWebViewJavaScriptEvent webView = new IWebViewJavaScriptEvent() {
        @Override
        public void evaluateJavascript(String script) {
            scripts.add(script);
        }

        @Override
        public void postRunnable(Runnable runnable) {
            runnable.run();
        }
    };

    /** A page-facing bridge as the app writes one: annotated methods are callable from the page. */
    private class PageBridge extends BaseJsBridge {
        PageBridge() {
            super(webView);
        }

        @JavascriptInterface
        public String getUser(String args) {
            calls.add("getUser");
            return "guest";
        }

        @JavascriptInterface
        public void pay(String args, CompletionHandler handler) {
            calls.add("pay");
            handler.handler("not paid");
        }

        public String secret(String args) {
            calls.add("secret");
            return "leaked";
        }
    }

    @Test
    public void pageCallsReachAnnotatedMethodsOnly() {
        PageBridge bridge = new PageBridge();

        assertEquals("guest", bridge.callAndroid("getUser", "{}"));
        // An unannotated method and an unknown name both give an empty string. The calls list
        // still holds only getUser.
        assertEquals("", bridge.callAndroid("secret", "{}"));
        assertEquals("", bridge.callAndroid("missing", "{}"));
        assertEquals(Collections.singletonList("getUser"), calls);

        // With a callback id the handler overload runs and its answer goes back to that callback.
        bridge.callAndroid("pay", "{\"callbackId\":\"cb 1\"}");
        // Both the callback id "cb 1" and the answer "not paid" are URL-encoded, turning each
        // space into %20, and decoded in the page with decodeURIComponent. The callback entry is
        // deleted after its one use.
        assertEquals("window.responseCallbacks[decodeURIComponent(\"cb%201\")](decodeURIComponent(\"not%20paid\"));"
                + "delete window.responseCallbacks[decodeURIComponent(\"cb%201\")]", scripts.get(0));
    }

    @Test
    public void nativeCallGetsThePageHandlersValueOnce() {
        PageBridge bridge = new PageBridge();
        final List<String> values = new ArrayList<String>();

        bridge.callHandler("greet", "{\"a\":1}", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                values.add(data);
            }
        });
        String script = scripts.get(0);
        // The first callHandler uses call id 0. The script looks up the handler in
        // window.messageHandlers and falls back to a global function of the same name.
        assertTrue(script, script.startsWith("Android.returnValue(0,(window.messageHandlers['greet']||window['greet'])('"));

        // The first returnValue for id "0" reaches the callback. The second one with the same id
        // is expected to be ignored.
        bridge.returnValue("0", "hello");
        bridge.returnValue("0", "again");
        assertEquals(Collections.singletonList("hello"), values);
    }
}
