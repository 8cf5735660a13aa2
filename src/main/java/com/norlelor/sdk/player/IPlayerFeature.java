/*
 * Lets the app reach the loaded plugin's parts through getters and pass device, authorization and
 * other settings in through the update and set calls.
 */
package com.norlelor.sdk.player;

/** The root of the player plugin, once loaded. */
public interface IPlayerFeature {

    /** Total time played, in ms. */
    interface PlayTimeProvider {
        long getPlayTime();
    }

    interface PlayerLogProvider {
        String getLog(int type);
    }

    interface PlayerLogProviderFactory {
        PlayerLogProvider createPlayerLogProvider();
    }

    PlayTimeProvider getPlayTimeProvider();

    IConfigProvider getConfigProvider();

    /**
     * Source of players, the episode fetch factory, the AI-watch preloader fetcher and the
     * data-side IPlayerSdk.
     */
    IPlayerProvider getPlayerProvider();

    PlayerLogProviderFactory getPlayerLogProviderFactory();

    void updateDeviceCheckInfo(String info, String sign);

    void updateAuthorization(String authorization);

    void setHCDNCleanAvailable(boolean available);

    String getBuildJsParams();
}
