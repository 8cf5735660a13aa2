package com.norlelor.tvapi.tv3.api2;

import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;

/** A group of requests on one host. The passport names its group getApiGroup, the others getGroup. */
public interface UniversalApi {
    JAPIGroup getGroup();

    JAPIGroup getApiGroup();
}
