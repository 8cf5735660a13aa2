/*
 * Loads tab information through the helper's API group. Before calling "tabinfo" with no
 * arguments, it registers if needed. Caller params are ignored. Every failure path saves the
 * request URL, the response and a code string to TVApiRecordLog before calling onException. A
 * parsed code that is empty or "0" counts as success.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.log.TVApiRecordLog;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.net.HttpURLConnection;

public final class TabInfoApi<T extends ApiResult> extends Api<T>
{
	public TabInfoApi(Class<T> clazz)
	{
		super(clazz);
	}
	
	@Override
	protected final void requestData(IApiCallback<T> callback, String... params)
	{
		// Registration runs before the group is fetched, so the call below goes out after any
		// needed registration.
		registerIfNeeded();
		
		int id = nextRequestId();
		// requestHelper is inherited from Api; this call uses its group instead of one from
		// ApiContext.
		JAPIGroup group = requestHelper.getGroup();
		JAPIResult jr = new JAPIResult();
		group.callSync("tabinfo", jr);
		logResult("TabInfoApi", id, jr);
		int httpCode = jr.getHttpCode();

		if (httpCode == 0)
		{
			// For network and HTTP failures the saved code is the HTTP status; for a rejected body
			// it is the server's code.
			TVApiRecordLog.saveLogs(jr.getUrl(), jr.getResponse(), String.valueOf(httpCode));
			callback.onException(new ApiException(-50, new Exception("network error!")));
		}
		else if (httpCode == HttpURLConnection.HTTP_OK)
		{
			try
			{
				final T result = parseResult(jr.getResponse());
				// Example: code "" or "0" succeeds, while code "2" is saved to the record log and
				// reported as HTTP 200 with code "2".
				if (result != null && (result.code.isEmpty() || result.code.equals("0")))
				{
					callback.onSuccess(result);
				}
				else
				{
					TVApiRecordLog.saveLogs(jr.getUrl(), jr.getResponse(), result != null ? result.code : "");
					callback.onException(new ApiException(httpCode, result != null ? result.code : "", new Exception("http code = " + httpCode)));
				}
			}
			catch (JSONException e)
			{
				TVApiRecordLog.saveLogs(jr.getUrl(), jr.getResponse(), String.valueOf(httpCode));
				callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
			}
		}
		else
		{
			TVApiRecordLog.saveLogs(jr.getUrl(), jr.getResponse(), String.valueOf(httpCode));
			callback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
		}
	}
}
