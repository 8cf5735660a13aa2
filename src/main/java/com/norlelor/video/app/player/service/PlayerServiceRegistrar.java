package com.norlelor.video.app.player.service;

import com.norlelor.video.app.player.aiwatch.AIWatchController;
import com.norlelor.video.app.player.controller.PlayTimePositionChecker;
import com.norlelor.video.app.player.feature.LocalPlayerFeatureProvider;
import com.norlelor.video.app.player.feature.PPlayerUpgradeManager;
import com.norlelor.video.app.player.feature.PlayerFeatureProxy;
import com.norlelor.video.app.player.module.PlayerConfig;
import com.norlelor.video.app.player.module.PlayerPage;
import com.norlelor.video.app.player.utils.PlayerProfileCreator;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ai.IAIWatchController;
import com.norlelor.video.lib.share.ifmanager.ServiceModule;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerFeatureProxy;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerPageProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerListenerManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.positionchecker.AbsPlayTimePositionChecker;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.profilecreator.AbsPlayerProfileCreator;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.upgrade.AbsPlayerUpgradeManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.voice.VoiceActionFactory;

/**
 * The player's services for the registry. Only the core module has an init step: it sets up the
 * player plugin's feature provider, which the other modules' services use.
 */
public class PlayerServiceRegistrar {

    /** The player plugin: its feature provider and the proxy that loads it. */
    public static ServiceModule createCoreService() {
        return new ServiceModule("player-core")
                .add(PlayerListenerManager.FeatureProvider.class, LocalPlayerFeatureProvider.getInstance())
                .add(IPlayerFeatureProxy.class, PlayerFeatureProxy.getInstance())
                .onInitialize(new Runnable() {
                    @Override
                    public void run() {
                        LocalPlayerFeatureProvider.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext());
                    }
                });
    }

    /** The settings that other parts create their players with, and the player's pages. */
    public static ServiceModule createPlaybackService() {
        return new ServiceModule("player-playback")
                .add(com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerConfig.class, PlayerConfig.getInstance())
                .add(IPlayerPageProvider.class, PlayerPage.getInstance());
    }

    /** The plugin upgrade restart and the play-time checkpoints. */
    public static ServiceModule createControlService() {
        return new ServiceModule("player-control")
                .add(AbsPlayerUpgradeManager.class, PPlayerUpgradeManager.getInstance())
                .add(AbsPlayTimePositionChecker.class, PlayTimePositionChecker.getInstance());
    }

    /** The user's player preferences. */
    public static ServiceModule createStatusService() {
        return new ServiceModule("player-status")
                .add(AbsPlayerProfileCreator.class, new PlayerProfileCreator());
    }

    /** AI watch, and the voice commands of the player's pages. */
    public static ServiceModule createExtensionService() {
        return new ServiceModule("player-extension")
                .add(IAIWatchController.class, new AIWatchController())
                .add(VoiceActionFactory.class, new VoiceActionFactory());
    }
}
