/*
 * Base class for request types whose JSON responses are parsed into a result class given by each
 * subclass. Loading the class runs a static block once, before any request. That block loads the
 * native library, picks a domain from the platform type, sends device identity data for pingback,
 * and picks baseUrl. Subclasses implement requestData. callAsync runs it on an executor thread and
 * callSync runs it on the caller's thread, and both turn any escaping Exception into an
 * ApiException passed to onException. Static helpers share class-wide state: the request counter,
 * the cached authorization value and baseUrl.
 */
package com.norlelor.tvapi.tv3;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.cert.AesUtil;
import com.norlelor.tvapi.cert.CertUtils;
import com.norlelor.tvapi.log.ApiLog;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.LauncherApi;
import com.norlelor.tvapi.tv3.task.TaskExecutor;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.tv3.result.RegisterResult;
import com.norlelor.tvapi.type.PlatformType;
import com.norlelor.universal.loader.juniversalloader.JUniversalLoader;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIDomainType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIExcutionData;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIFactory;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeData;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPINetCode;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPINetworkData;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class Api<T extends ApiResult> implements IApi<T> {
    /**
     * 服务地址
     */
    protected static String baseUrl = "https://api.service.example/api/";

    /**
     * Fetched once, at class load, from the ApiContext singleton and shared by every subclass.
     */
    protected final static LauncherApi requestHelper = ApiContext.getInstance().getLauncherApi();
    /**
     * request id range
     */
    private static int requestCounter = 0;

    /**
     * Ends true whenever the native library links, even if pingback initialization reports
     * failure; it is false only after an UnsatisfiedLinkError.
     */
    private static boolean initialized = false;

    /**
     * data需要的数据结构信息
     */
    protected Class<T> dataClass;

    /**
     * 初始化结果，检查是否成功
     */
    static {
        // Runs when the class is first initialized, so TVApiConfig must already hold a context and
        // identity values by then.
        if (!initialized) {
            try {
                // If the native library cannot be linked, the UnsatisfiedLinkError is caught below
                // and the domain and pingback setup are skipped.
                JUniversalLoader.LoadUniversalLibrary(TVApiConfig.get().getContext(), true, true, true, true);
                TVApiConfig config = TVApiConfig.get();


                // The Taiwan platform selects the GALA domain type; every other platform selects
                // PTQY.
                if (TVApiConfig.get().getPlatformType() == PlatformType.TAIWAN) {
                    JAPIFactory.initializeAPI(JAPIDomainType.JAPI_Domain_Type_GALA);
                } else {
                    JAPIFactory.initializeAPI(JAPIDomainType.JAPI_Domain_Type_PTQY);
                }


                JAPIInitializeData data = new JAPIInitializeData();
                data.pStrFirstPlatform = "3";
                data.pStrSecondPlatform = "31";
                data.pStrFirstProduct = "312";

                data.pStrUniqueID = config.getAnonymity(); // 必要参数

                data.pStrClientVersion = config.getApkVersion(); // 必要参数
                data.pStrClientUUID = config.getUuid(); // 必要参数
                // Spaces in the device model become hyphens, so "Mi Box 3" is sent as "Mi-Box-3".
                data.pStrHardwareVersion = android.os.Build.MODEL.replace(" ", "-"); // 必要参数
                data.pStrDeviceID = config.getPassportId(); // 必要参数
                data.pStrSystemVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);

                // A false return is only logged as a warning; it does not stop initialization.
                boolean ret = JAPIFactory.initializePingback(data);
                if (!ret) {
                    initialized = false;
                    ApiLog.warn("UniversalApiManager", "initialize pingback failed!");
                }
                initialized = true;


            } catch (UnsatisfiedLinkError e) {
                // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch;
                // any other throwable escaping this block fails class initialization.
                initialized = false;
                e.printStackTrace();
            }
            // Runs after the try/catch, so baseUrl is set even when the native library failed to
            // load; it depends only on whether the "TVAPIDebug" tag is loggable at DEBUG.
            if (Log.isLoggable("TVAPIDebug", Log.DEBUG)) {
                baseUrl = "http://10.16.94.198/api/";
            } else {
                baseUrl = "https://api.service.example/api/";
            }
        }
    }

    public Api(Class<T> clazz) {
        // parseResult later deserializes responses into this class.
        dataClass = clazz;
    }

    /**
     * io线程中调用接口并回调结果
     *
     * @param callback
     * @param params
     */
    @Override
    public void callAsync(final IApiCallback<T> callback, final String... params) {

        // requestData and the callback both run on the executor's thread, not the caller's, so
        // callbacks that touch UI must switch threads themselves.
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    requestData(callback, params);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any Exception is reported as an ApiException with 200 and the generic code
                    // "-101"; the callback must not be null, or this line throws inside the
                    // worker.
                    callback.onException(new ApiException(200, ERROR_CODE_GENERIC, e));
                }
            }
        });
    }

    /**
     * 当前线程中调用接口返回结果
     *
     * @param callback
     * @param params
     */
    @Override
    public void callSync(IApiCallback<T> callback, String... params) {
        try {
            // Blocks the calling thread until requestData returns; exceptions are mapped the same
            // way as in callAsync.
            requestData(callback, params);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onException(new ApiException(200, ERROR_CODE_GENERIC, e));
        }
    }

    /**
     * Subclasses perform the request and report through the callback; exceptions they throw are
     * caught by callAsync and callSync.
     */
    protected abstract void requestData(IApiCallback<T> callback, String... params);

    private final static String CHARSET = "utf-8";
    private static String HEADER_AUTHORIZATION = "Authorization";
    private static String ERROR_CODE_TOKEN = "-1010";
    private static String ERROR_CODE_GENERIC = "-101";

    /**
     * Filled lazily from the register cache by buildAuthorizationHeader and kept until it is
     * reset.
     */
    protected static String authorization = null;

    /**
     * 对与japi 请求的url，格式化param的值为utf-8编码
     *
     * @param url
     * @param args
     * @return
     */
    private static String formatUrl(String url, String[] args) {
        // With no arguments the template is returned as it is, and any placeholders stay in it.
        if (null == args || 0 == args.length)
            return url;

        String params[] = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            // Each argument is URL-encoded as UTF-8, and a null argument becomes "". For example,
            // "a b&c" becomes "a+b%26c".
            params[i] = urlEncode(args[i]);
        }
        // Placeholders are filled in order; too few arguments for the template makes String.format
        // throw, and extra ones are ignored.
        url = String.format(url, (Object[]) params);

        return url;
    }

    /**
     * 转成url
     *
     * @param value
     * @return
     */
    private static String urlEncode(String value) {
        if (null != value) {
            try {
                return URLEncoder.encode(value, CHARSET);
            } catch (UnsupportedEncodingException e) {
                // On an encoding failure the method falls through and returns "", just as for null
                // input.
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 有需要调用接口即判断
     */
    protected final void registerIfNeeded() {
        // Registration runs synchronously on the current thread and only when no register cache is
        // available. Both callbacks ignore their argument, so a failed registration does not stop
        // the caller.
        if (!ApiDataCache.getRegisterDataCache().isRegisterCacheAvailable()) {
            //如果没有注册缓存，就发起一次注册请求
            ITVApi.registerApi().callSync(new IApiCallback<RegisterResult>() {
                @Override
                public void onSuccess(RegisterResult apiResult) {
                }

                @Override
                public void onException(ApiException e) {
                }
            });
        }
    }

    /**
     * 添加注册的header信息(Authorization)
     *
     * @return
     */
    private static String buildAuthorizationHeader() {
        // The register cache is read only while the cached value is null or empty; once it is
        // non-empty it is reused as is.
        if (authorization == null || authorization.isEmpty()) {
            authorization = ApiDataCache.getRegisterDataCache().getAuthorization();
        }
        // The result has the form "Authorization:" followed by the value.
        return HEADER_AUTHORIZATION + ":" + authorization;

    }

    /**
     * 获得chanllenge id
     *
     * @return
     */
    protected static int nextRequestId() {
        // Wrapping before the increment keeps ids from 1 to Integer.MAX_VALUE, never 0 or
        // negative; after MAX_VALUE the next id is 1.
        if (requestCounter == Integer.MAX_VALUE) {
            requestCounter = 0;
        }
        requestCounter++;
        return requestCounter;
    }

    /**
     * 切换到test server存需要
     *
     * @param url
     * @return
     */
    private static String toServerUrl(String url) {
        if (TVApiConfig.get().getPlatformType() == PlatformType.TAIWAN) {
            url = url.replace(".service.example", "tw.i" + TVApi.getTVApiProperty().getDomain());
        }
        // Runs after the Taiwan rewrite, so a URL already rewritten no longer contains the
        // production prefix and is left unchanged here.
        if (TVApiConfig.get().getServer().contains("test")) {
            url = url.replace("https://api.service.example/api/", "http://10.16.94.198/api/");
        }
        return url;
    }

    /**
     * 字符串解析成result
     *
     * @param string
     * @return
     * @throws JSONException
     */
    protected final T parseResult(String string) throws JSONException {
        final T result;
        // Malformed JSON throws JSONException to the caller; callSync and callAsync then turn it
        // into an ApiException if it escapes requestData.
        result = JSON.parseObject(string, dataClass);
        return result;
    }


    /**
     * 证书错误处理
     *
     * @param netCode
     */
    private static void handleCertError(JAPINetCode netCode) {
        // Only the certificate-error code acts. The existing file at the cert path is deleted
        // before ensureCertFile is called, so that call cannot find the old file.
        if (netCode == JAPINetCode.JAPI_NET_CODE_CERT_ERROR) {
            String cert = CertUtils.getCertPath();
            if (null != cert && !"".equals(cert)) {
                final File certFile = new File(cert);
                if (certFile.exists()) {
                    certFile.delete();
                }
            }
            CertUtils.ensureCertFile();
        }
    }

    /**
     * header和url和code和response
     *
     * @param id     chanllenge id
     * @param result 结果数据
     */
    protected static void logResult(String TAG, int id, JAPIResult result) {
        // Request details are logged before the response, under the same id, so the lines for one
        // call can be paired.
        logRequestInfo(TAG, id, result);
        logResponse(TAG, id, result);
    }

    /**
     * header和url
     *
     * @param TAG
     * @param id
     * @param result
     */
    protected static void logRequestInfo(String TAG, int id, JAPIResult result) {
        if (null != result.getExecutionData()) {
            final JAPIExcutionData excutionData = result.getExecutionData();
            final int count = excutionData.network_try_count;
            // One line per network attempt, reading network_try_count entries from
            // networkDataItems; each line shows that attempt's time and the final URL.
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    final JAPINetworkData networkData = excutionData.networkDataItems.get(i);
                    ApiLog.debug(TAG + " id=" + id + ", httpcode=" + result.getHttpCode(), "time-" + i + "-" + networkData.total_time_ms + "ms, url-" + result.getUrl());
                }
            }
        }
        if (null != result.getRequestHeader()) {
            ApiLog.debug(TAG + " id=" + id, "header-" + result.getRequestHeader());
        }
    }

    /**
     * @param TAG
     * @param id
     * @param result
     */
    protected static void logResponse(String TAG, int id, JAPIResult result) {
        if (null != result.getExecutionData()) {
            final JAPIExcutionData excutionData = result.getExecutionData();
            final int count = excutionData.network_try_count;
            // With execution data, each attempt's own response is logged; without it, only the
            // result's overall response is logged.
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    final JAPINetworkData networkData = excutionData.networkDataItems.get(i);
                    ApiLog.debug(TAG + " id=" + id + ", httpcode=" + result.getHttpCode(), "time-" + i + "-" + networkData.total_time_ms + "ms, response-" + networkData.response);
                }
            }
        } else {
            ApiLog.debug(TAG + " id=" + id + ", httpcode=" + result.getHttpCode(), "response-" + result.getResponse());
        }
    }

    /**
     * 加密
     *
     * @param content
     * @return
     */
    protected static String encrypt(String content) {
        String result = "";
        // Null or empty content returns "" without encrypting, and an exception from AesUtil also
        // yields "". The key comes from the register cache, so registration should already have
        // taken place.
        if (content != null && !content.isEmpty()) {
            try {
                result = AesUtil.encrypt(content, ApiDataCache.getRegisterDataCache().getENCRYPTKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
