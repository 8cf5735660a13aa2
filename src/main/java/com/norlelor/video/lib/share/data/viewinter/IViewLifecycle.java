package com.norlelor.video.lib.share.data.viewinter;

import android.os.Bundle;

import com.norlelor.video.lib.share.data.observer.DataObserver;

/**
 * Follows the lifecycle of a page; onLifecycleChanged carries it as a code (1 create, 2 start,
 * 3 resume, 4 pause, 5 stop, 6 destroy).
 */
public interface IViewLifecycle {

    void onLifecycleChanged(DataObserver dataObserver, int lifeCycle, Object data);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onPause();

    void onStop();

    void onDestroy();
}
