package com.norlelor.tvapi.tv3.core;

import com.norlelor.tvapi.tv3.api2.SimpleApiGroup;

/** The data server's group: the F4V data. */
public final class DataApiGroup extends SimpleApiGroup {
    public DataApiGroup() {
        super("data.ivendor.example");
    }

    @Override
    protected String[][] items() {
        return new String[][]{{"f4v", "api/f4v"}};
    }
}
