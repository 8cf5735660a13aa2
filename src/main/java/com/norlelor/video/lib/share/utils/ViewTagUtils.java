package com.norlelor.video.lib.share.utils;

import java.util.concurrent.atomic.AtomicInteger;

/** Keys for View.setTag(int, Object) that no resource id uses. */
public class ViewTagUtils {
    /** Tag keys must look like resource ids; package 0x7e is not one of the app's packages. */
    private static final AtomicInteger NEXT = new AtomicInteger(0x7e000001);

    public static int generateKey() {
        return NEXT.getAndIncrement();
    }
}
