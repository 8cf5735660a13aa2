package com.norlelor.tvapi.tv3.sign;

import com.norlelor.tvapi.cert.AesUtil;
import com.norlelor.tvapi.cert.StringUtil;
import com.norlelor.tvapi.log.ApiLog;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs passport and VIP requests: the signature (qd_sc, sign) is the md5 of the signed values joined
 * by "|" (of "key=value" pairs in key order joined by "&amp;" for a map). Sensitive values (phone,
 * password) are AES-encrypted with the registration key.
 */
public final class RequestSigner {
    private static final String TAG = "RequestSigner";

    private RequestSigner() {
    }

    public static String sign(List<String> values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                sb.append('|');
            }
            sb.append(values.get(i) != null ? values.get(i) : "");
        }
        return StringUtil.md5(sb.toString());
    }

    public static String signVector(List<String> values) {
        return sign(values);
    }

    public static String signParams(List<String> values) {
        return sign(values);
    }

    public static String signParamsAlt(List<String> values) {
        return sign(values);
    }

    public static String sign(String value, String agentType) {
        return sign(Arrays.asList(value, agentType));
    }

    public static String signPair(String first, String second) {
        return sign(first, second);
    }

    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() != null ? e.getValue() : "");
        }
        return StringUtil.md5(sb.toString());
    }

    /** Appends the signature of the values already in the list. */
    public static void addSignature(List<String> values) {
        values.add(sign(values));
    }

    /** The value AES-encrypted (hex) with the registration key; empty when it cannot be. */
    public static String encryptParam(String value, String agentType) {
        try {
            return AesUtil.encrypt(value, ApiDataCache.getRegisterDataCache().getENCRYPTKey());
        } catch (Exception e) {
            ApiLog.warn(TAG, "encryptParam failed for agent type " + agentType + ": " + e);
            return "";
        }
    }
}
