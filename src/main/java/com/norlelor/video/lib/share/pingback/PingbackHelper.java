package com.norlelor.video.lib.share.pingback;

/** Where the video now playing was started from (e.g. "phone" for a push) and where the one before was. */
public class PingbackHelper {
    private static volatile String sCurrentSource = "";
    private static volatile String sPreviousSource = "";

    public static String getCurrentSource() {
        return sCurrentSource;
    }

    public static void setCurrentSource(String source) {
        sCurrentSource = source;
    }

    public static void setPreviousSource(String source) {
        sPreviousSource = source;
    }
}
