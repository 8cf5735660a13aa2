package com.norlelor.video.lib.framework.core.runtime.context;

import android.content.Context;

/** Holds the application context for code that has no other way to reach it. */
public final class ContextHolder {
    private static Context sContext;

    private ContextHolder() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
