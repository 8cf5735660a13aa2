/* Stand-in for the native universal-API client's (libuniversalapi, JNI wrapper) item configuration. */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/**
 * One request of a group: a path format whose %s slots take the URL parameters, and its method.
 * The native flags (caching, compression, pingback, ...) have no effect on this stand-in.
 */
public class JAPIItemConfig {
    final String urlFormat;
    final JAPIInitializeDataType.APIRequestType requestType;

    public JAPIItemConfig(String urlFormat, JAPIInitializeDataType.APIRequestType requestType, boolean b1, boolean b2,
                          int i1, boolean b3, boolean b4, boolean b5, boolean b6) {
        this.urlFormat = urlFormat;
        this.requestType = requestType;
    }
}
