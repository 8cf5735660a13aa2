/*
 * Uses reflection on the hidden android.app.ActivityThread to install two hooks. install() first
 * swaps the thread's Instrumentation for a ProviderInstrumentation that receives the bound
 * application's provider list, then sets a HookHandlerCallback as the callback of the thread's
 * main Handler mH. lazyInitProviders() later passes that saved list to
 * ActivityThread.installContentProviders. Both hooks live in static fields shared across calls,
 * and lazyInitProviders() does nothing unless replaceInstrumentation found providers.
 */
package com.norlelor.video.hook;

import android.app.Instrumentation;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Handler;

import com.norlelor.video.app.stub.jar.util.SmallLogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class ActivityThreadHook {

    /**
     * Kept so a repeat install() can tell whether mH still holds this callback.
     */
    private static HookHandlerCallback handlerCallback = null;
    private static ProviderInstrumentation instrumentationHook = null;

    /**
     * Tries the static currentActivityThread() first; if it returns null, reads the context's
     * public mLoadedApk field and then its mActivityThread. Any reflection failure is logged and
     * yields null.
     */
    private static Object getActivityThread(Context context) {
        Object activityThread = null;
        try {
            Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClazz.getMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            activityThread = currentActivityThread.invoke(null);
            if (activityThread == null) {
                // getField finds only public fields, including inherited ones.
                Field field = context.getClass().getField("mLoadedApk");
                field.setAccessible(true);
                Object packageInfo = field.get(context);
                Field mActivityThread = packageInfo.getClass().getDeclaredField("mActivityThread");
                mActivityThread.setAccessible(true);
                activityThread = mActivityThread.get(packageInfo);
            }
        } catch (Throwable e) {
            SmallLogUtils.i("ReflectUtils", "Failed to get mActivityThread, error: " + e.getMessage());
        }
        return activityThread;
    }

    public static void install(Context context) {
        replaceInstrumentation(context);
        replaceHandlerCallback(context);
    }

    private static void replaceHandlerCallback(Context context) {
        try {
            Object activityThread = getActivityThread(context);

            if (null != activityThread) {
                Field mH = activityThread.getClass().getDeclaredField("mH");
                mH.setAccessible(true);
                Handler H = (Handler)mH.get(activityThread);

                // mCallback is a private field of Handler itself, so it is looked up on
                // Handler.class rather than on the runtime class of H.
                Field mCallback = Handler.class.getDeclaredField("mCallback");
                mCallback.setAccessible(true);

                // Replaces when no callback was made yet or mH holds a different one; any existing
                // callback is overwritten, not chained, and the new HookHandlerCallback starts
                // with fresh launch and stop flags.
                boolean replace = (handlerCallback == null) || (mCallback.get(H) != handlerCallback);
                if (replace) {
                    handlerCallback = new HookHandlerCallback();
                    mCallback.set(H, handlerCallback);
                }
            }
        } catch (Exception e) {
            SmallLogUtils.i("ReflectUtils", "Failed to replace message handler");
        }
    }

    @SuppressWarnings("unchecked")
    private static void replaceInstrumentation(Context context) {
        // May be null; the NullPointerException from getClass() below is caught, which leaves
        // providers null so the Instrumentation is left unchanged.
        Object activityThread = getActivityThread(context);
        List<ProviderInfo> providers = null;

        try {
            Field mBound = activityThread.getClass().getDeclaredField("mBoundApplication");
            mBound.setAccessible(true);
            Object mBoundApplication = mBound.get(activityThread);

            Field mProviders = mBoundApplication.getClass().getDeclaredField("providers");
            mProviders.setAccessible(true);

            providers = (List<ProviderInfo>)mProviders.get(mBoundApplication);
        } catch (Exception e) {
            SmallLogUtils.e("ReflectUtils", "Failed to get providers from thread: " + activityThread);
        }

        if (null != providers) {
            try {
                Field mInstrumentation = activityThread.getClass().getDeclaredField("mInstrumentation");
                mInstrumentation.setAccessible(true);
                Instrumentation mInstr = (Instrumentation)mInstrumentation.get(activityThread);

                instrumentationHook = new ProviderInstrumentation(mInstr);
                mInstrumentation.set(activityThread, instrumentationHook);
            } catch (Exception e) {
                // Unlike the lookups above, this failure is rethrown, so install() fails instead
                // of going on half hooked.
                throw new RuntimeException("Failed to replace instrumentation for thread: " + activityThread);
            }

            // Reached only after a successful swap; the list is kept for lazyInitProviders().
            instrumentationHook.setProviders(providers);
        }
    }

    /**
     * Does nothing unless install() stored a hook with a non-null provider list; otherwise invokes
     * installContentProviders(context, providers) on the current ActivityThread and wraps any
     * failure in a RuntimeException.
     */
    public static void lazyInitProviders(Context context) {
        if (null != instrumentationHook) {
            List<ProviderInfo> providers = instrumentationHook.getProviders();
            if (null != providers) {
                try {
                    Object activityThread = getActivityThread(context);
                    Method method = activityThread.getClass().getDeclaredMethod("installContentProviders", Context.class, List.class);
                    method.setAccessible(true);
                    method.invoke(activityThread, context, providers);
                } catch (Exception e) {
                    throw new RuntimeException("Failed to lazy init content providers: " + providers);
                }
            }
        }
    }

}
