/*
 * Fetches user information through the passport API group's "user_info" call, hands the parsed
 * result to the callback, and keeps the raw response text on it. requestData accepts one or more
 * strings. With one, the platform agent type is sent first and the string second. With more, the
 * first two strings are sent as given. Both forms then add the passport id and the project source.
 * After the callback has been called, a certificate error reported by the call deletes the file at
 * CertUtils.getCertPath and then calls CertUtils.ensureCertFile.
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
import com.norlelor.tvapi.tv3.result.UserInfoResult;
import com.norlelor.tvapi.cert.CertUtils;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPINetCode;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.io.File;
import java.util.Vector;

/**
 * The success path casts T to UserInfoResult, so clazz must name UserInfoResult or a subclass. Any
 * other result type throws ClassCastException once a response with code "A00000" arrives.
 */
public final class UserInfoApi<T extends ApiResult> extends Api<T>
{
      public UserInfoApi(Class<T> clazz)
      {
                        super(clazz);
                    }

      @Override
      protected final void requestData(IApiCallback<T> callback, String... params_in)
      {
                        // Only a null or empty array is rejected here, with ApiException code 0.
                        // Any length of one or more passes.
                        if ((params_in != null) && (params_in.length > 0))
                          {
                                                    // Used by logResult so the log entry matches this
                                                    // request.
                                                    int nRequestId = nextRequestId();
                                                    // The passport group is reached through getApiGroup,
                                                    // not getGroup. The cast needs getPassportApi to
                                                    // return a PassportApi.
                                                    JAPIGroup group = ((PassportApi)ApiContext.getInstance().getPassportApi()).getApiGroup();
                                                    // Both branches add exactly four elements. Only the
                                                    // first two differ between them.
                                                    Vector<String> vector = new Vector<String>(4);
                                                    // Example: ("tok") gives [agentType, "tok",
                                                    // passportId, src]. ("a", "tok", "x") gives ["a",
                                                    // "tok", passportId, src], and "x" is never sent.
                                                    if (params_in.length == 1)
                                                          {
                                                                                        vector.add(TVApiConfig.get().getPlatformType().getAgentType());
                                                                                        vector.add(params_in[0]);
                                                                                        // The passport id and project source fill positions
                                                                                        // three and four in both branches, so the call
                                                                                        // always sees them in the same place.
                                                                                        vector.add(TVApiConfig.get().getPassportId());
                                                                                        vector.add(TVApiProject.getConfig(TVApiConfig.get().getPlatformType()).getSrc());
                                                                                    }
                                                      else
                                                          {
                                                                                        // With two or more strings the caller supplies the
                                                                                        // first element, which the single-string form fills
                                                                                        // with the agent type.
                                                                                        vector.add(params_in[0]);
                                                                                        vector.add(params_in[1]);
                                                                                        vector.add(TVApiConfig.get().getPassportId());
                                                                                        vector.add(TVApiProject.getConfig(TVApiConfig.get().getPlatformType()).getSrc());
                                                                                    }

                                                    JAPIResult result = new JAPIResult();
                                          // Fields of result are read right after this returns, so
                                          // the call must have filled them by then.
                                          group.callSync("user_info", vector, result);
                                                    // Logged before the status is read, so failures are
                                                    // logged too.
                                                    logResult(UserInfoApi.class.getSimpleName(),nRequestId, result);
                                                    int nCode = result.getHttpCode();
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
                                                                                                                        // The raw text is kept in a local so the same string
                                                                                                                        // can be both parsed and stored on the result.
                                                                                                                        String userInfo = result.getResponse();
                                                                                                                        T apiResult = parseResult(userInfo);
                                                                                                                        // Only the exact code "A00000" counts as success for
                                                                                                                        // this call.
                                                                                                                        if ((apiResult != null) && (apiResult.code.equals("A00000")))
                                                                                                                          {
                                                                                                                                                        // The raw IApiCallback cast below lets a
                                                                                                                                                        // UserInfoResult be passed where IApiCallback<T>
                                                                                                                                                        // expects T.
                                                                                                                                                        UserInfoResult userInfoResult = (UserInfoResult)apiResult;
                                                                                                                                                        // The callback receives both the parsed fields and
                                                                                                                                                        // the exact text they were parsed from.
                                                                                                                                                        userInfoResult.response = userInfo;
                                                                                                                                                        ((IApiCallback)callback).onSuccess(userInfoResult);
                                                                                                                                                    }
                                                                                                                          else
                                                                                                                          {
                                                                                                                                                        // Example: status 200 with code "P00001" yields
                                                                                                                                                        // ApiException(200, "P00001", ...). A null parse
                                                                                                                                                        // result gives an empty code.
                                                                                                                                                        String code = apiResult != null ? apiResult.code : "";
                                                                                                                                                        callback.onException(new ApiException(nCode, code, new Exception("http code = " + nCode)));
                                                                                                                          }
                                                                                                                                    }
                                                                                              catch (JSONException e)
                                                                                                  {
                                                                                                                        // A body that fails to parse keeps the HTTP code and
                                                                                                                        // carries "-100".
                                                                                                                        callback.onException(new ApiException(nCode, "-100", new Exception(
                                                                                                                                                        "json parse error!")));
                                                                                                                    }
                                                                    }
                                                      else
                                                          {
                                                                                        // Statuses other than 0 and 200 are passed on as the
                                                                                        // numeric code.
                                                                                        callback.onException(new ApiException(nCode, new Exception("http code = " + nCode)));
                                                                                    }

                                                    // on a certificate error drop the cached certificate and set it up again
                                                    if (result.getApiCode() == JAPINetCode.JAPI_NET_CODE_CERT_ERROR)
                                                          {
                                                                                        // This block runs whatever the HTTP status was,
                                                                                        // including 0 and 200, and only after the callback
                                                                                        // has already been called for this request.
                                                                                        String certPath = CertUtils.getCertPath();
                                                                                        // A null or empty path skips the deletion, but
                                                                                        // ensureCertFile below is still called.
                                                                                        if ((certPath != null) && (!certPath.isEmpty()))
                                                                                          {
                                                                                                                        File file = new File(certPath);
                                                                                                                        // Deletion is tried only when the file exists.
                                                                                                                        if (file.exists())
                                                                                                                          {
                                                                                                                                                        file.delete();
                                                                                                                                                    }
                                                                                          }
                                                                                        // Called in every certificate-error case, including
                                                                                        // when no file was found or the path was empty.
                                                                                        CertUtils.ensureCertFile();
                                                                                    }
                          }
                        else
                          {
                      // The message mentions only null, but an empty array also ends here.
                      callback.onException(new ApiException(0, new Exception("params should not be null")));
                          }
                  }
    }
