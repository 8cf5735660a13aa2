package com.norlelor.video.app.epg.home.newuser;

/** The presenter's name for {@link NewUserTrace}. */
public class NewUserGiftLogger {
    public static void log(String step) {
        NewUserTrace.record(step);
    }
}
