/*
 * Builds the JavaScript source that installs the page side of the bridge. It reads jsName and
 * funName from a JSON string. It returns null on empty input, on JSON that fails to parse, or when
 * either field is missing or empty. Otherwise the script defines getNativeJsBridge, assigns its
 * result to window[jsName] unless that is already defined, and then calls funName. The installed
 * callHandler packs the handler name, stringified params and an optional callback id into a
 * message and passes it to the named native object. registerHandler stores page handlers in
 * window.messageHandlers, where native callHandler looks them up.
 */
package com.norlelor.video.webview.jsbridge;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class FunctionUtils {

    private static final String TAG = "FunctionUtils";
    private static final String KEY_JS_JSNAME = "jsName";
    private static final String KEY_JS_FUNNAME = "funName";

    /**
     * javascriptName is written into the script as the native object: it is called directly if it
     * is a function, otherwise through its callAndroid method.
     */
    public static String getevaluateJavascript(String javascriptName, String jsonStr) {
        String funStr = null;
        String callBackFunctionName = null;
        String jsName = null;
        JSONObject jsonObject = null;
        if (TextUtils.isEmpty(jsonStr)) {
            Log.e(TAG, "getevaluateJavascript jsonStr is null!");
            return funStr;
        } else {
            try {
                jsonObject = new JSONObject(jsonStr);
                // Missing keys fall to null. If getString throws after parsing, jsonObject is set
                // but a name stays null, and the emptiness check below returns null.
                jsName = jsonObject.has(KEY_JS_JSNAME) ? jsonObject.getString(KEY_JS_JSNAME) : null;
                callBackFunctionName = jsonObject.has(KEY_JS_FUNNAME) ? jsonObject.getString(KEY_JS_FUNNAME) : null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject == null) {
            Log.e(TAG, "getevaluateJavascript jsonObject is null!");
            return funStr;
        }
        if (TextUtils.isEmpty(jsName) || TextUtils.isEmpty(callBackFunctionName)) {
            Log.e(TAG, "getevaluateJavascript jsName or funName is null!");
            return funStr;

        }
        Log.i(TAG, "getevaluateJavascript jsonObject:" + jsonObject.toString());
        StringBuilder returnFun = new StringBuilder();
        // Each call of getNativeJsBridge resets the handler map, the callback map and the counter.
        // Page-side ids run "BridgeId_0", "BridgeId_1", and so on, which are the keys
        // MyCompletionHandler calls and deletes. If paramJson is a function it is treated as the
        // callback, and the params become {}.
        returnFun.append("function getNativeJsBridge() {")
                .append("window.messageHandlers = {};")
                .append("window.responseCallbacks = {};")
                .append("window.uniqueId = 0;")
                .append("return {")
                // 启动native
                .append("callHandler: function(handlerName, paramJson, responseCallback) {")
                .append("\"function\" == typeof paramJson && (responseCallback = paramJson, paramJson = {});")
                .append("var message = {};")
                .append("message.handlerName = handlerName;")
                .append("message.paramJson = JSON.stringify(paramJson || {});")
                .append("if (\"function\" == typeof responseCallback) {")
                .append("var callbackId = \"BridgeId_\" + window.uniqueId++;")
                .append("message.callbackId = callbackId;")
                .append("responseCallbacks[callbackId] = responseCallback;")
                .append("}")
                .append("var messageJson = JSON.stringify(message || {});")
                .append("return \"function\" == typeof ").append(javascriptName).append("?")
                .append(javascriptName).append("(handlerName, messageJson) : ").append(javascriptName)
                .append(".callAndroid(handlerName, messageJson)")
                .append("},")
                // js注册handler ，初始化函数中包含
                .append("registerHandler: function(handlerName, responseCallback) {")
                .append("window.messageHandlers[handlerName] = responseCallback;")
                .append("}")
                .append("}")
                .append("}")
                .append("if (typeof(window.").append(jsName).append(") != 'undefined') {")
                .append("console.log('window.").append(jsName).append("is exist!')")
                .append("} else {")
                .append("window.").append(jsName).append(" = getNativeJsBridge();")
                .append("console.log('init native js end');")
                .append(callBackFunctionName)
                .append("();")
                .append("}");
        // For {"jsName":"Bridge","funName":"onReady"} the script sets window.Bridge and then calls
        // onReady(). If window.Bridge already exists it only logs, and onReady is not called.
        funStr = returnFun.toString();
        return funStr;
    }
}
