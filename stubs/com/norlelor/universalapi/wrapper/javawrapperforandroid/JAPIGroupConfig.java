/* Stand-in for the native universal-API client's (libuniversalapi, JNI wrapper) group configuration. */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import java.util.Map;

/** Host, scheme, certificate, retries and timeouts shared by every item of a group. */
public class JAPIGroupConfig {
    public Map<String, String> commonHeader;

    final String host;
    final String scheme;
    final boolean useCert;
    final String certPath;
    final int retryCount;
    final long connectTimeoutMs;
    final long readTimeoutMs;

    public JAPIGroupConfig(String host, String scheme, boolean useCert, String certPath, int retryCount,
                           long connectTimeoutMs, long readTimeoutMs) {
        this.host = host;
        this.scheme = scheme;
        this.useCert = useCert;
        this.certPath = certPath;
        this.retryCount = retryCount;
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
    }
}
