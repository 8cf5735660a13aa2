/*
 * Builds one JAPIGroup from a subclass's host and item table the first time initialize runs.
 * initialize resolves the host and picks a config with or without the certificate. It then creates
 * one GET item for each table row and only then stores the group. getGroup returns null until that
 * has happened.
 */
package com.norlelor.tvapi.tv3.api2;

import com.norlelor.tvapi.cert.CertUtils;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType.APIRequestType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig;

/**
 * A group whose items need no item callback: GET requests on one host (resolved), with the certificate
 * when one is provisioned; 2 retries, 10 s / 15 s.
 */
public abstract class SimpleApiGroup extends UniversalApiBase {
    private final String mHost;
    /**
     * Null until initialize succeeds; once set, it is never replaced.
     */
    private JAPIGroup mGroup;

    protected SimpleApiGroup(String host) {
        mHost = host;
    }

    /** Item name to URL format, in order. */
    protected abstract String[][] items();

    @Override
    public final JAPIGroup getGroup() {
        return mGroup;
    }

    /**
     * Synchronized together with the null check, so the group is built once even when several
     * getters call this at the same time; later calls do nothing.
     */
    @Override
    protected final synchronized void initialize() {
        if (mGroup == null) {
            String host = resolveHost(mHost);
            // CertUtils.certExists is read only on the first build, so a certificate provisioned
            // afterwards is not used by a group that already exists.
            JAPIGroupConfig config = CertUtils.certExists()
                    ? new JAPIGroupConfig(host, "http", true, CertUtils.getCertPath(), 2, 10000, 15000)
                    : new JAPIGroupConfig(host, "http", false, "", 2, 10000, 15000);
            JAPIGroup group = new JAPIGroup(config, null, null);
            group.setUseStrategy(false);
            // Each row holds the name, then the URL format. items() is called again here, and a
            // row with fewer than two entries would throw.
            for (String[] item : items()) {
                group.createAPIItem(item[0], new JAPIItemConfig(item[1], APIRequestType.APIRequestType_GET, false,
                        false, 0, true, true, false, false), null);
            }
            // Stored only after every item is created. If items() or an item creation throws,
            // mGroup stays null and a later call tries again.
            mGroup = group;
        }
    }
}
