/*
 * Builds and configures one shared HTTP API group for the auth host and registers a single GET
 * endpoint, "nc_auth", on it. initialize creates the static group once and then calls
 * registerAuth, which attaches an AuthCallback holding this instance. getGroup returns the static
 * group, which stays null until initialize has run.
 */
package com.norlelor.tvapi.tv3.api2;

import com.norlelor.tvapi.log.ApiLog;

public final class AuthApiGroup extends UniversalApiBase
{
	 private final static String host = "auth.api.tvpartner.example";
	
    private static com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup group;
    private static final String logTag = "YinHeAuthUniversalApi";
    
    @Override
    public final com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup getGroup()
    {
        return group;
    }

    @Override
    protected final void initialize()
    {
        // group is static, so the first instance to run initialize builds and registers it for
        // every instance. Later calls, from any instance, leave it unchanged.
        if (null == group)
        {
            com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig groupIni;

            // Only this branch passes true and the certificate path from CertUtils. The other
            // branch passes false and no path. Both use the same host, scheme and numeric
            // settings.
            if(com.norlelor.tvapi.cert.CertUtils.certExists()) {
                groupIni = new com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig(
                        resolveHost(AuthApiGroup.host),
                        "http", true,com.norlelor.tvapi.cert.CertUtils.getCertPath(), 2, (long) 10000,
                        (long) 15000);
                ApiLog.log("VInfoVipUniversalApi", "cert file exists");
            }else {
                groupIni = new com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig(
                        resolveHost(AuthApiGroup.host),
                        "http", false, "",2, (long) 10000,
                        (long) 15000);
            }
            group = new com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup(
                    groupIni,
                    null,
                    null
            );
            group.setUseStrategy(false);

            // This must follow the assignment above, because registerAuth calls createAPIItem on
            // the static group and would throw a NullPointerException if it were still null.
            registerAuth();
        }
    }

    private void registerAuth()
    {
        // The path template has one %s, for authInfo, so a call supplies one URL value.
        // AuthCallback passes it through unchanged.
        com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig item = new com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig(
                "nc_auth/?partnerCode=VENDOR&partnerKey=YOUR_PARTNER_KEY&authenType=3&authInfo=%s",
                com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType.APIRequestType.APIRequestType_GET,
                false, false, 0,
                true, true, false, false);
        com.norlelor.tvapi.tv3.api2.AuthCallback callback = new com.norlelor.tvapi.tv3.api2.AuthCallback(this);

        // The item name matches the value held in AuthItemNames.authItem.
        group.createAPIItem("nc_auth", item, callback);
    }
    
    public static final class AuthItemNames
    {
        private static java.lang.String authItem = "nc_auth";
    }
}
