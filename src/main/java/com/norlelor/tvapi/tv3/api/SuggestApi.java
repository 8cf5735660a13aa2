/*
 * Fetches suggestions through the itv API group's "suggest" call, forwarding exactly three caller
 * params in their given order. The synchronous result is logged under a fresh request id and then
 * mapped onto the callback. A status of 0 is a network error (-50), and a 200 is parsed and
 * accepted when its code is null, empty or "0". A JSON failure is reported as "-100", and any
 * other status carries its HTTP code.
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

import java.net.HttpURLConnection;
import java.util.Vector;

public final class SuggestApi<T extends ApiResult> extends Api<T>
{
	public SuggestApi(Class<T> clazz)
	{
		super(clazz);
	}

	@Override
	protected final void requestData(IApiCallback<T> callback, String... params)
	{
		// Null or any count other than three fails with code 0 before any request is built.
		if (params != null && params.length == 3)
		{
			int id = nextRequestId();
			JAPIGroup group = ((ItvUniversalApi) ApiContext.getInstance().getItvApi()).getGroup();
			Vector<String> args = new Vector<String>(3);
			args.add(params[0]);
			args.add(params[1]);
			args.add(params[2]);

			JAPIResult jr = new JAPIResult();
			group.callSync("suggest", args, jr);
			int httpCode = jr.getHttpCode();
			logResult("SuggestApi", id, jr);

			if (httpCode == 0)
			{
				callback.onException(new ApiException(-50, new Exception("network error!")));
			}
			else if (httpCode == HttpURLConnection.HTTP_OK)
			{
				try
				{
					T result = parseResult(jr.getResponse());

					// This endpoint signals success with an absent, empty or "0" code, unlike the
					// passport calls, which expect A00000.
					if (result != null && (result.code == null || result.code.isEmpty() || result.code.equals("0")))
					{
						callback.onSuccess(result);
					}
					else
					{
						// A null parse result yields an empty code string instead of a null one.
						callback.onException(new ApiException(httpCode, result != null ? result.code : "", new Exception("http code = " + httpCode)));
					}
				}
				catch (JSONException e)
				{
					callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
				}
			}
			else
			{
				callback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
			}
		}
		else
		{
			callback.onException(new ApiException(0, new Exception("params should not be null")));
		}
	}
}
