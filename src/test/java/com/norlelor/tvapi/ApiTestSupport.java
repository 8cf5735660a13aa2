package com.norlelor.tvapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApi;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.result.QuickLoginResult;
import com.norlelor.tvapi.tv3.result.UserInfoResult;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Starts the content server, runs the app's API start, and calls APIs on the test thread. */
public final class ApiTestSupport {
    private ApiTestSupport() {
    }

    /** The content server (port of the api_domain setting) and the API layer set up on the test's application. */
    public static ContentServer start() {
        ContentServer server = ContentServer.start(ContentServer.DEFAULT_PORT);
        ApiContext.initialize(RuntimeEnvironment.getApplication());
        return server;
    }

    /** The catalogue the server answers from. */
    public static JSONObject catalogue() throws Exception {
        return JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server-data/catalogue.json")),
                StandardCharsets.UTF_8));
    }

    /** Signs the catalogue's account in by QR code (the token marked scanned on the server); its authcookie. */
    public static String scanLogin(ContentServer server) throws ApiException {
        QuickLoginResult token = call(ITVApi.tvLoginTokenApi(), "TV");
        server.markScanned(token.data.token);
        UserInfoResult user = call(ITVApi.checkTokenLoginApi(), token.data.token);
        return user.getUser().authcookie;
    }

    /** Runs api on this thread: its result, or the ApiException it reported (thrown). */
    public static <T> T call(IApi<T> api, String... params) throws ApiException {
        final Object[] out = new Object[1];
        api.callSync(new IApiCallback<T>() {
            @Override
            public void onSuccess(T result) {
                out[0] = result;
            }

            @Override
            public void onException(ApiException e) {
                out[0] = e;
            }
        }, params);
        if (out[0] instanceof ApiException) {
            throw (ApiException) out[0];
        }
        return (T) out[0];
    }

    /** The ApiException api reports; fails when it succeeds. */
    public static ApiException failure(IApi<?> api, String... params) {
        try {
            Object result = call(api, params);
            throw new AssertionError("expected a failure, got " + JSON.toJSONString(result));
        } catch (ApiException e) {
            return e;
        }
    }
}
