/*
 * Sends the "pageinfo" request: eight caller values plus the passport id and DRM flag form a
 * ten-value list sent synchronously through the universal API group. A 200 response is handed back
 * unparsed as the result string of a PageInfoResult; any other outcome goes to onException.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.ItvUniversalApi;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.tv3.result.PageInfoResult;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

/**
 * 页面数据接口 (pageinfo)
 * <p>The raw json response is returned in a {@link PageInfoResult}.</p>
 */
public final class PageInfoApi<T extends ApiResult> extends Api<T> {

	public PageInfoApi(Class<T> type) {
		super(type);
	}

	/**
	 * 加载数据
	 *
	 * @param callback callback
	 * @param params at least 8 request parameters; passport id and drm flag are
	 * inserted between them
	 */
	@Override
	protected final void requestData(IApiCallback<T> callback, String... params) {
		// Called before the request id is taken and before params are checked, so it runs even for
		// rejected calls.
		registerIfNeeded();
		int apiId = nextRequestId();
		if (params == null || params.length < 8) {
			callback.onException(new ApiException(0,
					new Exception("params are wrong")));
			return;
		}
		final JAPIGroup group = ((ItvUniversalApi)ApiContext
				.getApi().getUniversalApi()).getGroup();
		// Resulting order: params 0–5, passport id at index 6, params 6–7, DRM flag at index 9;
		// values past params[7] are dropped.
		Vector<String> vector = new Vector<String>(10);
		vector.add(params[0]);
		vector.add(params[1]);
		vector.add(params[2]);
		vector.add(params[3]);
		vector.add(params[4]);
		vector.add(params[5]);
		vector.add(TVApiConfig.get().getPassportId());
		vector.add(params[6]);
		vector.add(params[7]);
		vector.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));
		final JAPIResult result = new JAPIResult();
		group.callSync("pageinfo", vector, result);
		logRequestInfo("PageInfoApi", apiId, result);
		int httpCode = result.getHttpCode();
		// 0 means no HTTP status came back and maps to -50; other non-200 statuses are passed
		// through as the error code.
		if (httpCode == 0) {
			callback.onException(new ApiException(-50,
					new Exception("network error!")));
			return;
		}
		if (httpCode != 200) {
			logResponse("PageInfoApi", apiId, result);
			callback.onException(new ApiException(httpCode,
					new Exception("http code = " + httpCode)));
			return;
		}
		try {
			// The raw cast lets a PageInfoResult reach onSuccess whatever T the caller chose.
			PageInfoResult data = new PageInfoResult();
			data.result = result.getResponse();
			((IApiCallback) callback).onSuccess(data);
		} catch (JSONException e) {
			callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
		}
	}

}
