/*
 * Request callback for the "nc_auth" item; the parameter vector it is given is used as the URL
 * values without any change.
 */
package com.norlelor.tvapi.tv3.api2;

final class AuthCallback extends com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback
{
    private com.norlelor.tvapi.tv3.api2.AuthApiGroup owner;

    AuthCallback(final com.norlelor.tvapi.tv3.api2.AuthApiGroup owner) {
        this.owner = owner;
    }

    @Override
    public final java.util.Vector<java.lang.String> buildUrlParameters(java.util.Vector<java.lang.String> urlParameters) {
        // Returns the same vector rather than a copy, so its size must match the one %s in the
        // auth template.
        return urlParameters;
    }

}
