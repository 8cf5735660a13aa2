/*
 * Base class for controllable request types. Like Api, it parses JSON responses into a result
 * class given by the subclass, but its request counter is kept per instance rather than shared. A
 * static block loads the native library, with its last two flags false, when the class is first
 * initialized. Subclasses tag their log lines with ids from nextRequestId and build results with
 * parseResult.
 */
package com.norlelor.tvapi.tv3;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.log.ApiLog;
import com.norlelor.universal.loader.juniversalloader.JUniversalLoader;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIExcutionData;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPINetworkData;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

public abstract class ControllableApi<T extends ApiResult> implements IControllableApi {

    static {

        // Runs before any instance exists; unlike the initializer in Api, it catches no error.
        JUniversalLoader
                .LoadUniversalLibrary(TVApiConfig.get().getContext(), true, true, false, false);
    }

    /**
     * Each instance starts at 0, so its first id is 1, and separate instances can issue the same
     * ids.
     */
    private int requestCounter;
    private Class<T> dataClass;

    public ControllableApi(Class<T> clazz) {
        this.dataClass = clazz;
    }

    protected final int nextRequestId() {
        // Wraps before the increment, so ids stay between 1 and Integer.MAX_VALUE.
        if (requestCounter == Integer.MAX_VALUE) {
            requestCounter = 0;
        }
        requestCounter++;
        return requestCounter;
    }

    /**
     * 字符串解析成result
     *
     * @param string
     * @return
     * @throws JSONException
     */
    protected final T parseResult(String string) throws JSONException {
        // Malformed JSON throws JSONException to the subclass that called this method.
        final T result = JSON.parseObject(string, dataClass);
        return result;
    }

    /**
     * 记录请求的url和header
     *
     * @param TAG
     * @param id
     * @param result
     */
    private static void logUrl(String TAG, int id, JAPIResult result) {
        ApiLog.debug(TAG + " id=" + id, "url-" + result.getUrl());
        if (null != result.getRequestHeader()) {
            ApiLog.debug(TAG + " id=" + id, "header-" + result.getRequestHeader());
        }
    }

    private static void logDetails(String TAG, int id, JAPIResult result) {
        ApiLog.debug(TAG + " id=" + id, "url-" + result.getUrl());
        if (null != result.getRequestHeader()) {
            ApiLog.debug(TAG + " id=" + id, "header-" + result.getRequestHeader());
        }
        // One line per network attempt, taking its time from that attempt; the response shown is
        // the result's overall response. Without execution data, a single response line is logged.
        if (null != result.getExecutionData()) {
            final JAPIExcutionData excutionData = result.getExecutionData();
            final int count = excutionData.network_try_count;
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    final JAPINetworkData networkData = excutionData.networkDataItems.get(i);
                    ApiLog.debug(TAG + " id=" + id + ", httpcode=" + result.getHttpCode(), "time-" + i + "-" + networkData.total_time_ms + "ms, response-" + result.getResponse());
                }
            }
        } else {
            ApiLog.debug(TAG + " id=" + id + ", httpcode=" + result.getHttpCode(), "response-" + result.getResponse());
        }
    }
}
