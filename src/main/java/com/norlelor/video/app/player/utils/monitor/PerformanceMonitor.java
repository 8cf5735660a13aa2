/*
 * Shows a floating window for player performance tracking and keeps a clock on it current. start()
 * inflates the player_floating_view layout into a FloatingWindow, starts the window's tracking,
 * then launches a background thread that about every 100 ms formats the current time and posts it
 * through a Handler to the window. stop() stops tracking and interrupts that thread. The Handler
 * is created with the object, so the posted updates run on the thread that constructed the
 * monitor, which must have a Looper.
 */
package com.norlelor.video.app.player.utils.monitor;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.perftracker.FloatingWindow;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 播放器性能监测工具-悬浮窗
 *
 */
public class PerformanceMonitor {

    /**
     * Static, so each initialize() overwrites it for every instance; startTrack and stopTrack log
     * with null if they run before initialize().
     */
    private static String tag;
    /**
     * Held weakly, so getContext() returns null once the context has been collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * Bound to the Looper of the constructing thread; the posted time updates run there.
     */
    private Handler handler = new Handler();
    private FloatingWindow floatingWindow;
    private SimpleDateFormat timeFormat;
    /**
     * Set only by startTimeUpdate(); stop() before start() skips the interrupt.
     */
    private Thread timeUpdateThread;

    public PerformanceMonitor(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    public void initialize() {
        // The suffix is the identity hash in hex, for example @1a2b3c.
        tag = "Player/Perf/PerformanceMonitor@" + Integer.toHexString(super.hashCode());
        floatingWindow = new FloatingWindow(getContext(), createFloatingView());
        if (LogUtils.mIsDebug) {
            LogUtils.d(tag, "initialize: mFloatingWindow=" + floatingWindow);
        }
    }

    public void start() {
        // Must run before startTrack(); otherwise floatingWindow is still null and tracking is
        // silently skipped.
        initialize();

        startTrack();
        startTimeUpdate();
    }

    public void stop() {
        stopTrack();
        // The interrupt wakes the sleep in TimeUpdateThread, whose InterruptedException handler
        // returns and ends the thread.
        if (timeUpdateThread != null) {
            timeUpdateThread.interrupt();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Uses the decimal identity hash, while the tag uses hex.
        builder.append("FloatingWindow").append("@").append(super.hashCode()).append("{");
        builder.append(", context=").append(contextRef);
        builder.append("}");
        return builder.toString();
    }

    private Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    private View createFloatingView() {
        // Inflated with no parent, so the root element's layout params are not applied until the
        // view is attached elsewhere.
        return LayoutInflater.from(getContext()).inflate(R.layout.player_floating_view, null);
    }

    private void updateTime(String time) {
        // Runs on the handler's thread and does nothing before initialize().
        if (floatingWindow != null) {
            floatingWindow.showTime(time);
        }
    }

    public void startTrack() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(tag, "startTrack: mFloatingWindow=" + floatingWindow);
        }
        if (floatingWindow != null) {
            floatingWindow.startTrack();
        }
    }

    public void stopTrack() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(tag, "stopTrack: mFloatingWindow=" + floatingWindow);
        }
        if (floatingWindow != null) {
            floatingWindow.stopTrack();
        }
    }

    // 获取现在时间
    private String formatCurrentTime() {
        // A new formatter is built on each call and stored in timeFormat; output is 24-hour time
        // with milliseconds, such as 14:03:07.250.
        timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);
        return timeFormat.format(new Date());

    }

    public void startTimeUpdate() {
        // Each call starts one more thread and overwrites timeUpdateThread.
        Thread thread = new TimeUpdateThread();
        thread.setName("timeupdate");
        thread.start();
        timeUpdateThread = thread;
    }

    /**
     * Samples the time about every 100 ms off the main thread and posts the view update to the
     * handler's thread until stop() interrupts it. Other exceptions are swallowed and the loop goes
     * on.
     */
    class TimeUpdateThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    // Sleeping first means the first update shows about 100 ms after start.
                    Thread.sleep(100);
                    // Captured on the worker thread and held final so the posted Runnable shows
                    // the value from this tick.
                    final String time = formatCurrentTime();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateTime(time);
                            // Also prints each tick to standard output, about ten lines per
                            // second.
                            System.out.println("now is:" + time);
                        }
                    });

                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                }
            }
        }
    }
}
