/*
 * Runs a PerformanceMonitor for as long as this unbound Android service exists: onCreate builds
 * and starts the monitor, onDestroy stops it, and the other callbacks only log or defer to the
 * base class.
 */
package com.norlelor.video.app.player.utils.monitor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * 播放器性能监测工具-悬浮窗
 * 
 */
public class MonitorService extends Service {

    private static String tag = "MonitorService";
    
    private PerformanceMonitor monitor;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind request, so the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(tag, "onStartCommand");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(tag, "onCreate");
        }
        super.onCreate();

        // The monitor keeps only a weak reference to this service as its context.
        monitor = new PerformanceMonitor(this);
        monitor.start();
    }

    @Override
    public void onDestroy() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(tag, "onDestroy");
        }
        super.onDestroy();
        
        // monitor is null only if onCreate never reached the assignment.
        if (monitor != null) {
            monitor.stop();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
