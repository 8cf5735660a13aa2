/*
 * Performs a third-party login through the passport API group. requestData requires nine params
 * and sends them to "thirdparty_login" in order, after the platform's agent type, with no
 * encryption or signature. The synchronous result reaches one callback call. A status of 0 is a
 * network error (-50), and a 200 with code A00000 is a success. A JSON failure is reported as
 * "-100", and any other status carries the HTTP code.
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

import java.net.HttpURLConnection;
import java.util.Vector;

public final class ThirdPartyLoginApi<T extends ApiResult> extends Api<T>
{
	public ThirdPartyLoginApi(Class<T> clazz)
	{
		super(clazz);
	}

	@Override
	protected final void requestData(IApiCallback<T> callback, String... params)
	{
		// Null or any length other than nine reports code 0 without contacting the server.
		if (params != null && params.length == 9)
		{
			JAPIGroup passportGroup = ((PassportApi) ApiContext.getInstance().getPassportApi()).getApiGroup();
			String platformType = TVApiConfig.get().getPlatformType().getAgentType();
			Vector<String> args = new Vector<String>(10);
			// The agent type occupies slot 0, so caller param i lands at position i + 1 in the
			// ten-entry list.
			args.add(platformType);
			args.add(params[0]);
			args.add(params[1]);
			args.add(params[2]);
			args.add(params[3]);
			args.add(params[4]);
			args.add(params[5]);
			args.add(params[6]);
			args.add(params[7]);
			args.add(params[8]);

			JAPIResult jr = new JAPIResult();
			// Nothing is logged for this call, so its result leaves no trace through logResult.
			passportGroup.callSync("thirdparty_login", args, jr);
			int httpCode = jr.getHttpCode();

			if (httpCode == 0)
			{
				callback.onException(new ApiException(-50, new Exception("network error!")));
			}
			else if (httpCode == HttpURLConnection.HTTP_OK)
			{
				try
				{
					T result = parseResult(jr.getResponse());
					// Only the exact code A00000 counts as success; any other code under HTTP 200
					// is passed on in the exception.
					if (result != null && result.code.equals("A00000"))
					{
						callback.onSuccess(result);
					}
					else
					{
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
