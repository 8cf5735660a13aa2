/*
 * Each server from create keeps only its URL builder, parser, result class and name. Its call
 * method just hands callSync to the shared TaskExecutor pool, so the request leaves the calling
 * thread. Both methods report the outcome through the same callback.
 */
package com.norlelor.tvapi.vrs.core;

import com.norlelor.tvapi.log.ApiLog;
import com.norlelor.tvapi.tv3.task.TaskExecutor;
import com.norlelor.tvapi.vrs.IVrsCallback;
import com.norlelor.tvapi.vrs.parser.ResultParser;
import com.norlelor.tvapi.vrs.parser.TypedResultParser;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.api.ApiFactory;
import com.norlelor.video.api.ApiResult;
import com.norlelor.video.api.IApiUrlBuilder;
import com.norlelor.video.api.ICommonApiCallback;

/**
 * Makes VRS calls: the URL from the builder, a GET, the body through the parser; a result whose code
 * is neither empty nor "A00000" fails with that code.
 */
public final class VrsServerFactory {
    private VrsServerFactory() {
    }

    public static <T extends ApiResult> IVrsServer<T> create(final IApiUrlBuilder urlBuilder,
            final ResultParser<T> parser, final Class<T> clazz, final String name, boolean b1, boolean b2) {
        return new IVrsServer<T>() {
            @Override
            public void call(final IVrsCallback<T> callback, final String... params) {
                TaskExecutor.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        callSync(callback, params);
                    }
                });
            }

            @Override
            public void callSync(final IVrsCallback<T> callback, String... params) {
                // The URL is built once and reused as the parser's base URL, in every ApiException
                // and in the log, so all of them report the same address.
                final String url = urlBuilder.build(params);
                ApiFactory.getCommonApi().callSync(url, new ICommonApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        T result;
                        try {
                            // A typed parser is given the request URL before the body is
                            // preprocessed or parsed.
                            if (parser instanceof TypedResultParser) {
                                ((TypedResultParser<T>) parser).setBaseUrl(url);
                            }
                            String body = parser.preprocess(response);
                            // A null preprocessed body skips parsing and ends in the "result is
                            // null" failure below.
                            result = body != null ? parser.parse(body, clazz) : null;
                        } catch (Exception e) {
                            // Any parse exception becomes code "-100" with HTTP status "200",
                            // because the transfer itself succeeded.
                            callback.onException(new ApiException("json parse error!", "-100", "200", url, e));
                            // Returning here keeps result, which is unassigned on this path, from
                            // being read.
                            return;
                        }
                        if (result == null) {
                            callback.onException(new ApiException("result is null", "", "200", url));
                        } else if (result.code == null || result.code.isEmpty() || "A00000".equals(result.code)) {
                            // A null or empty code counts as success, as does "A00000"; for
                            // example, code "A00001" goes to onException with its msg.
                            callback.onSuccess(result);
                        } else {
                            callback.onException(new ApiException(result.msg, result.code, "200", url));
                        }
                    }

                    @Override
                    public void onException(Exception e, String failedUrl) {
                        ApiLog.warn(name, "request failed: " + failedUrl);
                        // The HTTP code is kept only when the failure is an ApiException;
                        // otherwise it is "0".
                        String httpCode = e instanceof ApiException ? ((ApiException) e).getHttpCode() : "0";
                        // The original exception is passed on as the cause, with an empty business
                        // code.
                        callback.onException(new ApiException(e.getMessage(), "", httpCode, failedUrl, e));
                    }
                }, false, name);
            }
        };
    }
}
