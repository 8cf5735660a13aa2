/*
 * Sends a "new_device" request with two caller values through the universal API group and reports
 * the outcome to the callback. The call is synchronous: the request is made, the HTTP status is
 * checked, then the body is parsed into T and its code decides between onSuccess and onException.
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

/**
 * 新设备上报 (new_device)
 * <p>An empty code or code "0" in the parsed result means success.</p>
 */
public final class NewDeviceApi<T extends ApiResult> extends Api<T> {
	
	public NewDeviceApi(Class<T> type) {
		super(type);
	}
	
	/**
	 * @param callback call back
	 * @param params exactly two request parameters
	 */
	@Override
	protected final void requestData(IApiCallback<T> callback, String... params) {
		// A null array or any count other than two fails at once with code 0, before a request id
		// is taken.
		if (params == null || params.length != 2) {
			callback.onException(new ApiException(0,
					new Exception("params list size should be 2")));
			return;
		}
		int apiId = nextRequestId();
		Vector<String> arrayList = new Vector<>(2);
		arrayList.add(params[0]);
		arrayList.add(params[1]);

		JAPIGroup group = ((ItvUniversalApi)ApiContext
				.getApi().getUniversalApi()).getGroup();
		JAPIResult result = new JAPIResult();
		group.callSync("new_device", arrayList, result);
		logResult("NewDeviceApi", apiId, result);
		
		int httpCode = result.getHttpCode();
		// A status of 0 means no HTTP response came back, so it is reported as -50 rather than as
		// a status.
		if (httpCode == 0) {
			callback.onException(new ApiException(-50,
					new Exception("network error!")));
			return;
		}
		if (httpCode != 200) {
			callback.onException(new ApiException(httpCode,
					new Exception("http code = " + httpCode)));
			return;
		}
		try {
			T data = parseResult(result.getResponse());
			// Success needs a parsed object whose code is empty or "0"; any other code, such as
			// "1", is passed on as the error code.
			if (data == null || (!data.code.isEmpty() && !data.code.equals("0"))) {
				callback.onException(new ApiException(httpCode, ((data == null) ? "" : data.code),
						new Exception("http code = " + httpCode)));
				return;
			}
			callback.onSuccess(data);
		} catch (JSONException e) {
			callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
		}
	}
}
