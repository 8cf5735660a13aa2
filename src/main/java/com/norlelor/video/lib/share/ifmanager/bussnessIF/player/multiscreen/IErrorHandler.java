package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.multiscreen;

/** Handles a play error. */
public interface IErrorHandler {
    /** What kind of error: a VIP-only video or any other. */
    enum ErrorType {
        COMMON, VIP
    }
}
