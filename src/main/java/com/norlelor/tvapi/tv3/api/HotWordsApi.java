/*
 * Sends the "hot_words" call through the universal API group held by ApiContext, passing the two
 * caller parameters in order, and turns the filled JAPIResult into one callback outcome. A status
 * of 0 is read as a network failure. A status of 200 is parsed into T and judged by its code
 * field. Any other status is passed back as the exception code.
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

public final class HotWordsApi<T extends ApiResult> extends Api<T>
{
  public HotWordsApi(Class<T> type)
  {
    super(type);
  }

  @Override
  protected final void requestData(IApiCallback<T> callback, String... params)
  {
    // A null array or any count other than two is rejected with error code 0, before a request id
    // is taken or a call is made.
    if ((params == null) || (params.length != 2)) {
      callback.onException(new ApiException(0, new Exception("params should not be null")));
      return;
    }

    int requestId = nextRequestId();

    JAPIGroup group = ((ItvUniversalApi)ApiContext.getInstance().getItvUniversalApi()).getGroup();
    Vector<String> request = new Vector<>(2);
    request.add(params[0]);
    request.add(params[1]);
    JAPIResult response = new JAPIResult();
    group.callSync("hot_words", request, response);

    int code = response.getHttpCode();
    logResult("HotWordsApi", requestId, response);
    if (code == 0) {
      callback.onException(new ApiException(-50, new Exception("network error!")));
      return;
    }

    if (code == 200)
      try
      {
        T apiResult = parseResult(response.getResponse());
        // Unlike the passport calls, a business code that is null, empty or "0" counts as success
        // here; a code of "5" goes to onException with status 200 and "5".
        if ((apiResult != null) && ((apiResult.code == null) || (apiResult.code.isEmpty()) || (apiResult.code.equals("0"))))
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
