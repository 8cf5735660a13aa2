/*
 * Calls "watch_as_you_like" on the universal API group with five caller strings interleaved among
 * configuration values, and reports the parsed result through the callback. requestData checks for
 * exactly five strings. It then builds an eight-element Vector in which the passport id, a fixed
 * literal and the DRM flag from the register data cache sit between the caller strings. Status 0
 * maps to -50. Status 200 is parsed and, as in TinyUrlApi, counts as success when the code is
 * absent, empty or "0". Other statuses pass through.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.ItvUniversalApi;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

/**
 * T is parsed and handed to onSuccess without a cast, so any ApiResult subclass works.
 */
public final class WatchAsYouLikeApi<T extends ApiResult> extends Api<T>
{
      public WatchAsYouLikeApi(Class<T> clazz)
      {
                        super(clazz);
                    }

      @Override
      protected final void requestData(IApiCallback<T> callback, String... params)
      {
                        // Exactly five strings are required. Null or any other count yields
                        // ApiException code 0.
                        if ((params != null) && (params.length == 5))
                          {
                                                    // The id links the logResult entry below to this
                                                    // request.
                                                    int nRequestId = nextRequestId();
                                                    // The cast needs getItvUniversalApi to return an
                                                    // ItvUniversalApi.
                                                    JAPIGroup group = ((ItvUniversalApi)ApiContext.getInstance().getItvUniversalApi()).getGroup();
                                                    // The layout is [passportId, p0, literal, p1,
                                                    // drmFlag, p2, p3, p4]. Inserting or removing an
                                                    // element shifts every later position the call sees.
                                                    Vector<String> vector = new Vector<String>(8);
                                                    vector.add(TVApiConfig.get().getPassportId());
                                                    vector.add(params[0]);
                                                    // A fixed literal in third place, identical on every
                                                    // request.
                                                    vector.add("TV_IQIYI");
                                                    vector.add(params[1]);
                                                    // The flag is read from the register data cache at
                                                    // request time and turned into text with
                                                    // String.valueOf. For a boolean flag, for example,
                                                    // true is sent as "true".
                                                    vector.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));
                                                    vector.add(params[2]);
                                                    vector.add(params[3]);
                                                    vector.add(params[4]);
                                                    JAPIResult result = new JAPIResult();
                                                    // result is read right after this returns, so the
                                                    // call must have filled it.
                                                    group.callSync("watch_as_you_like", vector, result);
                                                    // The status is read before logging, and logging
                                                    // runs on every path.
                                                    int nCode = result.getHttpCode();
                                                    logResult(WatchAsYouLikeApi.class.getSimpleName(), nRequestId, result);
                                                    // No HTTP status at all is reported with the fixed
                                                    // code -50.
                                                    if (nCode == 0)
                                                          {
                                                                                        callback.onException(new ApiException(-50, new Exception("network error!")));
                                                                                    }
                                                      else if (nCode == 200)
                                                          {
                                                                                        try
                                                                                          {
                                                                                                                        // A JSONException from parseResult is caught below
                                                                                                                        // and reported as "-100".
                                                                                                                        T apiResult = parseResult(result.getResponse());
                                                                                                                        // an empty code or "0" means success for this service
                                                                                                                        if ((apiResult != null) && ((apiResult.code == null) || (apiResult.code.isEmpty()) || (apiResult.code.equals("0"))))
                                                                                                                          {
                                                                                                                                                        callback.onSuccess(apiResult);
                                                                                                                                                    }
                                                                                                                          else
                                                                                                                          {
                                                                                                                                                        // This branch is reached when the parse result is
                                                                                                                                                        // null, giving an empty code, or when the code is
                                                                                                                                                        // non-empty and not "0". For example, "E2" under
                                                                                                                                                        // HTTP 200 yields ApiException(200, "E2", ...).
                                                                                                                                                        String code = apiResult != null ? apiResult.code : "";
                                                                                                                                                        callback.onException(new ApiException(nCode, code, new Exception("http code = " + nCode)));
                                                                                                                          }
                                                                                                                                    }
                                                                                              catch (JSONException e)
                                                                                                  {
                                                                                                                        // A malformed body keeps the HTTP code with the
                                                                                                                        // string code "-100".
                                                                                                                        callback.onException(new ApiException(nCode, "-100", new Exception("json parse error!")));
                                                                                                                    }
                                                                    }
                                                      else
                                                          {
                                                                                        // Any other status, such as 404, becomes the numeric
                                                                                        // exception code.
                                                                                        callback.onException(new ApiException(nCode, new Exception("http code = " + nCode)));
                                                                                    }
                          }
                        else
                          {
                      // The message mentions only null, but a wrong count also ends here.
                      callback.onException(new ApiException(0, new Exception("params should not be null")));
                          }
                  }
    }
