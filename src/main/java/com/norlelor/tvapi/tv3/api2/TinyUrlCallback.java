/*
 * Builds requests for the tinyurl POST item: the two caller values become a JSON body, the path
 * needs no URL values, and only a Request-Id header is sent.
 */
package com.norlelor.tvapi.tv3.api2;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.log.ApiLog;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class TinyUrlCallback extends JAPIItemCallback {
  private ItvUniversalApi api;

    TinyUrlCallback(ItvUniversalApi api) {
    this.api = api;
  }

  @Override
  public final String buildPostParameters(Vector<String> parameters)
  {
    String body = "";
    // Anything other than exactly two values, or null, leaves the body empty; for example [abc,
    // 60] gives a JSON object with url abc and expire 60.
    if ((parameters != null) && (parameters.size() == 2)) {
      JSONObject json = new JSONObject();
      json.put("url", parameters.get(0));
      json.put("expire", parameters.get(1));
      body = json.toJSONString();
      ApiLog.log("TinyUrlApi", "body-" + body);
    }
    return body;
  }

  @Override
  public final Vector<String> buildUrlParameters(Vector<String> parameters) {
    return null;
  }

  @Override
  public final Map<String, String> buildHeaderParameters(Vector<String> parameters, String fullUrl)
  {
    // Unlike the other callbacks, no Authorization header is added.
    Map<String, String> headerDict = new HashMap<>(1);
    headerDict.put("Request-Id", ItvUniversalApi.generateRequestId(fullUrl));
    return headerDict;
  }
}
