/*
 * Request callback for the "vip_users_viptypes" item. Its code matches VipUsersCallback: the last
 * call value becomes a Cookie header and the rest fill the URL template, so both items take values
 * in the same order.
 */
package com.norlelor.tvapi.tv3.api2;

final class VipUsersViptypesCallback extends com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback
{
    private com.norlelor.tvapi.tv3.api2.VipApiGroup owner;

    VipUsersViptypesCallback(final com.norlelor.tvapi.tv3.api2.VipApiGroup owner) {
        this.owner = owner;
    }

    // The last parameter is the cookie value; it is sent as a header, not in the URL.
    @Override
    public final java.util.Vector<java.lang.String> buildUrlParameters(java.util.Vector<java.lang.String> urlParameters) {
        // At least one element is needed, because an empty vector gives a capacity of -1 and the
        // Vector constructor throws. For example, [p, v, d, m, t, k] yields [p, v, d, m, t] for
        // the five template slots.
        java.util.Vector<java.lang.String> params = new java.util.Vector<java.lang.String>(urlParameters.size() - 1);
        for (int i = 0; i < urlParameters.size() - 1; i ++) {
            params.add(urlParameters.get(i));
        }
        return params;
    }

    @Override
    public final java.util.Map<String, String> buildHeaderParameters(java.util.Vector<java.lang.String> headerParameters, java.lang.String originUrl) {
        java.util.Map<String, String> headers = new java.util.HashMap<String, String>(1);
        // With the example above, the header is Cookie "P00001=k". The map holds only this one
        // header.
        headers.put("Cookie", "P00001=" + headerParameters.lastElement());

        return headers;
    }

}
