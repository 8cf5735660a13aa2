package com.norlelor.video.lib.share.data.albumprovider.model;

/** How an album list shows its posters: upright or wide. */
public enum QLayoutKind {
    PORTRAIT, LANDSCAPE
}
