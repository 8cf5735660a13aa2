/*
 * Sets a password through the passport API group's "set_pwd" call. It expects exactly three params
 * and builds a five-entry argument list closed by a signature. The synchronous response is mapped
 * onto the callback with the same rules as the other passport calls: 0 is a network error (-50), a
 * 200 with code A00000 is a success, a JSON failure is "-100", and any other status carries the
 * HTTP code.
 */
package com.norlelor.tvapi.tv3.api;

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

import java.net.HttpURLConnection;
import java.util.Vector;

public final class SetPwdApi<T extends ApiResult> extends Api<T>
{
	public SetPwdApi(Class<T> clazz)
	{
		super(clazz);
	}
	
	@Override
	protected final void requestData(IApiCallback<T> callback, String... params)
	{
		// A null array or any count other than three reports code 0 and skips the network call.
		if (params != null && params.length == 3)
		{
			JAPIGroup passportGroup = ((PassportApi)ApiContext.getInstance().getPassportApi()).getApiGroup();
			String type = TVApiConfig.get().getPlatformType().getAgentType();
			Vector<String> args = new Vector<String>(6);
			args.add(params[0]);
			// Only the second param is encrypted, keyed by the platform's agent type.
			args.add(RequestSigner.encryptParam(params[1], type));
			args.add(params[2]);
			// Here src comes before the agent type, the reverse of the order used for the phone
			// code request.
			args.add(TVApiProject.getConfig(TVApiConfig.get().getPlatformType()).getSrc());
			args.add(type);
			// signParamsAlt, not signParams, signs the five entries before it, so the signature
			// must be added after them.
			args.add(RequestSigner.signParamsAlt(args));
			
			JAPIResult jr = new JAPIResult();
			// Unlike most calls here, the result is not passed to logResult.
			passportGroup.callSync("set_pwd", args, jr);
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
