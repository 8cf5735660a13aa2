package com.norlelor.video.lib.framework.core.env;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Process-wide runtime facts: the application context, the session, the device's anonymous user id
 * and the memory and CPU figures that the start measures.
 */
public class AppRuntimeEnv {
    private static final AppRuntimeEnv INSTANCE = new AppRuntimeEnv();
    private static final String PREFS = "app_runtime_env";
    private static final String KEY_DEFAULT_USER_ID = "default_user_id";

    private Context mApplicationContext;
    private String mSessionId = "";
    private long mTotalMemory;
    private int mCpuCores;
    private boolean mApkTest;
    private boolean mPlayInHome;
    private String mDefaultUserId;

    public static AppRuntimeEnv get() {
        return INSTANCE;
    }

    /** Keeps the application context; must run before any caller reads it. */
    public void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        mApplicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    /** The anonymous id of this device, made once and kept in preferences. */
    public synchronized String getDefaultUserId() {
        if (mDefaultUserId == null && mApplicationContext != null) {
            SharedPreferences prefs = mApplicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            mDefaultUserId = prefs.getString(KEY_DEFAULT_USER_ID, null);
            if (mDefaultUserId == null) {
                mDefaultUserId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_DEFAULT_USER_ID, mDefaultUserId).apply();
            }
        }
        return mDefaultUserId;
    }

    public boolean isPlayInHome() {
        return mPlayInHome;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public void setTotalMemory(long totalMemory) {
        mTotalMemory = totalMemory;
    }

    public void setCpuCores(int cpuCores) {
        mCpuCores = cpuCores;
    }

    public void setApkTest(boolean apkTest) {
        mApkTest = apkTest;
    }
}
