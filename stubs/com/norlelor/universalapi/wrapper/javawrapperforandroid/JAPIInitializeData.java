/* Stand-in for the native universal-API client's (libuniversalapi, JNI wrapper) device data. */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/** Device and client ids the library adds to its own pingbacks. */
public class JAPIInitializeData {
    public String pStrFirstPlatform;
    public String pStrSecondPlatform;
    public String pStrFirstProduct;
    public String pStrUniqueID;
    public String pStrClientVersion;
    public String pStrClientUUID;
    public String pStrHardwareVersion;
    public String pStrDeviceID;
    public String pStrSystemVersion;
}
