/*
 * Requests a phone verification code through the passport API group. requestData checks for
 * exactly four params, builds a signed argument list and calls "send_phone_code_vcode"
 * synchronously. It reports the outcome through exactly one callback call: a zero HTTP code is a
 * network error (-50), and a 200 whose parsed code is A00000 is a success. An unparseable body is
 * reported as "-100", and anything else carries the HTTP code.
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

public final class SendPhoneCodeApi<T extends ApiResult> extends Api<T>
{
	public SendPhoneCodeApi(Class<T> clazz)
	{
		super(clazz);
	}

	@Override
	protected final void requestData(IApiCallback<T> callback, String... params)
	{
		// Any other count, null included, reports code 0 at once and sends no request.
		if (params != null && params.length == 4)
		{
			JAPIGroup passportGroup = ((PassportApi) ApiContext.getInstance().getPassportApi()).getApiGroup();
			String type = TVApiConfig.get().getPlatformType().getAgentType();
			Vector<String> args = new Vector<String>(9);
			args.add(params[0]);
			// The second param is encrypted with the agent type, the same value that is later sent
			// as its own entry.
			args.add(RequestSigner.encryptParam(params[1], type));
			args.add("5");
			args.add(params[2]);
			args.add(type);
			args.add(TVApiConfig.get().getPassportId());
			args.add(TVApiProject.getConfig(TVApiConfig.get().getPlatformType()).getSrc());
			args.add(params[3]);
			// The signature covers the eight entries already added, so it must be appended last;
			// any entry added after it would be unsigned.
			args.add(RequestSigner.signParams(args));

			JAPIResult jr = new JAPIResult();
			passportGroup.callSync("send_phone_code_vcode", args, jr);
			// The request id is drawn here only for this log line.
			logResult("SendPhoneCodeApi", nextRequestId(), jr);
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
						// Example: a 200 whose body parses with any code other than A00000 is
						// reported as HTTP 200 plus that code, and a null result as HTTP 200 plus
						// an empty code.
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
