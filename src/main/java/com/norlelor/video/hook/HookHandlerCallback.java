/*
 * Observes each message on ActivityThread's main Handler and reports to LifecycleManager only the
 * first launch message and the first message of either stop code. A launch seen after a stop also
 * triggers onLaunchAfterStop, and a stop seen before any launch triggers onStopBeforeLaunch; the
 * two flags make each event fire at most once per instance.
 */
package com.norlelor.video.hook;

import android.os.Handler;
import android.os.Message;

import com.norlelor.video.app.stub.jar.util.SmallLogUtils;
import com.norlelor.video.lifecycle.LifecycleManager;

class HookHandlerCallback implements Handler.Callback {

    private final String tag = "ActivityThreadHandlerCallback";

    private final int launchMessage = 100;
    private final int stopShowMessage = 113;
    private final int stopHideMessage = 114;

    private boolean launchHandled = false;
    private boolean stopHandled = false;

    @Override
    public boolean handleMessage(Message msg) {
        SmallLogUtils.i(tag, "ActivityThread msg.what=" + msg.what);

        switch (msg.what) {
            case launchMessage:
                if (!launchHandled) {
                    launchHandled = true;
                    LifecycleManager.getInstance().onLaunch();
                    if (stopHandled) {
                        LifecycleManager.getInstance().onLaunchAfterStop();
                    }
                }
                break;
            case stopShowMessage:
            case stopHideMessage:
                if (!stopHandled) {
                    stopHandled = true;
                    if (!launchHandled) {
                        LifecycleManager.getInstance().onStopBeforeLaunch();
                    }
                }
                break;
            default:
                break;
        }

        // Returning false lets the Handler still run its own handleMessage, so the hook only
        // observes.
        return false;
    }
}
