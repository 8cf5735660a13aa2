/*
 * Fetches star videos through the itv API group. requestData passes the four caller params
 * unchanged and appends the cached DRM enable flag as a fifth string, then calls "star_videos"
 * synchronously. Success here means a parsed result whose code is null, empty or "0", not A00000.
 * Network, JSON and HTTP failures map to -50, "-100" and the HTTP code respectively.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.ItvUniversalApi;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.net.HttpURLConnection;
import java.util.Vector;

public final class StarVideosApi<T extends ApiResult> extends Api<T>
{
	public StarVideosApi(Class<T> clazz)
	{
		super(clazz);
	}

	@Override
	protected final void requestData(IApiCallback<T> callback, String... params)
	{
		if (params != null && params.length == 4)
		{
			// The id is taken before the call so that the log line below can be matched to this
			// request.
			int id = nextRequestId();
			JAPIGroup group = ((ItvUniversalApi) ApiContext.getInstance().getItvApi()).getGroup();
			Vector<String> args = new Vector<String>(5);
			args.add(params[0]);
			args.add(params[1]);
			args.add(params[2]);
			args.add(params[3]);
			// The flag is read from the register data cache at request time, so a change to it
			// affects only later requests.
			args.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));

			JAPIResult jr = new JAPIResult();
			group.callSync("star_videos", args, jr);

			int httpCode = jr.getHttpCode();
			logResult("StarVidoesApi", id, jr);

			if (httpCode == 0)
			{
				callback.onException(new ApiException(-50, new Exception("network error!")));
			}
			else if (httpCode == HttpURLConnection.HTTP_OK)
			{
				try
				{
					final T result = parseResult(jr.getResponse());

					// Example: a body with no code field, code "" or code "0" goes to onSuccess;
					// code "1" is reported as HTTP 200 with code "1".
					if (result != null && (result.code == null || result.code.isEmpty() || result.code.equals("0")))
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
