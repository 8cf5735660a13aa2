package com.norlelor.sdk.player;

/** Size of a windowed player relative to the screen. */
public class WindowZoomRatio {
    private final boolean mEnabled;
    private final float mRatio;

    public WindowZoomRatio(boolean enabled, float ratio) {
        mEnabled = enabled;
        mRatio = ratio;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public float getRatio() {
        return mRatio;
    }
}
