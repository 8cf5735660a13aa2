/*
 * Queries VIP user data with the "vip_users" call on the VIP API group. It hands the parsed
 * VipUserResult, together with the raw response text, to the callback. requestData needs exactly
 * one caller string and builds a six-element request: project source, apk version, passport id, a
 * freshly generated random id, a platform-dependent type string, and finally the caller string.
 * Status 0 maps to a -50 network exception, status 200 succeeds only with code "A00000", and other
 * statuses pass through as the exception code. Each call generates a new random id.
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
import com.norlelor.tvapi.type.PlatformType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.UUID;
import java.util.Vector;

/**
 * The success path casts T to VipUserResult, so clazz must name VipUserResult or a subclass.
 * Otherwise a successful response throws ClassCastException.
 */
public final class VipUserApi<T extends ApiResult> extends Api<T>
{
      public VipUserApi(Class<T> clazz)
      {
                        super(clazz);
                    }

      @Override
      protected final void requestData(IApiCallback<T> callback, String... params_in)
      {
                        // Exactly one string is required. Null, an empty array or two strings
                        // yield ApiException code 0.
                        if (params_in != null && params_in.length == 1)
                          {
                                                    // The id ties the logResult entry below to this
                                                    // request.
                                                    int nRequestId = nextRequestId();
                                                    // The cast needs getVipApiGroup to return a
                                                    // VipApiGroup.
                                                    JAPIGroup group = ((VipApiGroup)ApiContext.getInstance().getVipApiGroup()).getGroup();
                                                    Vector<String> vector = new Vector<String>(6);
                                                    // The six elements keep a fixed order, with
                                                    // params_in[0] last, after the platform-dependent
                                                    // type string.
                                                    vector.add(TVApiProject.getConfig(TVApiConfig.get().getPlatformType()).getSrc());
                                                    vector.add(TVApiConfig.get().getApkVersion());
                                                    vector.add(TVApiConfig.get().getPassportId());
                                                    // The prefix plus a UUID with its hyphens removed.
                                                    // For example, 123e4567-e89b-12d3-a456-426614174000
                                                    // becomes gitv_123e4567e89b12d3a456426614174000,
                                                    // which is 37 characters.
                                                    vector.add("gitv_" + UUID.randomUUID().toString().replaceAll("-", ""));
                                                    // Only PlatformType.TAIWAN sends "vt003". Every
                                                    // other platform type goes through the else branch
                                                    // and sends "vt011".
                                                    if (TVApiConfig.get().getPlatformType() == PlatformType.TAIWAN)
                                                          {
                                                                                        vector.add("vt003");
                                                                                    }
                                                      else
                                                          {
                                                                                        vector.add("vt011");
                                                                                    }

                                                    // The caller's only string is the sixth and last
                                                    // element.
                                                    vector.add(params_in[0]);
                                                    JAPIResult result = new JAPIResult();
                                          // result is read right after this returns, so the call
                                          // must have filled it.
                                          group.callSync("vip_users", vector, result);
                                                    // The status is read before logging, but logging
                                                    // runs on every path.
                                                    int nCode = result.getHttpCode();
                                                    logResult(VipUserApi.class.getSimpleName(),nRequestId, result);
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
                                                                                                                        // Kept in a local so the same text is parsed and
                                                                                                                        // then stored on the result.
                                                                                                                        String userInfo = result.getResponse();
                                                                                                                        T apiResult = parseResult(userInfo);
                                                                                                                        // Only the exact code "A00000" counts as success.
                                                                                                                        if ((apiResult != null) && (apiResult.code.equals("A00000")))
                                                                                                                          {
                                                                                                                                                        // The raw IApiCallback cast below passes the
                                                                                                                                                        // VipUserResult where T is expected.
                                                                                                                                                        VipUserResult vipUserResult = (VipUserResult)apiResult;
                                                                                                                                                        // The callback gets the parsed fields and the
                                                                                                                                                        // unparsed text together.
                                                                                                                                                        vipUserResult.response = userInfo;
                                                                                                                                                        ((IApiCallback)callback).onSuccess(vipUserResult);
                                                                                                                                                    }
                                                                                                                          else
                                                                                                                          {
                                                                                                                                                        // Example: status 200 with code "Q00311" yields
                                                                                                                                                        // ApiException(200, "Q00311", ...). A null parse
                                                                                                                                                        // result gives an empty code.
                                                                                                                                                        String code = apiResult != null ? apiResult.code : "";
                                                                                                                                                        callback.onException(new ApiException(nCode, code, new Exception("http code = " + nCode)));
                                                                                                                          }
                                                                                                                                    }
                                                                                              catch (JSONException e)
                                                                                                  {
                                                                                                                        // Parse failures keep the HTTP code and add the
                                                                                                                        // string code "-100".
                                                                                                                        callback.onException(new ApiException(nCode, "-100", new Exception("json parse error!")));
                                                                                                                    }
                                                                    }
                                                      else
                                                          {
                                                                                        // Any other status, such as 502, becomes the numeric
                                                                                        // exception code.
                                                                                        callback.onException(new ApiException(nCode, new Exception("http code = " + nCode)));
                                                                                    }
                          }
                        else
                          {
                      // Also reached when the count is wrong, not only for null.
                      callback.onException(new ApiException(0, new Exception("params should not be null")));
                          }
                  }
    }
