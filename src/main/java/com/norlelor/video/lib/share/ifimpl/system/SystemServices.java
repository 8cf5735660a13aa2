/*
 * Holds four small service classes that other parts reach through their interfaces: a 4K check on
 * the default display's modes, VIP switches read from boolean resources, an in-memory promotion
 * text, and an app restart. Each class returns itself from getInterface, so the wrapper and the
 * working object are one. Only the promotion store keeps state, and it shares it with no other
 * class. The restart needs an order: the relaunch alarm is set before the process is ended.
 */
package com.norlelor.video.lib.share.ifimpl.system;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.view.Display;
import android.view.WindowManager;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.device.IDeviceCapability;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.promotion.IPromotionTextStore;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.restart.IRestartManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.vip.IVipConfig;

/** The shared library's small services that need nothing but the device and the build config. */
public final class SystemServices {
    private static final String TAG = "SystemServices";
    /**
     * Compared with the longer side of each mode, so 3840x2160 and a portrait 2160x3840 both count
     * as 4K.
     */
    private static final int UHD_WIDTH = 3840;

    private SystemServices() {
    }

    /** 4K is disabled unless one of the display's modes is at least 3840 pixels wide. */
    public static class DeviceCapability implements IDeviceCapability {
        @Override
        public Object getInterface() {
            return this;
        }

        @Override
        public boolean isDisable4K() {
            // Display.Mode and getSupportedModes exist only from API 23, so earlier devices are
            // treated as unable to play 4K.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            }
            Context context = AppRuntimeEnv.get().getApplicationContext();
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            for (Display.Mode mode : display.getSupportedModes()) {
                if (Math.max(mode.getPhysicalWidth(), mode.getPhysicalHeight()) >= UHD_WIDTH) {
                    return false;
                }
            }
            return true;
        }
    }

    /** The VIP switches from res/values/share_build.xml. */
    public static class VipConfig implements IVipConfig {
        @Override
        public Object getInterface() {
            return this;
        }

        @Override
        public boolean isVipLoginEnabled() {
            // Read from the resources on each call rather than cached.
            return AppRuntimeEnv.get().getApplicationContext().getResources().getBoolean(R.bool.share_config_vip_login_enabled);
        }

        @Override
        public boolean isEnabled() {
            return AppRuntimeEnv.get().getApplicationContext().getResources().getBoolean(R.bool.share_config_vip_enabled);
        }
    }

    /** Keeps the text for the process's lifetime. */
    public static class PromotionTextStore implements IPromotionTextStore {
        /**
         * Volatile so a text set on one thread is seen by readers on others; null until
         * setPromotionText is first called, and lost when the process ends.
         */
        private volatile String mText;

        @Override
        public Object getInterface() {
            return this;
        }

        @Override
        public String getPromotionText() {
            return mText;
        }

        @Override
        public void setPromotionText(String text) {
            mText = text;
        }
    }

    /**
     * Schedules the app's launch activity a moment ahead, then ends this process through
     * KillSystemActivity (which ends it while the saved restart state is 1).
     */
    public static class RestartManager implements IRestartManager {
        /** After KillSystemActivity's end of the process (1.5 s after it shows). */
        private static final long RESTART_DELAY_MS = 3000;

        @Override
        public Object getInterface() {
            return this;
        }

        @Override
        public void restartApp(Context context) {
            Context app = context.getApplicationContext();
            // Null when the package has no launcher activity; then no alarm is set and the process
            // is ended without a relaunch.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code
                // and intent, so a repeated restart schedules only the newest one.
                PendingIntent pending = PendingIntent.getActivity(app, 0, launch,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + RESTART_DELAY_MS, pending);
            }
            LogUtils.i(TAG, "restartApp: ending process ", Process.myPid(), " through KillSystemActivity");
            // Started only after the alarm is set, because the alarm has to outlive the process
            // that this activity ends.
            app.startActivity(new Intent().setClassName(app, "com.norlelor.video.app.player.feature.KillSystemActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
