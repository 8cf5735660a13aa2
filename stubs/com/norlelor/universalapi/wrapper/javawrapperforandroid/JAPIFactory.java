/* Stand-in for the native universal-API client's (libuniversalapi, JNI wrapper) global set-up. */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/** Process-wide set-up of the library: the domain family and the device data for its pingbacks. */
public final class JAPIFactory {
    private static JAPIDomainType sDomainType;
    private static JAPIInitializeData sInitializeData;

    private JAPIFactory() {
    }

    public static void initializeAPI(JAPIDomainType domainType) {
        sDomainType = domainType;
    }

    /** Keeps the device data; fails when a required id (unique id, version, uuid, model, device id) is missing. */
    public static boolean initializePingback(JAPIInitializeData data) {
        if (data == null || isEmpty(data.pStrUniqueID) || isEmpty(data.pStrClientVersion)
                || isEmpty(data.pStrClientUUID) || isEmpty(data.pStrHardwareVersion) || isEmpty(data.pStrDeviceID)) {
            return false;
        }
        sInitializeData = data;
        return true;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
