/*
 * Handles the boot-completed broadcast and the follow-up events it waits for afterwards. On that
 * broadcast the receiver registers itself with EventBus and with the network manager. If the home
 * screen is not running and auto-start is on, it initialises pingback and launches the home
 * activity, recording the outcome in mBootHandled. The first network state callback unregisters
 * the listener, and for reasons 1 and 2 it schedules a delayed boot pingback carrying that flag.
 * The first sticky MessageEvent delivered afterwards can start a message task, and then the
 * receiver leaves EventBus.
 */
package com.norlelor.video.app.epg.home.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.norlelor.video.app.epg.home.data.hdata.HomeDataCenter;
import com.norlelor.video.app.epg.home.data.pingback.PingbackBuilder;
import com.norlelor.video.app.epg.home.data.task.HomeTaskFactory;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.network.check.INetWorkManager;
import com.norlelor.video.lib.framework.core.network.check.NetWorkManager;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.imsg.event.MessageEvent;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.HomePingbackType;
import com.norlelor.video.lib.share.utils.IntentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BootReceiver extends BroadcastReceiver implements INetWorkManager.OnNetStateChangedListener {
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs the
     * receiver; the delayed boot pingback runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * Filled in by onReceive and read later by onStateChanged as the autostartsetting value; it
     * stays false if no boot broadcast has been handled.
     */
    private boolean mBootHandled;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast action is ignored and registers nothing.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // Both registrations happen before the launch decision, so later network and message
            // events reach this receiver whether or not home is started here.
            registerEventBus();
            registerNetworkListener();
            LogUtils.i("BootReceiver", "boot completed");
            if (!BootHelper.isHomeStarted(context) && BootHelper.isAutoStartEnabled(context)) {
                PingBack.PingbackInitParams params = PingBack.getInstance().getPingbackInitParams();
                // The start type is written into the shared params before initialize, so
                // initialisation picks it up.
                params.startType = "2";
                PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), params);
                startHomeActivity(context);
                mBootHandled = true;
            } else {
                mBootHandled = false;
            }
        }
    }

    /**
     * Sends the boot pingback after a 20s delay.
     */
    private void sendBootPingback(final boolean autoStart) {
        // The autoStart value is captured when the task is posted, 20000 ms before it is sent, so
        // later changes to mBootHandled do not affect it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PingbackBuilder.getInstance().createPingback(HomePingbackType.CommonPingback.BOOT_RECEIVER_PINGBACK)
                .addItem("t", "11")
                .addItem("ct", "171030_rcvbroadcast")
                .addItem("autostartsetting", Boolean.toString(autoStart))
                .addItem("a", "11")
                .post();
            }
        }, 20000);
    }

    @Override
    public void onStateChanged(int status, int reason) {
        // Whatever the reason, the listener is removed after this first callback, so one
        // registration yields at most one boot pingback.
        switch (reason) {
        case 1:
        case 2:
            sendBootPingback(mBootHandled);
            NetWorkManager.getInstance().unRegisterStateChangedListener(this);
            break;
        default:
            NetWorkManager.getInstance().unRegisterStateChangedListener(this);
        }
    }

    private void registerNetworkListener() {
        NetWorkManager.getInstance().registerStateChangedListener(this);
    }

    private void startHomeActivity(Context context) {
        Intent intent = new Intent();
        intent.setAction(IntentUtils.getActionName("com.norlelor.video.HomeActivity"));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK is required because the receiver's context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void registerEventBus() {
        // Checking first avoids registering twice, which EventBus rejects with an exception.
        boolean registered = EventBus.getDefault().isRegistered(this);
        LogUtils.d("BootReceiver", "registerMessageEvent: registered -> " + registered);
        if (!registered) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sticky delivery hands over a MessageEvent posted before registration, and ThreadMode.MAIN
     * runs this handler on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventBus(MessageEvent event) {
        LogUtils.d("BootReceiver", "iMsg, network success, receiver onEventBus MessageEvent.");
        if (event != null) {
            switch (event.getType()) {
            case 1:
                HomeDataCenter.getInstance().execute(HomeTaskFactory.createMessageTask());
                break;
            default:
                break;
            }
        }
        // The receiver unregisters after the first delivery of any type, including a null event,
        // so only one message event is handled per registration.
        unregisterEventBus();
    }
}
