/* Stand-in for the native universal-API client's (libuniversalapi, JNI wrapper) item callback. */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import java.util.Map;
import java.util.Vector;

/** Lets an item rewrite its URL parameters and supply headers and a POST body before each request. */
public abstract class JAPIItemCallback {
    /** The values that fill the URL format, in order; null fills nothing. */
    public Vector<String> buildUrlParameters(Vector<String> parameters) {
        return parameters;
    }

    /** Extra request headers; fullUrl is the URL about to be requested. */
    public Map<String, String> buildHeaderParameters(Vector<String> parameters, String fullUrl) {
        return null;
    }

    /** The POST body; null sends none. */
    public String buildPostParameters(Vector<String> parameters) {
        return null;
    }
}
