/*
 * Routes the app's calls to the system activity manager through a dynamic proxy. The proxy adds
 * the background-receiver flag to each intent passed to broadcastIntent and forwards every call to
 * the real manager. AndroidTVUtils calls enableImplicit just before it sends the start broadcast.
 */
package com.norlelor.video.app.epg.androidtv;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.multiscreen.utils.Reflector;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BroadcastPassedby {

    private static class ActivityManagerHandler implements InvocationHandler {
        /**
         * The real activity manager object that every proxied call is forwarded to.
         */
        private Object mActivityManager;

        public ActivityManagerHandler(Object activityManager) {
            mActivityManager = activityManager;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                if (method.getName().equals("broadcastIntent")) {
                    for (Object arg : args) {
                        if (arg != null && arg instanceof Intent) {
                            Intent intent = (Intent) arg;
                            // The flag constant is read by reflection and ORed in, so any flags
                            // already on the intent are kept.
                            intent.setFlags(intent.getFlags() | ((Integer) Reflector.on(Intent.class).field("FLAG_RECEIVER_INCLUDE_BACKGROUND").get()).intValue());
                        }
                    }
                }
                return method.invoke(mActivityManager, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Proxies the system activity manager so that sent broadcasts also reach background receivers.
    public static void enableImplicit() {
        try {
            // Only API 26 and above are patched. Any failure is printed and ignored, so the
            // broadcast is still sent, just without the extra flag.
            if (Build.VERSION.SDK_INT >= 26) {
                ActivityManager activityService = (ActivityManager) AppRuntimeEnv.get().getApplicationContext().getSystemService("activity");
                Object activityManager = Reflector.on(activityService).call("getService").get();
                // The proxy implements every interface of the real object, so it can replace it
                // where the activity manager singleton is stored.
                Object proxy = Proxy.newProxyInstance(activityManager.getClass().getClassLoader(), activityManager.getClass().getInterfaces(), new ActivityManagerHandler(activityManager));
                Reflector.on(activityService).field("IActivityManagerSingleton").set("mInstance", proxy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
