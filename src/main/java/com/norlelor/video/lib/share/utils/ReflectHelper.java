/*
 * Calls a method by name through reflection and logs a class with its ClassLoader. invokeMethod
 * turns lookup and access failures into a null result. A RuntimeException thrown by the target
 * method reaches the caller unwrapped.
 */
package com.norlelor.video.lib.share.utils;

import android.os.Build;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectHelper {
    public static Object invokeMethod(Class cls, Object obj, String methodName, Class[] methodParamCls, Object... methodParams) {
        try {
            // getDeclaredMethod finds only methods declared on cls itself, not inherited ones.
            // setAccessible lets private ones run.
            Method method = cls.getDeclaredMethod(methodName, methodParamCls);
            method.setAccessible(true);
            return method.invoke(obj, methodParams);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            // Checked exceptions and Errors thrown by the target end as null.
            if (e.getCause() instanceof RuntimeException) {
                throw ((RuntimeException) e.getCause());
            }
            return null;
        }
    }

    public static Object invokeDeclaredMethod(Class cls, Object obj, String methodName, Class[] methodParamCls, Object... methodParams) {
        return invokeMethod(cls, obj, methodName, methodParamCls, methodParams);
    }

    public static void logClassInfo(Class cls) {
        LogUtils.i("ReflectHelper", "cls=" + cls);
        // The ClassLoader line is skipped below API level 14 and for a null class.
        if (Build.VERSION.SDK_INT >= 14 && cls != null) {
            try {
                LogUtils.i("ReflectHelper", "ClassLoader=" + cls.getClassLoader());
            } catch (Exception ex) {
                LogUtils.i("ReflectHelper", "", ex);
            }
        }
    }
}
