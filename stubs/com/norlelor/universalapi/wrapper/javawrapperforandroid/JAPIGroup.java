/*
 * Stand-in for the native universal-API client's (libuniversalapi, JNI wrapper) request group: performs
 * the real HTTP request with HttpURLConnection instead of the native library.
 */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManagerFactory;

/**
 * Requests of one host. Each item's URL format is filled with its (URL-encoded) parameters, sent with
 * the group's common headers plus the item callback's headers and POST body, and tried again up to the
 * configured retry count when no HTTP answer comes back.
 */
public class JAPIGroup {
    private final JAPIGroupConfig mConfig;
    private final JAPIStrategyPassport mStrategy;
    private final Map<String, JAPIItemConfig> mItemConfigs = new HashMap<String, JAPIItemConfig>();
    private final Map<String, JAPIItemCallback> mItemCallbacks = new HashMap<String, JAPIItemCallback>();
    private boolean mUseStrategy;

    public JAPIGroup(JAPIGroupConfig config, Object unused, JAPIStrategyPassport strategy) {
        mConfig = config;
        mStrategy = strategy;
    }

    public void setUseStrategy(boolean useStrategy) {
        mUseStrategy = useStrategy;
    }

    public synchronized void createAPIItem(String name, JAPIItemConfig config, JAPIItemCallback callback) {
        mItemConfigs.put(name, config);
        mItemCallbacks.put(name, callback);
    }

    public void callSync(String name, JAPIResult result) {
        callSync(name, new Vector<String>(), result);
    }

    /** Runs item name with parameters and fills result; an unknown item leaves HTTP code 0. */
    public void callSync(String name, List<String> parameters, JAPIResult result) {
        JAPIItemConfig item;
        JAPIItemCallback callback;
        synchronized (this) {
            item = mItemConfigs.get(name);
            callback = mItemCallbacks.get(name);
        }
        result.executionData = new JAPIExcutionData();
        if (item == null) {
            result.apiCode = JAPINetCode.JAPI_NET_CODE_NETWORK_ERROR;
            return;
        }
        Vector<String> params = parameters instanceof Vector ? (Vector<String>) parameters : new Vector<String>(parameters);
        Vector<String> urlParams = callback != null ? callback.buildUrlParameters(params) : params;
        String path = fill(item.urlFormat, urlParams);
        String body = null;
        if (item.requestType == JAPIInitializeDataType.APIRequestType.APIRequestType_POST && callback != null) {
            body = callback.buildPostParameters(params);
        }
        List<String> hosts = new ArrayList<String>();
        hosts.add(mConfig.host);
        if (mUseStrategy && mStrategy != null && mStrategy.hosts != null) {
            for (String h : mStrategy.hosts) {
                if (!hosts.contains(h)) {
                    hosts.add(h);
                }
            }
        }
        for (String host : hosts) {
            String url = mConfig.scheme + "://" + host + "/" + path;
            Map<String, String> headers = new LinkedHashMap<String, String>();
            if (mConfig.commonHeader != null) {
                headers.putAll(mConfig.commonHeader);
            }
            Map<String, String> itemHeaders = callback != null ? callback.buildHeaderParameters(params, url) : null;
            if (itemHeaders != null) {
                headers.putAll(itemHeaders);
            }
            result.url = url;
            result.requestHeader = headers.toString();
            for (int attempt = 0; attempt <= mConfig.retryCount; attempt++) {
                if (request(url, item.requestType, headers, body, result)) {
                    return;
                }
            }
        }
    }

    /** One attempt; true when an HTTP answer came back. */
    private boolean request(String url, JAPIInitializeDataType.APIRequestType type, Map<String, String> headers,
                            String body, JAPIResult result) {
        long start = System.currentTimeMillis();
        JAPINetworkData data = new JAPINetworkData();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn instanceof HttpsURLConnection && mConfig.useCert && mConfig.certPath != null
                    && !mConfig.certPath.isEmpty()) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(trusting(mConfig.certPath).getSocketFactory());
            }
            conn.setConnectTimeout((int) mConfig.connectTimeoutMs);
            conn.setReadTimeout((int) mConfig.readTimeoutMs);
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (type == JAPIInitializeDataType.APIRequestType.APIRequestType_POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write((body != null ? body : "").getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            result.httpCode = code;
            result.response = in != null ? read(in) : "";
            result.apiCode = JAPINetCode.JAPI_NET_CODE_OK;
            data.response = result.response;
            return true;
        } catch (SSLException e) {
            result.apiCode = JAPINetCode.JAPI_NET_CODE_CERT_ERROR;
            return false;
        } catch (Exception e) {
            result.httpCode = 0;
            result.apiCode = JAPINetCode.JAPI_NET_CODE_NETWORK_ERROR;
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            data.total_time_ms = System.currentTimeMillis() - start;
            result.executionData.networkDataItems.add(data);
            result.executionData.network_try_count++;
        }
    }

    private static String fill(String format, Vector<String> params) {
        if (params == null || params.isEmpty()) {
            return format;
        }
        Object[] values = new Object[params.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = encode(params.get(i));
        }
        return String.format(format, values);
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /** An SSL context that trusts the certificates of the PEM file at certPath. */
    private static SSLContext trusting(String certPath) throws Exception {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(null, null);
        InputStream in = new FileInputStream(certPath);
        try {
            int i = 0;
            for (Certificate c : CertificateFactory.getInstance("X.509").generateCertificates(in)) {
                store.setCertificateEntry("ca" + i++, c);
            }
        } finally {
            in.close();
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        return context;
    }
}
