/*
 * Builds one process-wide JAPIGroup for the host below and registers a single GET item, "tv_show",
 * whose query template takes eleven %s values. initialize creates the group only while the static
 * field is null, so later instances reuse the first group and its item. getGroup returns null
 * until initialize has run.
 */
package com.norlelor.tvapi.tv3.api2;

import com.norlelor.tvapi.cert.CertUtils;
import com.norlelor.tvapi.log.ApiLog;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig;

public final class VipUniversalApi extends UniversalApiBase {
    private static final String host = "act.vip.partner.example";
    /**
     * Shared by all instances; set once by initialize and never reset here.
     */
    private static JAPIGroup group = null;

    public static final class ShowItemNames {
        private static String tvShow = "tv_show";
    }


    @Override
    public final JAPIGroup getGroup() {
        return group;
    }

    @Override
    protected final void initialize() {
        if (group == null) {
            JAPIGroupConfig groupConfig;
            // The two configs differ only in whether the certificate path from CertUtils is
            // passed, with the flag set to true.
            if (CertUtils.certExists()) {
                groupConfig = new JAPIGroupConfig(resolveHost(host), "http", true, CertUtils.getCertPath(), 2, 10000, 15000);
                ApiLog.info("ApiVipUniversalApi", "cert file exists");
            } else {
                groupConfig = new JAPIGroupConfig(resolveHost(host), "http", false, "", 2, 10000, 15000);
            }
            group = new JAPIGroup(groupConfig, null, null);
            group.setUseStrategy(false);

            JAPIItemConfig tvShowConfig = new JAPIItemConfig("interact/api/show?P00001=%s&code=%s&platform=PLATFORM_ID&deviceID=%s&version=%s&lang=%s&app_lm=%s&uuid=%s&manId=%s&cid=%s&vt=%s&vid=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
            // The callback holds this instance, so the first instance to initialize stays bound to
            // the shared item.
            JAPIItemCallback tvShowCallback = new ShowItemCallback(this);
            group.createAPIItem("tv_show", tvShowConfig, tvShowCallback);
        }

    }


    /**
     * Registers the same "tv_show" item as initialize. It dereferences group, so initialize must
     * run first.
     */
    private void registerShowItem() {
        JAPIItemConfig itemConfig = new JAPIItemConfig("interact/api/show?P00001=%s&code=%s&platform=PLATFORM_ID&deviceID=%s&version=%s&lang=%s&app_lm=%s&uuid=%s&manId=%s&cid=%s&vt=%s&vid=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
        JAPIItemCallback itemCallback = new ShowItemCallback(this);
        group.createAPIItem("tv_show", itemConfig, itemCallback);
    }
}
