/*
 * Sends the "lottery_init" call through the community API group with one caller parameter plus the
 * agent type and APK version, then turns the filled JAPIResult into a single callback outcome. The
 * request starts with the same five entries as the lottery draw call. It logs the exchange under a
 * fresh request id and accepts only a parsed code of "A00000" as success.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.CommunityApi;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class LotteryInitApi<T extends ApiResult> extends Api<T>
{
  public LotteryInitApi(Class<T> type)
  {
    super(type);
  }

  @Override
  protected final void requestData(IApiCallback<T> callback, String... params)
  {
    if ((params == null) || (params.length != 1)) {
      callback.onException(new ApiException(0, new Exception("params size should be 1")));
      return;
    }

    int requestId = nextRequestId();

    JAPIGroup group = ((CommunityApi)ApiContext.getInstance().getCommunityApi()).getGroup();

    String userAgent = TVApiConfig.get().getPlatformType().getAgentType();
    String apkVersion = TVApiConfig.get().getApkVersion();

    // Five entries go in although the initial capacity is 3; after params[0], the agent type and
    // APK version each appear twice.
    Vector<String> request = new Vector<>(3);
    request.add(params[0]);
    request.add(userAgent);
    request.add(apkVersion);
    request.add(userAgent);
    request.add(apkVersion);

    JAPIResult response = new JAPIResult();
    group.callSync("lottery_init", request, response);
    logRequestInfo("LotteryInitApi", requestId, response);

    int code = response.getHttpCode();
    if (code == 0) {
      callback.onException(new ApiException(-50, new Exception("network error!")));
      return;
    }
    // Status 200 alone is not success: the body must parse and its code must equal "A00000", or
    // else the status and that code are reported.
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
