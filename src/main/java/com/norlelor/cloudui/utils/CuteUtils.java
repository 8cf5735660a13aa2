package com.norlelor.cloudui.utils;

import com.norlelor.cloudui.block.Cute;

import java.util.concurrent.ConcurrentHashMap;

/** The item styles by name: each one a template list of blocks that views copy. */
public class CuteUtils {
    private static final ConcurrentHashMap<String, Cute[]> STYLES = new ConcurrentHashMap<String, Cute[]>();

    public static void clearCuteMap() {
        STYLES.clear();
    }

    public static void putItemStyle(String name, Cute[] cutes) {
        if (name != null && cutes != null) {
            STYLES.put(name, cutes);
        }
    }

    /** The template blocks of the named style, or null. */
    public static Cute[] getCutes(String name) {
        return name == null ? null : STYLES.get(name);
    }
}
