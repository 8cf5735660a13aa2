/*
 * Builds and configures one shared HTTP API group for the VIP users service and registers two GET
 * endpoints on it. Both endpoints use the same path template and differ only in item name and
 * callback. initialize picks the host from the configured platform type, creates the static group
 * once under the instance lock, then registers both items. Their callbacks take the last call
 * value out as a Cookie header.
 */
package com.norlelor.tvapi.tv3.api2;

public final class VipApiGroup extends UniversalApiBase
{
    private static com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup group;
    
    @Override
    public final com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup getGroup()
    {
        return group;
    }

    @Override
    protected final synchronized void initialize()
    {
        // synchronized makes the null check and the creation one step, so two threads cannot both
        // build and register the static group.
        if (null == group)
        {
        	String host = null;
        	// A TAIWAN platform type resolves the vinfo host. Any other type resolves the openapi
        	// host.
        	if(com.norlelor.tvapi.tv3.TVApiConfig.get().getPlatformType() == com.norlelor.tvapi.type.PlatformType.TAIWAN) {
        		host = "vinfo.vip.ivendor.example";
        		host = resolveHost(host);
        	}else {
        		host = resolveHost("openapi.vip.tvpartner.example");
        	}
            com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig groupIni;

            // Only this branch passes true and the certificate path. The other passes false, with
            // the same host, scheme and numeric settings.
            if(com.norlelor.tvapi.cert.CertUtils.certExists()) {
                groupIni = new com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig(host,
                        "http", true,com.norlelor.tvapi.cert.CertUtils.getCertPath(), 2, (long) 10000,
                        (long) 15000);
                com.norlelor.tvapi.log.ApiLog.log("VInfoVipUniversalApi", "cert file exists");
            }else {
                groupIni = new com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig(host,
                        "http", false, "",2, (long) 10000,
                        (long) 15000);
            }
            group = new com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup(
                    groupIni,
                    null,
                    null
            );
            group.setUseStrategy(false);

            // Both registrations need group to be assigned first, since each calls createAPIItem
            // on it.
            registerVipUsers();
            registerVipUsersViptypes();
        }
    }
    
    private static String resolveHost2(String host) {
    	if(com.norlelor.tvapi.tv3.TVApiConfig.get().getPlatformType() == com.norlelor.tvapi.type.PlatformType.TAIWAN) {
    		host = host.replace("vendor.example", com.norlelor.tvapi.tv3.TVApiConfig.get().getDomain());
    	}else {
    		host = "openapi.vip.tvpartner.example";
    	}
        return host;
    }
    
    private void registerVipUsers() {
        // The template has five %s slots: platform, appVersion, deviceId, messageId and vipTypes.
        // Callers pass six values, and VipUsersCallback takes the sixth off as the cookie.
        com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig item = new com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig(
        		"external/vip_users?platform=%s&appVersion=%s&deviceId=%s&bizSource=TVPARTNER&messageId=%s&version=2.0&vipTypes=%s",
                com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType.APIRequestType.APIRequestType_GET,
                false, false, 0,
                true, true, false, false);
        com.norlelor.tvapi.tv3.api2.VipUsersCallback callback = new com.norlelor.tvapi.tv3.api2.VipUsersCallback(this);

        group.createAPIItem("vip_users", item, callback);	
    }

    private void registerVipUsersViptypes() {
        // This uses the same template as registerVipUsers, so it also takes five URL values plus a
        // trailing cookie value. Only the item name and the callback differ.
        com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig item = new com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig(
        		"external/vip_users?platform=%s&appVersion=%s&deviceId=%s&bizSource=TVPARTNER&messageId=%s&version=2.0&vipTypes=%s",
                com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType.APIRequestType.APIRequestType_GET,
                false, false, 0,
                true, true, false, false);
        com.norlelor.tvapi.tv3.api2.VipUsersViptypesCallback callback = new com.norlelor.tvapi.tv3.api2.VipUsersViptypesCallback(this);

        group.createAPIItem("vip_users_viptypes", item, callback);	
    }

    /**
     * These values match the item names used in createAPIItem above.
     */
    public static final class VipItemNames
    {
        private static java.lang.String usersItem = "vip_users";
        
        private static java.lang.String usersViptypesItem = "vip_users_viptypes";
    }
}
