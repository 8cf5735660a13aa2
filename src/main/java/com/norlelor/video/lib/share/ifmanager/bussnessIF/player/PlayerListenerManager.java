package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import android.content.Context;

import com.norlelor.sdk.player.IPlayerFeature;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** Types through which other parts load and reach the player plugin. */
public class PlayerListenerManager {

    /** Told how a plugin load ended. */
    public interface PlayerListener {
        void onSuccess();

        void onFailed();

        void onCanceled();
    }

    /** The player plugin's feature, as other parts reach it. */
    public abstract static class FeatureProvider implements IInterfaceWrapper {

        public abstract void initialize(Context context);

        public abstract void release();

        public abstract void loadFeature(Context context, PlayerListener listener, boolean showLoading);

        public abstract IPlayerFeature getPlayerFeature();

        public abstract IPlayerFeature obtainPlayerFeature();

        public abstract String getPlayerLog(int type);

        public abstract void updateDeviceCheckInfo(String info, String sign);

        public abstract void updateAuthorization(String authorization);

        public abstract void setHCDNCleanAvailable(boolean available);

        public abstract String getBuildJsParams();

        public abstract boolean isPlayerFeatureReady();

        /** Another name of isPlayerFeatureReady. */
        public boolean isPlayerAlready() {
            return isPlayerFeatureReady();
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
