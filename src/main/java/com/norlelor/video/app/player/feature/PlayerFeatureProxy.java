/*
 * Keeps one lazily created proxy that loads the player plugin into a volatile field. loadFeature
 * answers at once when the feature is present; otherwise it starts a named thread that loads
 * through the synchronized obtainPlayerFeature, so two loads at the same time do not load twice.
 * Both paths post the result to the main looper. The no-argument obtainPlayerFeature depends on
 * initialize having stored a context, and release clears the feature so the next request loads
 * again.
 */
package com.norlelor.video.app.player.feature;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.sdk.player.IPlayerFeature;
import com.norlelor.sdk.player.IPlayerProvider;
import com.norlelor.sdk.player.PlayerPlugin;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerFeatureProxy;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerListenerManager;

/**
 * Loads the player plugin once and holds its feature. Loads run on a worker thread; listeners are
 * told on the main thread.
 */
public class PlayerFeatureProxy extends IPlayerFeatureProxy.Wrapper {
    private static final String TAG = "Player/PlayerFeatureProxy";
    private static PlayerFeatureProxy sInstance;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the loader thread writes it while other threads read it without the lock,
     * as isPlayerFeatureReady and getPlayerProvider do.
     */
    private volatile IPlayerFeature mFeature;
    private Context mContext;

    public static synchronized PlayerFeatureProxy getInstance() {
        if (sInstance == null) {
            sInstance = new PlayerFeatureProxy();
        }
        return sInstance;
    }

    public void initialize(Context context) {
        LogUtils.d(TAG, "initialize");
        // The application context is stored, not the given one, so the proxy holds no page alive.
        mContext = context.getApplicationContext();
    }

    public void release() {
        LogUtils.d(TAG, "release");
        mFeature = null;
    }

    public void loadFeature(final Context context, final PlayerListenerManager.PlayerListener listener, boolean option) {
        if (isPlayerFeatureReady()) {
            // Even when ready, the listener is told through the main handler, so onSuccess never
            // runs inside this call.
            notifyLoaded(listener, true);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A load that throws, or a null context, leaves the feature null here, so the
                // listener gets onFailed.
                notifyLoaded(listener, obtainPlayerFeature(context) != null);
            }
        }, "player-plugin-load").start();
    }

    private void notifyLoaded(final PlayerListenerManager.PlayerListener listener, final boolean success) {
        LogUtils.d(TAG, "plugin loaded: ", success);
        // A null listener still lets the load run; only the notice is skipped.
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onFailed();
                }
            }
        });
    }

    public IPlayerFeature getPlayerFeature() {
        return mFeature;
    }

    /** The feature, loading the plugin on the calling thread first if needed. */
    public IPlayerFeature obtainPlayerFeature() {
        // Before initialize, mContext is null, so this returns the current feature (null if none
        // was loaded) without trying a load.
        return obtainPlayerFeature(mContext);
    }

    private synchronized IPlayerFeature obtainPlayerFeature(Context context) {
        if (mFeature == null && context != null) {
            try {
                // Only a RuntimeException is caught; the feature then stays null, so a later call
                // tries again.
                mFeature = PlayerPlugin.load(context.getApplicationContext());
            } catch (RuntimeException e) {
                LogUtils.e(TAG, "plugin load failed", e);
            }
        }
        return mFeature;
    }

    public boolean isPlayerFeatureReady() {
        return mFeature != null;
    }

    @Override
    public boolean isPlayerPluginReady() {
        return isPlayerFeatureReady();
    }

    @Override
    public void loadPlayerFeatureAsync(Context context, PlayerListenerManager.PlayerListener listener, boolean option) {
        loadFeature(context, listener, option);
    }

    @Override
    public IPlayerProvider getPlayerProvider() {
        IPlayerFeature feature = mFeature;
        // The field is read once into a local, so a release on another thread cannot null it
        // between the check and the call.
        return feature == null ? null : feature.getPlayerProvider();
    }
}
