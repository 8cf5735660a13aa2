/*
 * Builds objects, reads fields and calls methods on classes reached only through reflection, keyed
 * by the short names in classNameMap. Each entry point turns a short name into a Class with
 * Class.forName. It then builds exact parameter types from the runtime arguments with
 * getParamTypes, and looks up a constructor, a static getInstance singleton, a field or a declared
 * method. Failures are printed and returned as null, so a null result can mean a failure or a
 * method that returned null or void.
 */
package com.norlelor.video.lib.share.utils;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class ReflectTWHelper {
    /**
     * Maps short names to fully qualified class names; the name-based methods resolve only keys
     * present here. The map is public and mutable, so entries can be added at runtime.
     */
    public static ArrayMap<String, String> classNameMap = new ArrayMap();

    static {
        classNameMap.put("SettingConfigration4TW", "com.norlelor.video.app.epg.settings.SettingConfigration4TW");
        classNameMap.put("StatementActivity", "com.norlelor.video.app.epg.settings.statement.StatementActivity");
        classNameMap.put("ScanLogin4TWFragment", "com.norlelor.video.app.epg.login.ScanLogin4TWFragment");
        classNameMap.put("MemberPackage4TWActivity", "com.norlelor.video.app.epg.memberpackage.MemberPackage4TWActivity");
        classNameMap.put("MemberPackageEntryUtil", "com.norlelor.video.app.epg.memberpackage.MemberPackageEntryUtil");
        classNameMap.put("FeedBackController4TW", "com.norlelor.video.app.epg.settings.feedback.FeedBackController4TW");

        classNameMap.put("LiveGalleryListContent", "com.norlelor.video.app.player.live.LiveGalleryListContent");
        classNameMap.put("LiveDetailOverlay", "com.norlelor.video.app.player.live.LiveDetailOverlay");
        classNameMap.put("QSearch4TWActivity", "com.norlelor.video.app.epg.search.QSearch4TWActivity");
        classNameMap.put("AndroidTVLauncherUtils", "com.norlelor.video.app.epg.androidtv.AndroidTVLauncherUtils");
        classNameMap.put("StatementEntry", "com.norlelor.video.app.epg.settings.statement.StatementEntry");
        classNameMap.put("Utils", "com.norlelor.video.app.epg.androidtv.Utils");
        classNameMap.put("DevicesShield", "com.norlelor.video.app.epg.settings.shield.DevicesShield");
        classNameMap.put("UCenterInfo", "com.norlelor.video.app.epg.UCenter.UCenterInfo");
        classNameMap.put("LoginFinishUtils", "com.norlelor.video.app.epg.login.LoginFinishUtils");
        classNameMap.put("LocalCardCorner", "com.norlelor.video.app.epg.corner.LocalCardCorner");
        classNameMap.put("LocalItemCorner", "com.norlelor.video.app.epg.corner.LocalItemCorner");
        classNameMap.put("LocalSearchVipCorner", "com.norlelor.video.app.epg.corner.LocalSearchVipCorner");
        classNameMap.put("LocalAlbumCorner", "com.norlelor.video.app.epg.corner.LocalAlbumCorner");
        classNameMap.put("LocalEpisodeCorner", "com.norlelor.video.app.player.corner.LocalEpisodeCorner");
        classNameMap.put("LocalCornerBuildTool", "com.norlelor.video.lib.share.corner.LocalCornerBuildTool");
        classNameMap.put("PermissionsRequestUtil", "com.norlelor.video.app.epg.home.utils.PermissionsRequestUtil");
    }

    /**
     * A null params array runs the public no-arg constructor through newInstance. Calling with no
     * varargs passes an empty array instead, which goes through getConstructor with no types.
     * Otherwise getConstructor needs a public constructor whose declared types equal getParamTypes
     * exactly. For example, ("Utils", someActivity) looks for Utils(Context); a constructor
     * declared with Object or another supertype is not found.
     */
    public static <T> Object newInstanceByName(String className, T... params) {
        try {
            Class<?> cls = Class.forName((String) classNameMap.get(className));
            if (params == null) {
                return cls.newInstance();
            }
            Constructor constructor = cls.getConstructor(getParamTypes((int[]) null, (Object[]) params));
            LogUtils.d("ReflectTWHelper", "constructor = " + constructor.toString());
            return constructor.newInstance(params);
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Another name of newInstanceByName. */
    public static Object newInstance(String className, Object[] params) {
        return newInstanceByName(className, params);
    }

    /** Another name of invokeOnObject. */
    public static <T> Object invokeMethod(Object obj, String methodName, T... params) {
        return invokeOnObject(obj, methodName, params);
    }

    /**
     * Calls the static no-argument getInstance declared on the mapped class itself. Accessibility
     * is not overridden, so a private getInstance fails with IllegalAccessException and yields
     * null, like the other checked failures.
     */
    public static <T> Object getInstanceByName(String className) {
        Object obj = null;
        try {
            return Class.forName((String) classNameMap.get(className)).getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return obj;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return obj;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return obj;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return obj;
        }
    }

    /**
     * Reads a static field declared on the mapped class itself, not on a superclass. Without
     * setAccessible, a private field ends in IllegalAccessException and null.
     */
    public static <T> Object getStaticFieldValue(String valName, String className, T... params) {
        try {
            return Class.forName((String) classNameMap.get(className)).getDeclaredField(valName).get(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds an exact type array from runtime argument classes for
     * getConstructor/getDeclaredMethod. Any null argument makes the whole result null. An
     * anonymous class maps to its first interface, or to its superclass when it has none, and any
     * Context subclass maps to Context. A class with a static Class TYPE field maps to that
     * primitive; all other classes map to themselves.
     * Example: ("a", 5, activity) gives {String, int, Context}.
     */
    public static <T> Class[] getParamTypes(int[] listParams, T... params) {
        // The empty array only gives toArray its element type.
        Class[] cls = new Class[0];
        List<Class> paramClass = new ArrayList();
        for (T param : params) {
            // A null argument has no runtime class, so the method returns null for the whole list
            // rather than a partial one.
            if (param == null) {
                LogUtils.d("ReflectTWHelper", "param is null");
                return null;
            }
            Class paramCls = param.getClass();
            LogUtils.d("ReflectTWHelper", "class type : " + paramCls.toString() + "isMemberClass : " + paramCls.isMemberClass());
            try {
                // An anonymous class has no name a parameter could declare, so its first interface
                // stands in, looked up again by name. For example, an anonymous Runnable maps to
                // Runnable.
                if (paramCls.isAnonymousClass()) {
                    Class[] interfaces = paramCls.getInterfaces();
                    paramClass.add(interfaces.length > 0 ? Class.forName(interfaces[0].getName()) : paramCls.getSuperclass());
                } else if (param instanceof Context) {
                    paramClass.add(Context.class);
                } else {
                    // Wrapper classes such as Integer declare a static TYPE that holds the
                    // primitive class, so a boxed 5 maps to int and matches primitive parameters.
                    // getDeclaredField does not search superclasses, and a class without TYPE
                    // falls into the NoSuchFieldException branch and maps to itself.
                    Field field = paramCls.getDeclaredField("TYPE");
                    if (field.getType() == Class.class) {
                        paramClass.add((Class) field.get(null));
                    } else {
                        paramClass.add(paramCls);
                    }
                }
            } catch (ClassNotFoundException e) {
                // In this branch and the IllegalAccessException branch nothing is added for the
                // argument, so the result ends up shorter than params.
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d("ReflectTWHelper", "Field not found,so this is not basic type");
                }
                paramClass.add(paramCls);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // An optional second pass lets each index in listParams override that slot. Every caller
        // in this class passes null, so the pass runs only for other callers.
        if (listParams != null) {
            for (int i : listParams) {
                // The checks are made from the argument's runtime class. They hold when that class
                // is exactly ArrayList or Object, and then the slot becomes List. A LinkedList
                // fails both and goes to the interface branch.
                if (params[i].getClass().isAssignableFrom(List.class) || params[i].getClass().isAssignableFrom(ArrayList.class)) {
                    // Adds rather than sets when the first pass produced nothing, because set on
                    // an empty list throws IndexOutOfBoundsException.
                    if (paramClass.size() == 0) {
                        paramClass.add(List.class);
                    } else {
                        paramClass.set(i, List.class);
                    }
                } else {
                    // The slot becomes the argument's first generic interface. For a plain
                    // interface, Type.toString() reads "interface a.b.Foo": substring(9) drops the
                    // word "interface" and trim removes the space, leaving a.b.Foo. A
                    // parameterized interface prints without that prefix, so the slot stays
                    // unchanged.
                    Type t = params[i].getClass().getGenericInterfaces()[0];
                    LogUtils.d("ReflectTWHelper", "type : " + t.getClass().getName());
                    if (t.toString().startsWith("interface")) {
                        try {
                            String temp = t.toString().substring(9);
                            if (paramClass.size() == 0) {
                                paramClass.add(Class.forName(temp.trim()));
                            } else {
                                paramClass.set(i, Class.forName(temp.trim()));
                            }
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return (Class[]) paramClass.toArray(cls);
    }

    /**
     * Resolves the singleton through getInstanceByName, then calls a method declared on its
     * runtime class with types from getParamTypes. The method is neither inherited nor made
     * accessible. Every failure is printed and gives null, including the NullPointerException when
     * no instance was found.
     */
    public static <T> Object invokeInstanceMethod(String className, String methodName, T... params) {
        Object obj = null;
        try {
            Object instance = getInstanceByName(className);
            LogUtils.d("ReflectTWHelper", "obj :" + instance + ", methodName : " + methodName + ", params : " + params.toString());
            Class[] mParamTypes = getParamTypes((int[]) null, (Object[]) params);
            try {
                obj = instance.getClass().getDeclaredMethod(methodName, mParamTypes).invoke(instance, (Object[]) params);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    /**
     * Follows the same flow as invokeInstanceMethod, but on a fresh object from the mapped class's
     * public no-arg constructor. A new instance is made on every call and dropped after it.
     */
    public static <T> Object invokeMethodOnNewInstance(String className, String methodName, T... params) {
        Object obj = null;
        try {
            Object instance = newInstanceByName(className, new Object[0]);
            LogUtils.d("ReflectTWHelper", "obj :" + instance + ", methodName : " + methodName + ", params : " + params.toString());
            Class[] mParamTypes = getParamTypes((int[]) null, (Object[]) params);
            try {
                obj = instance.getClass().getDeclaredMethod(methodName, mParamTypes).invoke(instance, (Object[]) params);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    /**
     * The method must be declared on obj's runtime class; an inherited one is not found and gives
     * null. Exceptions thrown by the method arrive wrapped in InvocationTargetException and also
     * give null.
     */
    public static <T> Object invokeOnObject(Object obj, String methodName, T... params) {
        Object returnObject = null;
        try {
            LogUtils.d("ReflectTWHelper", "obj :" + obj + ", methodName : " + methodName + ", params : " + params.toString());
            Class[] mParamTypes = getParamTypes((int[]) null, (Object[]) params);
            try {
                return obj.getClass().getDeclaredMethod(methodName, mParamTypes).invoke(obj, (Object[]) params);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return returnObject;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return returnObject;
        }
    }

    /**
     * Of the methods in this class, only this one calls setAccessible, so private static methods
     * can be reached. The receiver is null because the target is static.
     */
    public static <T> Object invokeStaticMethod(String className, String methodName, T... params) {
        try {
            Class[] mParamTypes = getParamTypes((int[]) null, (Object[]) params);
            Class<?> cls = Class.forName((String) classNameMap.get(className));
            // Each resolved parameter type is logged before the lookup, which helps match a
            // NoSuchMethodException to the signature that was searched.
            for (Class paramType : mParamTypes) {
                LogUtils.d("ReflectTWHelper", "paramType : " + paramType.toString());
            }
            Method m = cls.getDeclaredMethod(methodName, mParamTypes);
            m.setAccessible(true);
            return m.invoke(null, (Object[]) params);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }
}
