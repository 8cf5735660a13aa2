/* Stand-in for the native universal-API client's (libuniversalapi, JNI wrapper) execution data. */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import java.util.ArrayList;
import java.util.List;

/** The attempts one call made (first try plus retries). */
public class JAPIExcutionData {
    public int network_try_count;
    public List<JAPINetworkData> networkDataItems = new ArrayList<JAPINetworkData>();
}
