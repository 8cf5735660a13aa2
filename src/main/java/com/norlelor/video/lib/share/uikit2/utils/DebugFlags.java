package com.norlelor.video.lib.share.uikit2.utils;

/** UIKit debug switches: the shared library's debug-log flag under the names the engine reads. */
public class DebugFlags {
    public static final boolean DEBUG = com.norlelor.video.lib.share.utils.DebugFlags.debugLogEnabled;
    public static final boolean logEnabled = DEBUG;
}
