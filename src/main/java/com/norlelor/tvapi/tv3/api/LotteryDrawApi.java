/*
 * Sends the "lottery_draw" call through the community API group, interleaving four caller
 * parameters with the agent type, APK version and passport id, and reports the parsed reply
 * through the callback. The request id taken before the call tags only the log entry that
 * logRequestInfo writes once the response is filled. The status check and the "A00000" check that
 * follow decide success or failure.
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

public final class LotteryDrawApi<T extends ApiResult> extends Api<T>
{
  public LotteryDrawApi(Class<T> type)
  {
    super(type);
  }

  @Override
  protected final void requestData(IApiCallback<T> callback, String... params)
  {
    // All four of params[0] to params[3] are placed in the request, so any other count is refused
    // with code 0.
    if ((params == null) || (params.length != 4)) {
      callback.onException(new ApiException(0, new Exception("params size should be 4")));
      return;
    }

    int requestId = nextRequestId();

    JAPIGroup group = ((CommunityApi)ApiContext.getInstance().getCommunityApi()).getGroup();

    String userAgent = TVApiConfig.get().getPlatformType().getAgentType();
    String apkVersion = TVApiConfig.get().getApkVersion();

    // Nine positional entries go in: params[0], then the agent type and APK version twice over,
    // then params[1], params[2], the passport id and params[3].
    Vector<String> request = new Vector<>(9);
    request.add(params[0]);
    request.add(userAgent);
    request.add(apkVersion);
    request.add(userAgent);
    request.add(apkVersion);
    request.add(params[1]);
    request.add(params[2]);
    request.add(TVApiConfig.get().getPassportId());
    request.add(params[3]);

    JAPIResult response = new JAPIResult();
    group.callSync("lottery_draw", request, response);
    logRequestInfo("LotteryDrawApi", requestId, response);

    int code = response.getHttpCode();
    // A status of 0 is mapped to error -50 without the body being read.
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
