/* Stand-in for the native universal-API client's (libuniversalapi, JNI wrapper) global set-up. */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/**
 * Process-wide set-up of the library. The stand-in takes every host as its group gives it, so the
 * domain family has no effect; the device data is checked as the library's own pingbacks need it.
 */
public final class JAPIFactory {
    private JAPIFactory() {
    }

    public static void initializeAPI(JAPIDomainType domainType) {
    }

    /** False when a required id (unique id, version, uuid, model, device id) is missing. */
    public static boolean initializePingback(JAPIInitializeData data) {
        return data != null && !isEmpty(data.pStrUniqueID) && !isEmpty(data.pStrClientVersion)
                && !isEmpty(data.pStrClientUUID) && !isEmpty(data.pStrHardwareVersion) && !isEmpty(data.pStrDeviceID);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
