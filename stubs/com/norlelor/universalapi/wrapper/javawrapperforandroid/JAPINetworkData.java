/* Stand-in for the native universal-API client's (libuniversalapi, JNI wrapper) per-attempt data. */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/** One network attempt: how long it took and what came back. */
public class JAPINetworkData {
    public long total_time_ms;
    public String response;
}
