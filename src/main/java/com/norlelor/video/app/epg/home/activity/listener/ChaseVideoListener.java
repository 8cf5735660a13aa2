package com.norlelor.video.app.epg.home.activity.listener;

/** Told of the home activity's lifecycle, for home items that play video. */
public interface ChaseVideoListener {
    void onActivityStart();

    void onActivityResume();

    void onActivityPause();

    void onActivityStop();

    void onActivityDestroy();
}
