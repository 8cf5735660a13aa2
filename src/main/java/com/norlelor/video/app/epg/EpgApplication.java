package com.norlelor.video.app.epg;

import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.video.app.player.PlayerApplication;

/**
 * The application: runs the EPG process set-up and the API layer's, then the player's registrations
 * (PlayerApplication.onCreate calls initPlayer, which reads the context that init2 stores).
 */
public class EpgApplication extends PlayerApplication {

    @Override
    public void onCreate() {
        AppInitializer.getInstance().init2(this);
        ApiContext.initialize(this);
        super.onCreate();
    }
}
