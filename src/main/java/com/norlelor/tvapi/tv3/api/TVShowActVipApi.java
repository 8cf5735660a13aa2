/*
 * Calls the VIP API group's "tv_show" endpoint. requestData needs five params and places them
 * around config-derived values. The first two params come first, then the passport id, the apk
 * version, a locale and region pair, the uuid and the cached man id, and the last three params
 * close the list. The response is mapped onto the callback like the passport calls: A00000 is a
 * success, 0 is a network error (-50), a JSON failure is "-100", and other statuses keep their
 * HTTP code.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.VipUniversalApi;
import com.norlelor.tvapi.type.PlatformType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.net.HttpURLConnection;
import java.util.Vector;

public final class TVShowActVipApi<T extends ApiResult> extends Api<T>
{
	public TVShowActVipApi(Class<T> clazz)
	{
		super(clazz);
	}

	@Override
	protected final void requestData(IApiCallback<T> callback, String... params)
	{
		// The count must be exactly five; otherwise the request is skipped and code 0 is reported.
		if (params != null && params.length == 5)
		{
			int id = nextRequestId();
			JAPIGroup group = ((VipUniversalApi) ApiContext.getInstance().getVipApi()).getGroup();
			TVApiConfig config = TVApiConfig.get();
			Vector<String> args = new Vector<String>(8);
			args.add(params[0]);
			args.add(params[1]);
			args.add(config.getPassportId());
			args.add(config.getApkVersion());
			// The platform type is read once and decides the two locale entries that follow.
			final PlatformType platformType = config.getPlatformType();
			// Only TAIWAN gets "zh_TW" and "tw"; every other platform type falls through to
			// "zh_CN" and "cn".
			if (platformType == PlatformType.TAIWAN)
			{
				args.add("zh_TW");
				args.add("tw");
			}
			else
			{
				args.add("zh_CN");
				args.add("cn");
			}
			args.add(config.getUuid());
			// The man id comes from the register data cache and is converted to its string form.
			args.add(String.valueOf(ApiDataCache.getRegisterDataCache().getManId()));

			// Params 2 to 4 go after the config values, so the caller's index order does not match
			// the positions in the list.
			args.add(params[2]);
			args.add(params[3]);
			args.add(params[4]);

			JAPIResult jr = new JAPIResult();
			group.callSync("tv_show", args, jr);
			logResult("TVShowActVipApi", id, jr);
			int httpCode = jr.getHttpCode();

			if (httpCode == 0)
			{
				callback.onException(new ApiException(-50, new Exception("network error!")));
			}
			else if (httpCode == HttpURLConnection.HTTP_OK)
			{
				try
				{
					final T result = parseResult(jr.getResponse());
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
			callback.onException(new ApiException(0, new Exception("params length should be one")));
		}
	}
}
