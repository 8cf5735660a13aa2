package com.norlelor.video.lib.share.push;

/** Push state: whether the push client may run, and whether its start was already tried. */
public class PushSwitch {
    public static boolean sPushEnabled;
    public static boolean sTestMode;
}
