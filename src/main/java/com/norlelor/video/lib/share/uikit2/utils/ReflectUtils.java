/*
 * Calls a public method by name on an object through reflection, building the lookup signature
 * from the runtime types of the given arguments, with a few types mapped to the declared parameter
 * types the callers expect; any failure is printed and swallowed.
 */
package com.norlelor.video.lib.share.uikit2.utils;

import android.view.ViewGroup;

import com.norlelor.video.albumlist.widget.BlocksView;

import java.lang.reflect.Method;

public class ReflectUtils {
    public static void invokeMethod(Object object, String methodName, Object... args) {
        if (object != null) {
            try {
                // Map argument types to the parameter types the target method declares
                Class[] parameterTypes = new Class[args.length];
                int length = args.length;
                int i = 0;
                while (i < length) {
                    if (args[i] != null) {
                        if (args[i] instanceof BlocksView) {
                            // A BlocksView argument is looked up as ViewGroup, so it matches
                            // methods that declare a ViewGroup parameter rather than BlocksView
                            // itself.
                            parameterTypes[i] = ViewGroup.class;
                        } else if (args[i] instanceof Integer) {
                            // Boxed Integer and Boolean map to the primitive types, so methods
                            // taking int or boolean are found; a method declared with the boxed
                            // type would not match.
                            parameterTypes[i] = Integer.TYPE;
                        } else if (args[i] instanceof Boolean) {
                            parameterTypes[i] = Boolean.TYPE;
                        } else if (args[i] instanceof BlocksView.ViewHolder) {
                            parameterTypes[i] = BlocksView.ViewHolder.class;
                        } else {
                            parameterTypes[i] = args[i].getClass();
                        }
                    }
                    i++;
                }
                // getMethod finds only public methods, inherited ones included; a missing match
                // throws NoSuchMethodException, which ends up in the catch below.
                Method method = object.getClass().getMethod(methodName, parameterTypes);
                if (method.getName().equals(methodName)) {
                    method.invoke(object, args);
                }
            } catch (Exception e) {
                // Errors are only printed, so callers get no sign that the call did not happen.
                e.printStackTrace();
            }
        }
    }
}
