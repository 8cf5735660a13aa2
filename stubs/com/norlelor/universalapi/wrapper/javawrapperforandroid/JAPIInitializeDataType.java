/* Stand-in for the native universal-API client's (libuniversalapi, JNI wrapper) request types. */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

public class JAPIInitializeDataType {
    public enum APIRequestType {
        APIRequestType_GET,
        APIRequestType_POST
    }
}
