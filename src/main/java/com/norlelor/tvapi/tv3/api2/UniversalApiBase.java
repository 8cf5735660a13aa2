package com.norlelor.tvapi.tv3.api2;

import com.norlelor.tvapi.cert.CertUtils;
import com.norlelor.tvapi.cert.StringUtil;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.type.PlatformType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig;

public abstract class UniversalApiBase implements UniversalApi {


    protected abstract void initialize();

    @Override
    public JAPIGroup getGroup() {
        return null;
    }

    @Override
    public JAPIGroup getApiGroup() {
        return getGroup();
    }

    /** A group on host (resolved), with the certificate when one is provisioned; 2 retries, 10 s / 15 s. */
    protected static JAPIGroup createGroup(String host) {
        JAPIGroupConfig config = CertUtils.certExists()
                ? new JAPIGroupConfig(resolveHost(host), "http", true, CertUtils.getCertPath(), 2, 10000, 15000)
                : new JAPIGroupConfig(resolveHost(host), "http", false, "", 2, 10000, 15000);
        JAPIGroup group = new JAPIGroup(config, null, null);
        group.setUseStrategy(false);
        return group;
    }

    /** Adds item name to group: a request of type on the URL format, without item callback. */
    protected static void addItem(JAPIGroup group, String name, String format, JAPIInitializeDataType.APIRequestType type) {
        group.createAPIItem(name, new JAPIItemConfig(format, type, false, false, 0, true, true, false, false), null);
    }

    // Swaps the built-in domain for the configured one
    public static String resolveHost(String host) {
        // A domain given as host:port is one server on this machine that answers every group
        if (TVApiConfig.get().getDomain().indexOf(':') >= 0) {
            return TVApiConfig.get().getDomain();
        }

        if (TVApiConfig.get().getPlatformType() == PlatformType.TAIWAN) {
            return host.replace("vendor.example", TVApiConfig.get().getDomain());
        } else {
            return host.replace("ivendor.example", TVApiConfig.get().getDomain()).replace("vendor.example", TVApiConfig.get().getDomain());
        }
    }

    // Builds "<time>_<mac>_<10 distinct random chars>_<hash of uuid>"
    protected static String generateRequestId(String uuid) {
        String number = "0123456789abcdefghigklmnopqrstuvwxyz";
        String numberId = "";
        for (int i = 0; i < 10; i++) {
            String digts = String.valueOf(number.charAt((int) Math.floor(Math.random() * number.length())));
            numberId = numberId + digts;
            number = number.replaceAll(digts, "");
        }
        return System.currentTimeMillis() + "_" + TVApiConfig.get().getMac() + "_" + numberId + "_" + StringUtil.md5(uuid);


    }
}
