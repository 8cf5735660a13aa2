package com.norlelor.video.app.player.module;

/** The player settings for windowed players of other parts, registered as "playerConfig"; one instance. */
public class PlayerConfig extends com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerConfig {
    private static final PlayerConfig INSTANCE = new PlayerConfig();

    public static PlayerConfig getInstance() {
        return INSTANCE;
    }
}
