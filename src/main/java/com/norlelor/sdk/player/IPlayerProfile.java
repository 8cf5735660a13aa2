package com.norlelor.sdk.player;

/** The user's player preferences, handed to the player plugin. */
public interface IPlayerProfile {
}
