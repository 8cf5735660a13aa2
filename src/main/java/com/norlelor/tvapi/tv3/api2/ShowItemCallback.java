/*
 * Item callback for the tv_show request: it returns the URL parameter vector it receives, the same
 * instance, and keeps a reference to its VipUniversalApi.
 */
package com.norlelor.tvapi.tv3.api2;

import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.Vector;

final class ShowItemCallback extends JAPIItemCallback {
    private VipUniversalApi owner;

    ShowItemCallback(VipUniversalApi owner) {
        this.owner = owner;
    }


    @Override
    public final Vector<String> buildUrlParameters(Vector<String> urlParameters) {
        return urlParameters;
    }

}
