/*
 * Queries VIP type data with the "vip_users_viptypes" call on the VIP API group. The callback
 * receives the parsed VipUserResult together with its raw response text. requestData needs exactly
 * two caller strings. It puts the project source, apk version, passport id and a fresh random id
 * first, then the two strings. Unlike VipUserApi, no platform-dependent type string is added.
 * Status 0 maps to -50, status 200 succeeds only with code "A00000", and other statuses pass
 * through. Log entries are tagged "VipUserApi", the same tag VipUserApi uses.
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
import com.norlelor.tvapi.tv3.api2.VipApiGroup;
import com.norlelor.tvapi.tv3.result.VipUserResult;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.UUID;
import java.util.Vector;

/**
 * The success path casts T to VipUserResult, so clazz must name VipUserResult or a subclass.
 */
public final class VipUserViptypesApi<T extends ApiResult> extends Api<T>
{
      public VipUserViptypesApi(Class<T> clazz)
      {
                        super(clazz);
                    }

      @Override
      protected final void requestData(IApiCallback<T> callback, String... params_in)
      {
                        // Exactly two strings are required. Any other count, or null, yields
                        // ApiException code 0.
                        if (params_in != null && params_in.length == 2)
                          {
                                                    // Passed to logResult below so the entry matches
                                                    // this request.
                                                    int nRequestId = nextRequestId();
                                                    // The cast needs getVipApiGroup to return a
                                                    // VipApiGroup.
                                                    JAPIGroup group = ((VipApiGroup)ApiContext.getInstance().getVipApiGroup()).getGroup();
                                                    // Six elements: four from configuration and
                                                    // generation, then the caller's two strings in
                                                    // order.
                                                    Vector<String> vector = new Vector<String>(6);
                                                    vector.add(TVApiProject.getConfig(TVApiConfig.get().getPlatformType()).getSrc());
                                                    vector.add(TVApiConfig.get().getApkVersion());
                                                    vector.add(TVApiConfig.get().getPassportId());
                                                    // A new UUID per call with hyphens stripped. For
                                                    // example, 00112233-4455-6677-8899-aabbccddeeff
                                                    // gives gitv_00112233445566778899aabbccddeeff.
                                                    vector.add("gitv_" + UUID.randomUUID().toString().replaceAll("-", ""));
                                                    // params_in[0] is sent fifth and params_in[1] sixth.
                                                    // Swapping them changes the request.
                                                    vector.add(params_in[0]);
                                                    vector.add(params_in[1]);
                                                    JAPIResult result = new JAPIResult();
                                          // result is read right after this returns, so the call
                                          // must have filled it.
                                          group.callSync("vip_users_viptypes", vector, result);
                                                    int nCode = result.getHttpCode();
                                                    // The tag is the literal "VipUserApi", not this
                                                    // class's simple name.
                                                    logResult("VipUserApi", nRequestId, result);
                                                    // No HTTP status at all is reported with the fixed
                                                    // code -50.
                                                    if (nCode == 0)
                                                          {
                                                                                        callback.onException(new ApiException(-50, new Exception("network error!")));
                                                                                    }
                                                      else if (nCode == 200)
                                                          {
                                                                                        try
                                                                                          {
                                                                                                                        // The raw text is kept so it can be stored on the
                                                                                                                        // result after parsing.
                                                                                                                        String userInfo = result.getResponse();
                                                                                                                        T apiResult = parseResult(userInfo);
                                                                                                                        // Only the exact code "A00000" counts as success.
                                                                                                                        if ((apiResult != null) && (apiResult.code.equals("A00000")))
                                                                                                                          {
                                                                                                                                                        // The raw IApiCallback cast below passes the
                                                                                                                                                        // VipUserResult where T is expected.
                                                                                                                                                        VipUserResult vipUserResult = (VipUserResult)apiResult;
                                                                                                                                                        vipUserResult.response = userInfo;
                                                                                                                                                        ((IApiCallback)callback).onSuccess(vipUserResult);
                                                                                                                                                    }
                                                                                                                          else
                                                                                                                          {
                                                                                                                                                        // A null parse result sends an empty code. Otherwise
                                                                                                                                                        // the parsed code goes with HTTP 200.
                                                                                                                                                        String code = apiResult != null ? apiResult.code : "";
                                                                                                                                                        callback.onException(new ApiException(nCode, code, new Exception("http code = " + nCode)));
                                                                                                                          }
                                                                                                                                    }
                                                                                              catch (JSONException e)
                                                                                                  {
                                                                                                                        // Malformed JSON is reported with the HTTP code and
                                                                                                                        // "-100".
                                                                                                                        callback.onException(new ApiException(nCode, "-100", new Exception("json parse error!")));
                                                                                                                    }
                                                                    }
                                                      else
                                                          {
                                                                                        // Other statuses are passed on as the numeric code.
                                                                                        callback.onException(new ApiException(nCode, new Exception("http code = " + nCode)));
                                                                                    }
                          }
                        else
                          {
                      // A wrong count ends here as well as a null array.
                      callback.onException(new ApiException(0, new Exception("params should not be null")));
                          }
                  }
    }
