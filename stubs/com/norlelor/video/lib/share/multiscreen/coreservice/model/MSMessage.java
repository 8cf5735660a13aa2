package com.norlelor.video.lib.share.multiscreen.coreservice.model;

/** Stand-in for the device casting service's message kinds. */
public class MSMessage {

    /** What a phone pushes. */
    public enum PushKind {
        VIDEO,
        MUSIC
    }

    /** The seek commands of a phone; none reaches this stand-in. */
    public enum SeekTimeKind {
    }

    /** The play commands of a phone; none reaches this stand-in. */
    public enum PlayKind {
    }
}
