/*
 * Requests the "tinyurl" call on the shared universal API group with exactly two caller strings,
 * and reports the outcome through the callback, one call per branch. requestData checks the
 * argument count, packs the two strings in order into a Vector, calls callSync, then reads the
 * HTTP code from the filled JAPIResult. Status 0 becomes a -50 network exception, status 200 leads
 * to parsing and a success test, and any other status is passed on as the exception code. Unlike
 * the upload and VIP calls, success here means the parsed code is absent, empty or "0".
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.ItvUniversalApi;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

/**
 * Generic over the result type, so the same request can be parsed into whichever ApiResult
 * subclass the caller names through clazz.
 */
public final class TinyUrlApi<T extends ApiResult> extends Api<T>
{
      /**
       * The class goes to the Api base. The T it names is the type parseResult returns for this
       * request.
       */
      public TinyUrlApi(Class<T> clazz)
      {
                        super(clazz);
                    }

      @Override
      protected final void requestData(IApiCallback<T> callback, String... params)
      {
                        // Any count other than exactly two, including a null array, ends in an
                        // ApiException with code 0. For example, three strings are rejected rather
                        // than cut down to two, although the message mentions only null.
                        if ((params != null) && (params.length == 2))
                          {
                                                    // The id is taken before the call and given to
                                                    // logResult afterwards, so the log entry can be tied
                                                    // to this request.
                                                    int nRequestId = nextRequestId();
                                                    // The group comes from the ApiContext singleton. The
                                                    // cast needs getItvUniversalApi to return an
                                                    // ItvUniversalApi, otherwise it throws
                                                    // ClassCastException.
                                                    JAPIGroup group = ((ItvUniversalApi)ApiContext.getInstance().getItvUniversalApi()).getGroup();
                                                    Vector<String> vector = new Vector<String>(2);
                                                    // Position matters: params[0] is the first argument
                                                    // of "tinyurl" and params[1] the second.
                                                    vector.add(params[0]);
                                                    vector.add(params[1]);
                                                    JAPIResult result = new JAPIResult();
                                                    // The result fields are read right after callSync
                                                    // returns, so this code relies on the call having
                                                    // filled result by then.
                                                    group.callSync("tinyurl", vector, result);
                                                    int nCode = result.getHttpCode();
                                                    logResult(TinyUrlApi.class.getSimpleName(),nRequestId, result);
                                                    // A status of 0 is treated as no HTTP answer at all.
                                                    // It is reported with the fixed code -50 rather than
                                                    // 0, which stays reserved for bad arguments.
                                                    if (nCode == 0)
                                                          {
                                                                                        callback.onException(new ApiException(-50, new Exception("network error!")));
                                                                                    }
                                                      else if (nCode == 200)
                                                          {
                                                                                        try
                                                                                          {
                                                                                                                        // parseResult turns the body into T. A JSONException
                                                                                                                        // it throws is caught below and reported as "-100".
                                                                                                                        T apiResult = parseResult(result.getResponse());
                                                                                                                        // an empty code or "0" means success for this service
                                                                                                                        if ((apiResult != null) && ((apiResult.code == null) || (apiResult.code.isEmpty()) || (apiResult.code.equals("0"))))
                                                                                                                          {
                                                                                                                                                        callback.onSuccess(apiResult);
                                                                                                                                                    }
                                                                                                                          else
                                                                                                                          {
                                                                                                                                                        // This branch is reached when parseResult returned
                                                                                                                                                        // null, giving an empty service code, or when the
                                                                                                                                                        // code is non-empty and not "0". For example, a body
                                                                                                                                                        // with code "E1" under HTTP 200 yields
                                                                                                                                                        // ApiException(200, "E1", ...).
                                                                                                                                                        String code = apiResult != null ? apiResult.code : "";
                                                                                                                                                        callback.onException(new ApiException(nCode, code, new Exception("http code = " + nCode)));
                                                                                                                          }
                                                                                                                                    }
                                                                                              catch (JSONException e)
                                                                                                  {
                                                                                                                        // A malformed body keeps the HTTP code 200 but
                                                                                                                        // carries the string code "-100", so callers can
                                                                                                                        // tell parse failures apart from service codes.
                                                                                                                        callback.onException(new ApiException(nCode, "-100", new Exception("json parse error!")));
                                                                                                                    }
                                                                    }
                                                      else
                                                          {
                                                                                        // Any other status, such as 404 or 500, becomes the
                                                                                        // exception code unchanged, with no service code
                                                                                        // attached.
                                                                                        callback.onException(new ApiException(nCode, new Exception("http code = " + nCode)));
                                                                                    }
                          }
                        else
                          {
                      callback.onException(new ApiException(0, new Exception("params should not be null")));
                          }
                  }
    }
