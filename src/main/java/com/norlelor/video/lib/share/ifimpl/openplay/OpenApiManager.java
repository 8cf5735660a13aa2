package com.norlelor.video.lib.share.ifimpl.openplay;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.openplay.IOpenApiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The open API manager of the process. Both start paths (EPG and player) initialise it; only the
 * first init takes effect, so OpenPlay is set up once.
 */
public class OpenApiManager implements IOpenApiManager {
    private static final String TAG = "OpenApiManager";
    private static final OpenApiManager INSTANCE = new OpenApiManager();

    private List<String> mFeatures;

    public static OpenApiManager getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void init(Context context, List<String> features) {
        if (mFeatures != null) {
            LogUtils.d(TAG, "init: already initialized");
            return;
        }
        mFeatures = Collections.unmodifiableList(new ArrayList<String>(features));
        LogUtils.d(TAG, "init: features=", mFeatures);
    }
}
