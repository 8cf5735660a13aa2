package com.norlelor.video.lib.share.multiscreen.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection on one object or class: read a field, call a method, set a field, each step giving
 * the next Reflector over its result. Fields and methods are looked up in the class and its
 * superclasses, hidden or not.
 */
public class Reflector {
    private final Object target;
    private final Class<?> type;

    private Reflector(Object target, Class<?> type) {
        this.target = target;
        this.type = type;
    }

    public static Reflector on(Object target) {
        return new Reflector(target, target.getClass());
    }

    public static Reflector on(Class<?> type) {
        return new Reflector(null, type);
    }

    /** The value of a field (static when this is over a class). */
    public Reflector field(String name) throws Exception {
        Object value = findField(type, name).get(target);
        return new Reflector(value, value == null ? Object.class : value.getClass());
    }

    /** Calls a method without arguments. */
    public Reflector call(String name) throws Exception {
        Method m = findMethod(type, name);
        Object value = m.invoke(target);
        return new Reflector(value, value == null ? Object.class : value.getClass());
    }

    /** Sets a field of the current object. */
    public Reflector set(String name, Object value) throws Exception {
        findField(type, name).set(target, value);
        return this;
    }

    public Object get() {
        return target;
    }

    private static Field findField(Class<?> c, String name) throws NoSuchFieldException {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Method findMethod(Class<?> c, String name) throws NoSuchMethodException {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Method m = k.getDeclaredMethod(name);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }
}
