/*
 * Builds the 24-value "page_data" request from 20 caller values plus four values taken from global
 * config, calls it synchronously through the helper's group, and hands the raw response body to
 * the callback inside a PageInfoResult without parsing it. Failures use the same code scheme as
 * the sibling page APIs, and each failure after the call is made also records the URL, body and
 * status through TVApiRecordLog.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.log.TVApiRecordLog;
import com.norlelor.tvapi.project.TVApiProject;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.tv3.result.PageInfoResult;
import com.norlelor.tvapi.type.PlatformType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

/**
 * 页面数据 (page_data)
 * <p>The raw json response is returned in a {@link PageInfoResult}.</p>
 */
public final class PageDataApi<T extends ApiResult> extends Api<T> {

	public PageDataApi(Class<T> type) {
		super(type);
	}

	/**
	 * 加载数据
	 *
	 * @param callback callback
	 * @param params at least 20 request parameters; passport id, drm flag, src and
	 * region are inserted between them
	 */
	@Override
	protected final void requestData(IApiCallback<T> callback, String... params) {
		// Runs before the parameter check, so it is invoked even for a call that is then rejected.
		registerIfNeeded();
		int apiId = nextRequestId();
		if (params == null || params.length < 20) {
			callback.onException(new ApiException(0,
					new Exception("params are wrong")));
			return;
		}
		JAPIGroup group = requestHelper.getGroup();
		PlatformType platform = TVApiConfig.get().getPlatformType();
		// Order matters: with 20 params the vector gets params 0–5, passport id (index 6), params
		// 6–7, drm flag (9), params 8–11, src (14), params 12–14, region (18), params 15–19, 24
		// entries in all; params past index 19 are ignored.
		Vector<String> vector = new Vector<String>(24);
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
		vector.add(params[8]);
		vector.add(params[9]);
		vector.add(params[10]);
		vector.add(params[11]);
		vector.add(TVApiProject.getConfig(platform).getSrc());
		vector.add(params[12]);
		vector.add(params[13]);
		vector.add(params[14]);
		// Region is "tw" only for the TAIWAN platform and "cn" for every other one.
		if (platform == PlatformType.TAIWAN) {
			vector.add("tw");
		} else {
			vector.add("cn");
		}
		vector.add(params[15]);
		vector.add(params[16]);
		vector.add(params[17]);
		vector.add(params[18]);
		vector.add(params[19]);

		JAPIResult result = new JAPIResult();
		group.callSync("page_data", vector, result);
		logRequestInfo("PageInfoApi", apiId, result);
		int httpCode = result.getHttpCode();
		// Status 0 means no HTTP response; it is recorded and reported as -50.
		if (httpCode == 0) {
			TVApiRecordLog.saveLogs(result.getUrl(), result.getResponse(),
					String.valueOf(httpCode));
			callback.onException(new ApiException(-50,
					new Exception("network error!")));
			return;
		}
		if (httpCode != 200) {
			logResponse("PageInfoApi", apiId, result);
			TVApiRecordLog.saveLogs(result.getUrl(), result.getResponse(),
					String.valueOf(httpCode));
			callback.onException(new ApiException(httpCode,
					new Exception("http code = " + httpCode)));
			return;
		}
		try {
			PageInfoResult data = new PageInfoResult();
			data.result = result.getResponse();
			((IApiCallback) callback).onSuccess(data);
		} catch (JSONException e) {
			TVApiRecordLog.saveLogs(result.getUrl(), result.getResponse(),
					String.valueOf(httpCode));
			callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
		}
	}

}
