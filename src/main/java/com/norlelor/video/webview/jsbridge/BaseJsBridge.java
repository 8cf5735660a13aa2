/*
 * Connects JavaScript in a web view with native Java code in both directions. Page script calls
 * callAndroid with a method name and a JSON message. The bridge then looks up a method declared on
 * its runtime class by reflection, runs it only if it carries @JavascriptInterface, and hands it a
 * completion handler when the message has a callback id, so results can be pushed back into
 * window.responseCallbacks. Native code calls callHandler to run a handler registered by the page;
 * a given CallBackFunction waits in a map under a numeric id until the page answers through
 * returnValue. All outgoing script passes through evaluateJavascript, which does nothing until an
 * IWebViewJavaScriptEvent is set.
 */
package com.norlelor.video.webview.jsbridge;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BaseJsBridge {

    /**
     * js bridge中提供给js&native的方法，有需要可以继承BaseJsBridge提供新的方法，直接写@JavascriptInterface即可
     */

    private static final String TAG = "BaseJsBridge";

    /**
     * The handler name fills both placeholders, so the lookup tries window.messageHandlers first
     * and then a global of the same name. The message sits inside single quotes, which is why
     * callHandler escapes it first.
     */
    public static final String WINDOW_MESSAGE_HANDLERS_APPLY = "(window.messageHandlers['%s']||window['%s'])('%s')";
    /**
     * Wraps a handler call so its result reaches returnValue on the named bridge object, together
     * with the callback id; callHandler fills the first slot with "Android".
     */
    public static final String BRIDGE_RETURN_VALUE = "%s.returnValue(%s,%s)";

    private IWebViewJavaScriptEvent mWebViewJavaScriptEvent;

    /**
     * Only read and incremented while holding the map's lock, so each pending callback gets a
     * distinct id.
     */
    private int mUniqueId = 0;
    /**
     * Pending native callbacks keyed by the decimal string of the counter; an entry stays until
     * returnValue removes it.
     */
    private final Map<String, CallBackFunction> mCallBackFunctionHashMap = new HashMap<String, CallBackFunction>();

    public void setWebViewJavaScriptEvent(IWebViewJavaScriptEvent webViewJavaScriptEvent) {
        this.mWebViewJavaScriptEvent = webViewJavaScriptEvent;
    }

    public BaseJsBridge() {
    }

    public BaseJsBridge(IWebViewJavaScriptEvent webViewJavaScriptEvent) {
        this.mWebViewJavaScriptEvent = webViewJavaScriptEvent;
    }

    /**
     * 供JS callAndroid native方式
     * 
     * @JavascriptInterface
     */
    @JavascriptInterface
    public String callAndroid(String methodName, String args) {
        Log.i(TAG, "callAndroid methodName: " + methodName + ",args:" + args);

        String result = "";
        // getDeclaredMethod sees only methods declared by the runtime class itself, so handlers
        // must be declared in the concrete subclass rather than inherited.
        Class clazz = this.getClass();
        if (clazz == null) {
            Log.e(TAG, "callAndroid getClass is null!!");
            return result;
        }

        // The callback id picks the signature: with an id the target must take (String,
        // CompletionHandler), without one just (String). The raw args string, not the parsed
        // message, is what the target receives.
        Message message = Message.toObject(args);
        String callbackId = message.getCallbackId();
        // Any reflection failure, including a missing method (which getDeclaredMethod reports by
        // throwing), ends in the catch block and returns an empty string.
        try {
            Method method = null;
            boolean asynHandler = false;
            if (!TextUtils.isEmpty(callbackId)) {
                method = clazz.getDeclaredMethod(methodName, String.class, CompletionHandler.class);
                asynHandler = true;
            } else {
                method = clazz.getDeclaredMethod(methodName, String.class);
            }

            if (method == null) {
                Log.e(TAG, "Not find method" + methodName);
                result = "Not find method" + methodName;
                return result;
            }

            // The annotation check restricts page script to methods explicitly marked for it;
            // unmarked methods are logged and yield an empty result.
            JavascriptInterface interfaceVal = method.getAnnotation(JavascriptInterface.class);
            if (interfaceVal != null) {
                // Lets annotated methods that are private or package-private still be invoked.
                method.setAccessible(true);
                Object ret = null;
                if (asynHandler) {
                    MyCompletionHandler myCompletionHandler = new MyCompletionHandler(this, callbackId);
                    ret = method.invoke(this, args, myCompletionHandler);
                } else {
                    ret = method.invoke(this, args);
                }

                result = ret == null ? "" : ret.toString();
            } else {
                Log.e(TAG, "Method " + methodName + " is not invoked, since it is not declared with JavascriptInterface annotation! ");
            }
        } catch (Exception e) {
            Log.e(TAG, "callAndroid 调用失败：函数名或参数错误 ");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Holds the bridge weakly so a handler kept by a slow method does not keep the bridge alive.
     * If the bridge has been collected, or the one-argument constructor left the reference null,
     * calls do nothing.
     */
    static class MyCompletionHandler implements CompletionHandler {
        private String callbackId;
        private WeakReference<BaseJsBridge> bridgeWR;

        public MyCompletionHandler(BaseJsBridge jsBridge, String callbackId) {
            bridgeWR = new WeakReference<BaseJsBridge>(jsBridge);
            this.callbackId = callbackId;
        }

        public MyCompletionHandler(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void handler(String paramString) {
            handler(paramString, true);
        }

        @Override
        public void handler() {
            handler("", true);
        }

        /**
         * URLEncoder turns spaces into '+', which decodeURIComponent would leave as '+', so they
         * become %20: "a b" is sent as "a%20b". Percent-encoding also stops quotes or line breaks
         * from ending the string literal. Both public overloads pass true, so the page callback is
         * deleted after its first call.
         */
        private void handler(String paramString, boolean completeFlag) {
            if (bridgeWR == null) {
                return;
            }
            BaseJsBridge baseJsBridge = bridgeWR.get();
            if (baseJsBridge == null) {
                return;
            }
            try {
                if (paramString == null) {
                    paramString = "";
                }
                paramString = URLEncoder.encode(paramString, "UTF-8").replaceAll("\\+", "%20");
                // String.valueOf turns a null id into the text "null" instead of failing.
                String encodedCallbackId = URLEncoder.encode(String.valueOf(callbackId), "UTF-8").replaceAll("\\+", "%20");
                String str = String.format("window.responseCallbacks[decodeURIComponent(\"%s\")](decodeURIComponent(\"%s\"));", encodedCallbackId, paramString);
                if (completeFlag) {
                    str += "delete window.responseCallbacks[decodeURIComponent(\"" + encodedCallbackId + "\")]";
                }
                baseJsBridge.evaluateJavascript(str);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 供JS returnValue地址调用
     * 
     * @JavascriptInterface
     */
    @JavascriptInterface
    public void returnValue(String callbackId, String returnValue) {
        // The entry is removed on its first call, so repeated or unknown ids are ignored.
        CallBackFunction function;
        // Shares the lock used in callHandler; the callback itself runs after the lock is
        // released.
        synchronized (mCallBackFunctionHashMap) {
            function = mCallBackFunctionHashMap.remove(callbackId);
        }
        if (function != null) {
            function.onCallBack(returnValue);
        }
    }

    /**
     * 供JS initNativeJsBridge地址调用，初始化所有函数
     * 
     * @JavascriptInterface
     */
    @JavascriptInterface
    public void initNativeJsBridge(String jsonStr) {
        // "Android" is the name the generated script uses for the injected Java object. An empty
        // result from missing or bad JSON means nothing is evaluated.
        String funStr = FunctionUtils.getevaluateJavascript("Android", jsonStr);
        if (TextUtils.isEmpty(funStr)) {
            Log.e(TAG, "initNativeJsBridge is null");
        } else {
            evaluateJavascript(funStr);
        }
    }

    private void _evaluateJavascript(String script) {
        if (mWebViewJavaScriptEvent != null) {
            mWebViewJavaScriptEvent.evaluateJavascript(script);
        }
    }

    public void evaluateJavascript(final String script) {
        if (mWebViewJavaScriptEvent == null) {
            Log.e(BaseJsBridge.TAG, "mWebViewJavaScriptEvent is null");
            return;
        }
        // On the main looper the script runs at once; from any other thread it is wrapped in a
        // runnable and handed to postRunnable.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            _evaluateJavascript(script);
        } else {
            mWebViewJavaScriptEvent.postRunnable(new Runnable() {
                @Override
                public void run() {
                    _evaluateJavascript(script);
                }
            });
        }
    }

    public void callHandler(String method, String data, CallBackFunction function) {
        Log.i(TAG, "callHandler method : " + method + ",data:" + data);

        Message message = new Message();
        if (!TextUtils.isEmpty(data)) {
            message.setParamJson(data);
        }
        if (!TextUtils.isEmpty(method)) {
            message.setHandlerName(method);
        }
        String messageJson = message.toJson();
        // Backslashes are doubled first so the ones added before quotes are not doubled again:
        // it's becomes it\'s.
        messageJson = messageJson.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        String javascriptCommand = String.format(WINDOW_MESSAGE_HANDLERS_APPLY, message.getHandlerName(),
                message.getHandlerName(), messageJson);

        // 是否需要返回值
        if (function != null) {
            String callbackStr;
            // The id is taken and the callback stored in one locked step, so two threads can never
            // share an id.
            synchronized (mCallBackFunctionHashMap) {
                callbackStr = String.valueOf(mUniqueId++);
                mCallBackFunctionHashMap.put(callbackStr, function);
            }
            // With handler "share" and id 0 the command becomes
            // Android.returnValue(0,(window.messageHandlers['share']||window['share'])('{...}'));
            // the numeric id needs no quotes.
            javascriptCommand = String.format(BRIDGE_RETURN_VALUE, "Android", callbackStr, javascriptCommand);

            message.setCallbackId(callbackStr);
        }

        evaluateJavascript(javascriptCommand);

    }

}
