package com.norlelor.video.lib.share.ifimpl.openplay.broadcast.constants;

/** Values of the play broadcasts other apps send. */
public class BroadcastConstants {
    /** How the "customer" of a broadcast from a known partner app begins. */
    public static final String CUSTOMER_PREFIX = "norlelor_";
}
