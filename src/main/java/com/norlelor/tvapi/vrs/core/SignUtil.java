package com.norlelor.tvapi.vrs.core;

import com.norlelor.tvapi.tv3.sign.RequestSigner;

import java.util.Arrays;

/** Signatures of the keep-alive and VIP-check URLs, made like the other request signatures. */
public final class SignUtil {
    private SignUtil() {
    }

    public static String keepAliveSign(String first, String second, String third, String agentType) {
        return RequestSigner.sign(Arrays.asList(first, second, third, agentType));
    }

    public static String checkVipSign(String cookie, String agentType) {
        return RequestSigner.sign(cookie, agentType);
    }
}
