/*
 * Carries the failure message and its underlying cause to a download listener's onError.
 */
package com.norlelor.video.lib.framework.core.network.download;

/** Why a download failed. */
public class GalaDownloadException extends Exception {

    public GalaDownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
