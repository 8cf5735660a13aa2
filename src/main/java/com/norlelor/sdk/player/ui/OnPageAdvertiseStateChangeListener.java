package com.norlelor.sdk.player.ui;

/** Told when the page's advertisement shows or ends. */
public interface OnPageAdvertiseStateChangeListener {
}
