/*
 * Performs the "logout" passport call with one caller parameter, followed by the platform agent
 * type and the configured passport id, then maps the reply to one callback result. Success needs a
 * parsed result whose code equals "A00000". A status of 0 yields error -50, malformed JSON yields
 * "-100" with the status, and other statuses are reported as is.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.PassportApi;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class LogoutApi<T extends ApiResult> extends Api<T>
{
  public LogoutApi(Class<T> type)
  {
    super(type);
  }

  @Override
  protected final void requestData(IApiCallback<T> callback, String... params)
  {
    // Only params[0] is sent, so the array must hold exactly one entry; otherwise error code 0 is
    // reported and no call is made.
    if ((params == null) || (params.length != 1)) {
      callback.onException(new ApiException(0, new Exception("params should not be null")));
      return;
    }

    JAPIGroup group = ((PassportApi)ApiContext.getInstance().getPassportApi()).getApiGroup();

    String userAgent = TVApiConfig.get().getPlatformType().getAgentType();

    Vector<String> request = new Vector<>(3);
    request.add(params[0]);
    request.add(userAgent);
    request.add(TVApiConfig.get().getPassportId());

    JAPIResult response = new JAPIResult();
    group.callSync("logout", request, response);

    int code = response.getHttpCode();
    if (code == 0) {
      callback.onException(new ApiException(-50, new Exception("network error!")));
      return;
    }

    if (code == 200)
      try
      {
        T apiResult = parseResult(response.getResponse());
        // A body that parses but carries any other code, including "0", goes to onException with
        // status 200 and that code.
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
