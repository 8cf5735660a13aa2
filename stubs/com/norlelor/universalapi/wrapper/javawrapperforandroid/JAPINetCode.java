/* Stand-in for the native universal-API client's (libuniversalapi, JNI wrapper) network result codes. */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

public enum JAPINetCode {
    JAPI_NET_CODE_OK,
    JAPI_NET_CODE_NETWORK_ERROR,
    JAPI_NET_CODE_CERT_ERROR
}
