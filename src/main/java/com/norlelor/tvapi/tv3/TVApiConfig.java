package com.norlelor.tvapi.tv3;

import android.content.Context;

/** Process-wide settings of the TV API layer. */
public class TVApiConfig {
    private static final TVApiConfig INSTANCE = new TVApiConfig();

    private Context mContext;

    public static TVApiConfig get() {
        return INSTANCE;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }
}
