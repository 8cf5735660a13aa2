/*
 * Performs the "tv_login" passport call. Five caller parameters are merged with platform, device
 * and project values into a positional request, and the reply is mapped to one callback result.
 * Only a parsed result whose code is "A00000" is a success. A status of 0 becomes error -50, a
 * parse failure carries "-100", and any other reply is reported with its HTTP status.
 */
package com.norlelor.tvapi.tv3.api;

import android.os.Build;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.project.TVApiProject;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.PassportApi;
import com.norlelor.tvapi.tv3.sign.RequestSigner;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class LoginApi<T extends ApiResult> extends Api<T>
{
  public LoginApi(Class<T> type)
  {
    super(type);
  }

  @Override
  protected final void requestData(IApiCallback<T> callback, String... params)
  {
    // Exactly five parameters are needed, because params[0] through params[4] are all read below.
    if ((params == null) || (params.length != 5)) {
      callback.onException(new ApiException(0, new Exception("params should not be null")));
      return;
    }

    JAPIGroup group = ((PassportApi)ApiContext.getInstance().getPassportApi()).getApiGroup();

    String userAgent = TVApiConfig.get().getPlatformType().getAgentType();

    // Entries are positional, so the order below is the argument order handed to the group call;
    // eleven are added, and the Vector grows past its initial capacity of 3.
    Vector<String> request = new Vector<>(3);

    request.add(params[0]);
    // The second parameter is not sent as given; it is replaced by RequestSigner.sign applied to
    // it together with the platform agent type.
    request.add(RequestSigner.sign(params[1], userAgent));
    request.add(params[2]);
    request.add(userAgent);
    request.add(TVApiConfig.get().getPassportId());
    request.add(TVApiConfig.get().getPassportId());
    request.add(Build.MODEL);
    request.add(params[3]);
    request.add(params[4]);
    request.add(Build.HARDWARE);

    request.add(TVApiProject.getConfig(TVApiConfig.get().getPlatformType()).getSrc());

    JAPIResult response = new JAPIResult();
    group.callSync("tv_login", request, response);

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
