package com.norlelor.tvapi.tv3.core;

import com.norlelor.tvapi.tv3.api2.UniversalApiBase;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType.APIRequestType;

/** The data server's group: the F4V data. */
public final class DataApiGroup extends UniversalApiBase {
    private static final String HOST = "data.ivendor.example";
    private JAPIGroup group;

    @Override
    public final JAPIGroup getGroup() {
        return group;
    }

    @Override
    protected final synchronized void initialize() {
        if (group == null) {
            group = createGroup(HOST);
            addItem(group, "f4v", "api/f4v", APIRequestType.APIRequestType_GET);
        }
    }
}
