/*
 * Sets up the request group for the ck host and registers two GET items on it, ck_live and
 * ck_action, each paired with a callback that returns its parameters unchanged. The group is a
 * static field. The first initialize call finds it null, builds it and registers both items, and
 * later calls find it set and do nothing. getGroup returns whatever the field holds, so it is null
 * until initialize has run. The host is passed through resolveHost, and a client certificate is
 * attached only when CertUtils reports one.
 */
package com.norlelor.tvapi.tv3.api2;

import com.norlelor.tvapi.cert.CertUtils;
import com.norlelor.tvapi.log.ApiLog;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig;

public final class CkUniversalApi extends UniversalApiBase {
    /**
     * Built-in host; initialize never uses it as is, only through resolveHost, which rewrites its
     * domain part.
     */
    private static final String host = "api.vip.ivendor.example";
    /**
     * Shared by every instance of this class; null marks the group as not yet built.
     */
    private static JAPIGroup group = null;

    /**
     * Name constants for the two items; initialize and the register methods pass the same strings
     * as literals.
     */
    public static final class CkItemNames {
        private static String ckLive = "ck_live";
        private static String ckAction = "ck_action";
    }

    @Override
    public final JAPIGroup getGroup() {
        return group;
    }

    @Override
    protected final synchronized void initialize() {

        if (group == null) {

            // This local shadows the static field, so the built-in value is named through the
            // class.
            String host = resolveHost(CkUniversalApi.host);

            JAPIGroupConfig groupConfig;
            // With a certificate on disk the config gets true and the certificate path; without
            // one it gets false and an empty path, and nothing is logged.
            if (CertUtils.certExists()) {
                groupConfig = new JAPIGroupConfig(host, "http", true, CertUtils.getCertPath(), 2, 10000, 15000);
                ApiLog.info("ApiVipUniversalApi", "cert file exists");
            } else {
                groupConfig = new JAPIGroupConfig(host, "http", false, "", 2, 10000, 15000);
            }
            group = new JAPIGroup(groupConfig, null, null);
            group.setUseStrategy(false);


            // Each %s in the template is a slot for a request parameter, while cid=CLIENT_ID and
            // version=1.0 are fixed in the string.
            JAPIItemConfig ckLiveConfig = new JAPIItemConfig("services/ckLive.action?qpid=%s&cid=CLIENT_ID&ut=%s&uuid=%s&uid=%s&play_v=%s&platform=%s&version=1.0&v=%s&P00001=%s&dfp=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
            JAPIItemCallback ckLiveCallback = new CkLiveItemCallback(this);
            group.createAPIItem("ck_live", ckLiveConfig, ckLiveCallback);

            JAPIItemConfig ckActionConfig = new JAPIItemConfig("services/ck.action?aid=%s&cid=CLIENT_ID&vid=%s&ut=%s&utt=%s&platform=%s&version=1.0&v=%s&P00001=%s&deviceId=%s&dfp=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
            JAPIItemCallback ckActionCallback = new CkActionItemCallback(this);
            group.createAPIItem("ck_action", ckActionConfig, ckActionCallback);

        }

    }

    /**
     * Repeats the ck_live registration from initialize on the static group, so initialize must
     * have set group before this runs.
     */
    private void registerLiveItem() {
        JAPIItemConfig ckLiveConfig = new JAPIItemConfig("services/ckLive.action?qpid=%s&cid=CLIENT_ID&ut=%s&uuid=%s&uid=%s&play_v=%s&platform=%s&version=1.0&v=%s&P00001=%s&dfp=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
        JAPIItemCallback ckLiveCallback = new CkLiveItemCallback(this);
        group.createAPIItem("ck_live", ckLiveConfig, ckLiveCallback);
    }

    /**
     * Repeats the ck_action registration from initialize; like registerLiveItem it needs group to
     * be set first.
     */
    private void registerActionItem() {
        JAPIItemConfig ckActionConfig = new JAPIItemConfig("services/ck.action?aid=%s&cid=CLIENT_ID&vid=%s&ut=%s&utt=%s&platform=%s&version=1.0&v=%s&P00001=%s&deviceId=%s&dfp=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
        JAPIItemCallback ckActionCallback = new CkActionItemCallback(this);
        group.createAPIItem("ck_action", ckActionConfig, ckActionCallback);
    }

}
