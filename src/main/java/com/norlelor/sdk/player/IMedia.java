package com.norlelor.sdk.player;

/** A media item as the player plugin knows it. */
public interface IMedia {
}
