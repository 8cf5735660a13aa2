/*
 * Sends the "mergeCollects" call through the collect API group with two caller parameters, a
 * digest of the first and the platform agent type, and reports the parsed reply through the
 * callback. The exchange is logged under a fresh request id before the status is read. A status of
 * 0 gives error -50, unparseable JSON gives "-100", and only a code of "A00000" counts as success.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.cert.StringUtil;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.CollectApiGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class MergeCollectsApi<T extends ApiResult> extends Api<T>
{
  public MergeCollectsApi(Class<T> type)
  {
    super(type);
  }

  @Override
  protected final void requestData(IApiCallback<T> callback, String... params)
  {
    // Both params[0] and params[1] are read, so a null array or any count but two fails with code
    // 0.
    if ((params == null) || (params.length != 2)) {
      callback.onException(new ApiException(0, new Exception("params should not be null")));
      return;
    }

    int requestId = nextRequestId();

    JAPIGroup group = ((CollectApiGroup)ApiContext.getInstance().getCollectApiGroup()).getGroup();

    String userAgent = TVApiConfig.get().getPlatformType().getAgentType();

    Vector<String> request = new Vector<>(4);
    request.add(params[0]);
    request.add(params[1]);
    // The third entry is derived rather than passed in: it is StringUtil.md5 of params[0],
    // computed on each call, so it always matches the first entry.
    request.add(StringUtil.md5(params[0]));
    request.add(userAgent);

    JAPIResult response = new JAPIResult();
    group.callSync("mergeCollects", request, response);

    logRequestInfo("MergeCollectsApi", requestId, response);

    int code = response.getHttpCode();
    if (code == 0) {
      callback.onException(new ApiException(-50, new Exception("network error!")));
      return;
    }
    if (code == 200)
      try
      {
        T apiResult = parseResult(response.getResponse());
        if ((apiResult != null) && (apiResult.code.equals("A00000")))
          callback.onSuccess(apiResult);
        else
          callback.onException(new ApiException(code, apiResult != null ? apiResult.code : "", new Exception("http code = " + code)));
      }
      catch (JSONException jsonException)
      {
        callback.onException(new ApiException(code, "-100", new Exception("json parse error!")));
      }
    else
    {
      callback.onException(new ApiException(code, new Exception("http code = " + code)));
    }
  }
}
