package com.norlelor.video.app.epg;

import com.norlelor.video.app.player.PlayerApplication;

/**
 * The application: runs the EPG process set-up, then the player's registrations
 * (PlayerApplication.onCreate calls initPlayer, which reads the context that init2 stores).
 */
public class EpgApplication extends PlayerApplication {

    @Override
    public void onCreate() {
        AppInitializer.getInstance().init2(this);
        super.onCreate();
    }
}
