/*
 * Supplies per-request data for the launcher's register item, a POST request: the body comes from
 * RegisterRequestBody and is logged, and the only header is a Request-Id built from the endpoint,
 * with no Authorization.
 */
package com.norlelor.tvapi.tv3.api2;

import android.util.Log;

import com.norlelor.tvapi.tv3.api.RegisterRequestBody;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class RegisterItemCallback extends JAPIItemCallback {

  private LauncherApi launcherApi;

  RegisterItemCallback(LauncherApi launcherApi) {
    super();
    this.launcherApi = launcherApi;
  }

  @Override
  public final Vector<String> buildUrlParameters(Vector<String> params) {
    return params;
  }

  @Override
  public final String buildPostParameters(Vector<String> bodyParamsKeys) {
    // The body is built whole by RegisterRequestBody, so the body keys passed in are ignored.
    String body = RegisterRequestBody.build();

    Log.d("RegisterApi", "body-" + body);

    return body;
  }

  @Override
  public final Map<String, String> buildHeaderParameters(Vector<String> bodyParamsKeys, String endpoint) {
    Map<String, String> headers = new HashMap<String, String>(1);
    headers.put("Request-Id", LauncherApi.generateRequestId(endpoint));
    return headers;
  }
}
