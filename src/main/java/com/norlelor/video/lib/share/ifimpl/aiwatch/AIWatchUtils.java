package com.norlelor.video.lib.share.ifimpl.aiwatch;

/** AI-watch helpers shared by the home screen and the player. */
public class AIWatchUtils {

    /** Where AI-watch mode was entered from, which picks its entry animation. */
    public enum AnimType {
        TAB, ITEM, BOTTOM
    }
}
