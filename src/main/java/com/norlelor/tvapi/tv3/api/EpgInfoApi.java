/*
 * Sends the single caller parameter and the register cache's DRM enable flag as text to the
 * universal group's synchronous "epginfo" call, reporting the reply through the callback. HTTP 200
 * with a parsed code that is empty or "0" succeeds; failures other than a missing reply are also
 * saved with TVApiRecordLog.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.log.TVApiRecordLog;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.ItvUniversalApi;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class EpgInfoApi<T extends ApiResult> extends Api<T> {

	public EpgInfoApi(Class<T> cls) {
		super(cls);
	}

	@Override
	protected final void requestData(final IApiCallback<T> callback, String... params) {
		// Null or a count other than one fails with code 0 before any call.
		if (params == null || params.length != 1) {
			callback.onException(new ApiException(0, new Exception("params list size should be 1")));
			return;
		}

		int reqid = nextRequestId();

		Vector<String> list = new Vector<String>(2);
		list.add(params[0]);
		// The flag is read from ApiDataCache at request time and sent in its String.valueOf form.
		list.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));
		ItvUniversalApi apiGroup = (ItvUniversalApi) ApiContext.getInstance().getItvUniversalApi();
		JAPIGroup group = apiGroup.getGroup();
		JAPIResult response = new JAPIResult();

		group.callSync("epginfo", list, response);
		logResult("EpgInfoApi", reqid, response);
		int httpCode = response.getHttpCode();

		// HTTP 0 is reported as -50 and, unlike other failures, is not saved to the record log.
		if(httpCode == 0){
			callback.onException(new ApiException(-50, new Exception("network error!")));
		}else if(httpCode == 200){
			try {
				T result = parseResult(response.getResponse());
				int errorCode = 0;
				if(result != null && (result.code.isEmpty() || result.code.equals("0"))){
					callback.onSuccess(result);
				}else{
					errorCode = httpCode;
				    // Saved with the result code, or with "" when parsing gave null.
				    TVApiRecordLog.saveLogs(response.getUrl(), response.getResponse(), result == null ? "" : result.code);
					callback.onException(new ApiException(errorCode, result == null ? "" : result.code,
							new Exception("http code = "+errorCode)));
				}
			} catch (JSONException e) { //parse json exception
				// A parse error is saved with the HTTP code as text, for example "200", and
				// reported as server code "-100".
				TVApiRecordLog.saveLogs(response.getUrl(), response.getResponse(), String.valueOf(httpCode));
				callback.onException(new ApiException(httpCode, "-100",
						new Exception("json parse error!")));
			}
		} else {
			TVApiRecordLog.saveLogs(response.getUrl(), response.getResponse(), String.valueOf(httpCode));
			callback.onException(new ApiException(httpCode, new Exception("http code = "+httpCode)));
		}
	}
}
