package com.norlelor.video.binder;

import android.app.Activity;

import com.norlelor.video.app.epg.home.HomeActivityProxy;

/** Hands the host's shell activities the object that does their work, by key. */
public class BinderProvider {

    /** "activity": the home page behind HomeActivity; other keys yield null. */
    public static Object getBinder(String key, Activity activity) {
        if ("activity".equals(key)) {
            return new HomeActivityProxy();
        }
        return null;
    }
}
