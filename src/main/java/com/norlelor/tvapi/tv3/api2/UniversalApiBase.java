/*
 * Holds the common parts of the API classes in this package: a default null group, getApiGroup
 * forwarding to getGroup, host rewriting from TVApiConfig, and request ID generation.
 */
package com.norlelor.tvapi.tv3.api2;

import com.norlelor.tvapi.cert.StringUtil;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.type.PlatformType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;

public abstract class UniversalApiBase implements UniversalApi {


    /**
     * Subclasses build their static group here; getGroup returns null until this has run.
     */
    protected abstract void initialize();

    @Override
    public JAPIGroup getGroup() {
        return null;
    }

    /**
     * Forwards to getGroup, so a subclass override decides the result.
     */
    @Override
    public JAPIGroup getApiGroup() {
        return getGroup();
    }

    // Swaps the built-in domain for the configured one
    public static String resolveHost(String host) {
        // A domain given as host:port is one server on this machine that answers every group
        if (TVApiConfig.get().getDomain().indexOf(':') >= 0) {
            return TVApiConfig.get().getDomain();
        }

        if (TVApiConfig.get().getPlatformType() == PlatformType.TAIWAN) {
            // Only the longer suffix is replaced here. With domain example.net,
            // "api.vip.ivendor.example" becomes "api.vip.iexample.net".
            return host.replace("vendor.example", TVApiConfig.get().getDomain());
        } else {
            // "ivendor.example" is replaced first, so the same host becomes "api.vip.example.net"
            // and the second replace finds nothing left to change.
            return host.replace("ivendor.example", TVApiConfig.get().getDomain()).replace("vendor.example", TVApiConfig.get().getDomain());
        }
    }

    // Builds "<time>_<mac>_<10 distinct random chars>_<hash of uuid>"
    protected static String generateRequestId(String uuid) {
        String number = "0123456789abcdefghigklmnopqrstuvwxyz";
        String numberId = "";
        // Each round takes a character at an index in [0, length-1] and then strips every copy of
        // it from the pool, so no character is taken twice.
        for (int i = 0; i < 10; i++) {
            String digts = String.valueOf(number.charAt((int) Math.floor(Math.random() * number.length())));
            numberId = numberId + digts;
            number = number.replaceAll(digts, "");
        }
        return System.currentTimeMillis() + "_" + TVApiConfig.get().getMac() + "_" + numberId + "_" + StringUtil.md5(uuid);


    }
}
