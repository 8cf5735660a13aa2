/*
 * Fetches the "img_docs" data through the universal API group with no caller parameters, then maps
 * the HTTP status and parsed business code to a single callback outcome. Every failure except a
 * status of 0 is also written to TVApiRecordLog with the request URL, the raw body and a code, so
 * rejected or unreadable replies can be inspected later.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.log.TVApiRecordLog;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.ItvUniversalApi;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

public final class ImgDocsApi<T extends ApiResult> extends Api<T>
{
  public ImgDocsApi(Class<T> type)
  {
    super(type);
  }

  @Override
  protected final void requestData(IApiCallback<T> callback, String... params)
  {
    registerIfNeeded();
    int requestId = nextRequestId();

    JAPIGroup group = ((ItvUniversalApi)ApiContext.getInstance().getItvUniversalApi()).getGroup();
    JAPIResult response = new JAPIResult();
    // The params array is never read; the call takes only the response holder.
    group.callSync("img_docs", response);

    logRequestInfo("ImgDocsApi", requestId, response);

    int code = response.getHttpCode();
    if (code == 0)
    {
      callback.onException(new ApiException(-50, new Exception("network error!")));
    }
    else if (code == 200)
    {
      try
      {
        T apiResult = parseResult(response.getResponse());
        // Only a business code that is empty or exactly "0" is treated as success.
        if ((apiResult != null) && ((apiResult.code.isEmpty()) || (apiResult.code.equals("0"))))
        {
          callback.onSuccess(apiResult);
        }
        else
        {
          TVApiRecordLog.saveLogs(response.getUrl(), response.getResponse(), apiResult != null ? apiResult.code : "");
          callback.onException(new ApiException(code, apiResult != null ? apiResult.code : "", new Exception("http code = " + code)));
        }
      }
      catch (JSONException jsonException)
      {
        // With no parsed result, the HTTP status is logged as the code, and in this branch that is
        // always "200"; the exception itself carries "-100".
        TVApiRecordLog.saveLogs(response.getUrl(), response.getResponse(), String.valueOf(code));
        callback.onException(new ApiException(code, "-100", new Exception("json parse error!")));
      }
    }
    else
    {
      TVApiRecordLog.saveLogs(response.getUrl(), response.getResponse(), String.valueOf(code));
      callback.onException(new ApiException(code, new Exception("http code = " + code)));
    }
  }
}
