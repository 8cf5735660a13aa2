/*
 * Asks the passport API group to generate a login token from one caller param. The arguments are
 * the platform's agent type, that param and the configured passport id, sent to "gen_login_token"
 * synchronously. The response is logged twice: once in full through logResult, and once as just
 * its HTTP code through ApiLog. It then reaches one callback call, where 0 is a network error
 * (-50) and a 200 with code A00000 is a success. A JSON failure is reported as "-100", and any
 * other status carries the HTTP code.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.log.ApiLog;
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

public final class TVLoginTokenApi<T extends ApiResult> extends Api<T>
{
	/**
	 * This single name tags both log calls, so their entries for one request share a prefix.
	 */
	private final String apiName = "TVLoginTokenApi";
    public TVLoginTokenApi(Class<T> clazz)
    {
        super(clazz);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params)
    {
        // Exactly one param is accepted; null or any other length reports code 0.
        if (params != null && params.length == 1)
        {
            int id = nextRequestId();
            JAPIGroup passportGroup = ((PassportApi)ApiContext.getInstance().getPassportApi()).getApiGroup();
            Vector<String> args = new Vector<String>(3);
            // The agent type goes first and the caller's param second, so the argument order is
            // fixed by position, not by name.
            args.add(TVApiConfig.get().getPlatformType().getAgentType());
            args.add(params[0]);
            args.add(TVApiConfig.get().getPassportId());
            JAPIResult jr = new JAPIResult();
            passportGroup.callSync("gen_login_token", args, jr);
            logResult(apiName, id, jr);
            int httpCode = jr.getHttpCode();

            // Example: a request with id 3 that returns 200 logs the tag "TVLoginTokenApi id=3"
            // with the message "httpcode-200".
            ApiLog.log(apiName + " id=" + id, "httpcode-" + httpCode);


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
                        // Any non-A00000 code under HTTP 200 ends here, carrying the server's
                        // code.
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
