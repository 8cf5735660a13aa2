/*
 * Maps string keys to player components for the interface factory wrapper it extends. Each lookup
 * is an exact, case-sensitive string comparison in a fixed chain. Some keys return whatever the
 * component's getInstance yields, while others construct a fresh object on every call.
 */
package com.norlelor.video.app.player.service;

import com.norlelor.video.app.player.OpenApiCommandPlayer;
import com.norlelor.video.app.player.aiwatch.AIWatchController;
import com.norlelor.video.app.player.openplay.BroadcastActionPlayer;
import com.norlelor.video.app.player.controller.PlayTimePositionChecker;
import com.norlelor.video.app.player.controller.PlayerGenerator;
import com.norlelor.video.app.player.controller.PlayerHcdnHelper;
import com.norlelor.video.app.player.event.PlayerMultiEventHelper;
import com.norlelor.video.app.player.feature.PlayerFeatureProxy;
import com.norlelor.video.app.player.feature.PPlayerUpgradeManager;
import com.norlelor.video.app.player.module.PlayerConfig;
import com.norlelor.video.app.player.module.PlayerPage;
import com.norlelor.video.app.player.utils.PlayerExitHelper;
import com.norlelor.video.app.player.utils.PlayerProfileCreator;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.factory.IPlayerInterfaceFactory;

/**
 * Callers reach components only through getInterface, and the class holds no state of its own.
 */
public class PlayerComponentProvider extends IPlayerInterfaceFactory.Wrapper {
    // Resolves a player component by its lookup key; unknown keys yield null.
    @Override
    public IInterfaceWrapper getInterface(String key) {
        // The literal is the receiver of equals, so a null key matches no branch and falls through
        // to the final null instead of throwing.
        if ("playerConfig".equals(key)) {
            return PlayerConfig.getInstance();
        } else if ("playerFeatureProxy".equals(key)) {
            return PlayerFeatureProxy.getInstance();
        } else if ("PlayerAIWatchController".equals(key)) {
            // A new controller is built on each call, so two lookups of this key yield distinct
            // objects; the same holds for every other new-expression branch.
            return new AIWatchController();
        } else if ("PluginPlayerUpgradeManager".equals(key)) {
            return PPlayerUpgradeManager.getInstance();
        } else if ("playerProvider".equals(key)) {
            // This key is recognised but answers null, exactly like an unknown key, so callers
            // cannot tell the two cases apart.
            return null;
        } else if ("playerPage".equals(key)) {
            return PlayerPage.getInstance();
        } else if ("openapiCommandPlayer".equals(key)) {
            return new OpenApiCommandPlayer();
        } else if ("openBroadcastAcitonPlayer".equals(key)) {
            return new BroadcastActionPlayer();
        } else if ("playergenerator".equals(key)) {
            return PlayerGenerator.getInstance();
        } else if ("playerHCDN".equals(key)) {
            return new PlayerHcdnHelper();
        } else if ("playerProfileCreator".equals(key)) {
            return new PlayerProfileCreator();
        } else if ("playerMultiEventHelper".equals(key)) {
            return new PlayerMultiEventHelper();
        } else if ("PlayerExitHelper".equals(key)) {
            return new PlayerExitHelper();
        } else if ("PlayerPlayTimeHelper".equals(key)) {
            return PlayTimePositionChecker.getInstance();
        } else {
            // Keys are compared exactly, so a casing variant such as "playerconfig" ends up here.
            return null;
        }
    }
}
