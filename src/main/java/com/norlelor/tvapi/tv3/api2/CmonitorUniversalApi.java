/*
 * Sets up the request group for the cmonitor host and registers a single GET item, cmonitor_vip,
 * with a callback that returns its parameters unchanged. The static group is built only by the
 * first initialize call that finds it null. getGroup returns null until then. The host goes
 * through resolveHost, and a certificate path is passed only when CertUtils reports a certificate.
 */
package com.norlelor.tvapi.tv3.api2;

import com.norlelor.tvapi.cert.CertUtils;
import com.norlelor.tvapi.log.ApiLog;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig;

public final class CmonitorUniversalApi extends UniversalApiBase {
    /**
     * Shared by every instance; null means initialize has not built the group yet.
     */
    private static JAPIGroup group = null;

    public static final class CmonitorItemNames {
        private static String cmonitorVip = "cmonitor_vip";
    }


    @Override
    public final JAPIGroup getGroup() {
        return group;
    }

    @Override
    protected final synchronized void initialize() {
        if (group == null) {

            // The built-in host is written inline here, so its domain part is what resolveHost
            // swaps.
            String host = UniversalApiBase.resolveHost("cmonitor.ivendor.example");
            JAPIGroupConfig groupConfig;
            // The certificate branch differs from the other only in the true flag, the certificate
            // path and the log line.
            if (CertUtils.certExists()) {
                groupConfig = new JAPIGroupConfig(host, "http", true, CertUtils.getCertPath(), 2, 10000, 15000);
                ApiLog.info("CmonitorUniversalApi", "cert file exists");
            } else {
                groupConfig = new JAPIGroupConfig(host, "http", false, "", 2, 10000, 15000);
            }
            group = new JAPIGroup(groupConfig, null, null);
            group.setUseStrategy(false);

            // The %s slots hold the request parameters, and version=1 is fixed in the template.
            JAPIItemConfig cmonitorVipConfig = new JAPIItemConfig("apis/user/secure_check_vip.action?authcookie=%s&agenttype=%s&sign=%s&device_id=%s&ptid=%s&version=1", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
            JAPIItemCallback cmonitorVipCallback = new CmonitorVipItemCallback(this);
            group.createAPIItem("cmonitor_vip", cmonitorVipConfig, cmonitorVipCallback);
        }

    }


    /**
     * Registers the same cmonitor_vip item that initialize creates; group must already be set,
     * because the call goes straight to the static field.
     */
    private void registerVipItem() {
        JAPIItemConfig itemConfig = new JAPIItemConfig("apis/user/secure_check_vip.action?authcookie=%s&agenttype=%s&sign=%s&device_id=%s&ptid=%s&version=1", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
        JAPIItemCallback itemCallback = new CmonitorVipItemCallback(this);
        group.createAPIItem("cmonitor_vip", itemConfig, itemCallback);
    }
}
