/*
 * Item callback for cmonitor_vip: it returns the URL parameter vector it was given, the same
 * instance, and holds a reference to its CmonitorUniversalApi.
 */
package com.norlelor.tvapi.tv3.api2;

import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.Vector;

final class CmonitorVipItemCallback extends JAPIItemCallback {
    private CmonitorUniversalApi owner;

    CmonitorVipItemCallback(CmonitorUniversalApi owner) {
        this.owner = owner;
    }


    @Override
    public final Vector<String> buildUrlParameters(Vector<String> urlParameters) {
        return urlParameters;
    }

}
