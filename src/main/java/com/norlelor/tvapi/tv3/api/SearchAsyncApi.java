/*
 * Runs the same "search" request as the synchronous search, but wrapped in an ApiTask handed to
 * the shared TaskExecutor, so callAsync itself returns without making the request. When the task
 * runs, it first checks for cancellation and then validates eight params. It then appends the DRM
 * flag and calls the ITV group's callSync from inside the task. It writes detailed logs, including
 * per-attempt network timings, and delivers the outcome through the controllable callback, which
 * also has a canceled path.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.log.ApiLog;
import com.norlelor.tvapi.log.TVApiRecordLog;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.ControllableApi;
import com.norlelor.tvapi.tv3.IControllableApiCallback;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.ItvUniversalApi;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.tv3.task.ApiTask;
import com.norlelor.tvapi.tv3.task.TaskExecutor;
import com.norlelor.tvapi.tv3.task.TaskExecutorProvider;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIExcutionData;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class SearchAsyncApi<T extends ApiResult> extends ControllableApi<T> {
    public SearchAsyncApi(Class<T> cls) {
        super(cls);
    }

    @Override
    public final void callAsync(final IControllableApiCallback controllableApiCallback, final String... strings) {
        ApiTask apiTask = new ApiTask() {
            public final void run() {
                // Cancellation is checked only once, at the start of run. A task cancelled after
                // this point still makes the request and reports its result normally.
                if (isCancelled()) {
                    controllableApiCallback.canceled();
                } else if (strings == null || strings.length != 8) {
                    controllableApiCallback.onException(new ApiException(0, new Exception("params should not be null")));
                } else {
                    // The request id is taken inside the task, so it reflects when the task runs,
                    // not when callAsync was called.
                    int nextRequestId = nextRequestId();
                    JAPIResult jAPIResult;
                    JAPIGroup group = ((ItvUniversalApi) ApiContext.getApis().itvApi()).getGroup();
                    // Same layout as the synchronous search: strings[0] to strings[7], then the
                    // DRM flag as the ninth entry.
                    Vector<String> vector = new Vector<String>(9);
                    vector.add(strings[0]);
                    vector.add(strings[1]);
                    vector.add(strings[2]);
                    vector.add(strings[3]);
                    vector.add(strings[4]);
                    vector.add(strings[5]);
                    vector.add(strings[6]);
                    vector.add(strings[7]);
                    vector.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));
                    jAPIResult = new JAPIResult();
                    group.callSync("search", vector, jAPIResult);
                    int httpCode = jAPIResult.getHttpCode();
                    // Logging is done inline instead of with logResult, under the "SearchApi" tag,
                    // so these entries carry the same tag as the synchronous search.
                    ApiLog.log("SearchApi id=" + nextRequestId, "url-" + jAPIResult.getUrl());
                    if (jAPIResult.getRequestHeader() != null) {
                        ApiLog.log("SearchApi id=" + nextRequestId, "header-" + jAPIResult.getRequestHeader());
                    }
                    // With execution data present, one line is logged per network attempt, with
                    // that attempt's total time and the full response repeated on each line. If
                    // tryCount is 0, the response is not logged at all.
                    if (jAPIResult.getExecutionData() != null) {
                        JAPIExcutionData executionData = jAPIResult.getExecutionData();
                        int tryCount = executionData.network_try_count;
                        if (tryCount > 0) {
                            for (int attempt = 0; attempt < tryCount; attempt++) {
                                ApiLog.log("SearchApi id=" + nextRequestId + ", httpcode=" + jAPIResult.getHttpCode(), "time-" + attempt + "-" + executionData.networkDataItems.get(attempt).total_time_ms + "ms, response-" + jAPIResult.getResponse());
                            }
                        }
                    } else {
                        ApiLog.log("SearchApi id=" + nextRequestId + ", httpcode=" + jAPIResult.getHttpCode(), "response-" + jAPIResult.getResponse());
                    }
                    if (httpCode == 0) {
                        TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), String.valueOf(httpCode));
                        controllableApiCallback.onException(new ApiException(-50, new Exception("network error!")));
                    } else if (httpCode == 200) {
                        try {
                            ApiResult apiResult = parseResult(jAPIResult.getResponse());
                            // Same acceptance rule as the synchronous search: a null, empty or "0"
                            // code succeeds; any other code, or a null result, fails.
                            if (apiResult == null || (apiResult.code != null && !apiResult.code.isEmpty() && !apiResult.code.equals("0"))) {
                                TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), apiResult != null ? apiResult.code : "");
                                controllableApiCallback.onException(new ApiException(httpCode, apiResult != null ? apiResult.code : "", new Exception("http code = " + httpCode)));
                                // This return only leaves run; the callback has already been
                                // notified.
                                return;
                            }
                            controllableApiCallback.onSuccess(apiResult);
                        } catch (JSONException e) {
                            TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), String.valueOf(httpCode));
                            controllableApiCallback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
                        }
                    } else {
                        TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), String.valueOf(httpCode));
                        controllableApiCallback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
                    }
                }
            }
        };
        // The tag is set before the task is handed over, so the executor sees it on both the
        // enqueue and the execute calls that follow.
        apiTask.setTag("search");
        TaskExecutor instance = TaskExecutorProvider.getInstance();
        instance.enqueue(apiTask);
        instance.execute(apiTask);
    }
}
