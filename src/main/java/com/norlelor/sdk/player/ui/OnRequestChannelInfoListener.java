package com.norlelor.sdk.player.ui;

/** Asked for carousel channel information. */
public interface OnRequestChannelInfoListener {
}
