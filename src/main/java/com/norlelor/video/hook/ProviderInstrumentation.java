package com.norlelor.video.hook;

import android.app.Instrumentation;
import android.content.pm.ProviderInfo;

import java.util.List;

/**
 * Stands in the activity thread for its instrumentation and keeps the content providers whose
 * install ActivityThreadHook delays until lazyInitProviders.
 */
public class ProviderInstrumentation extends Instrumentation {
    private List<ProviderInfo> mProviders;

    public ProviderInstrumentation(Instrumentation base) {
        super();
    }

    public List<ProviderInfo> getProviders() {
        return mProviders;
    }

    public void setProviders(List<ProviderInfo> providers) {
        mProviders = providers;
    }
}
