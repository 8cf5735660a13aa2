/*
 * Holds two debug switches read once at class load: a DEBUG-level Log.isLoggable check on the
 * DEBUG_LOG tag, and SecretManager's GiftDebug flag.
 */
package com.norlelor.video.lib.share.utils;

import android.util.Log;

import com.norlelor.video.lib.framework.core.secret.SecretManager;

public class DebugFlags {
    public static final boolean debugLogEnabled = Log.isLoggable("DEBUG_LOG", 3);
    public static boolean giftDebugEnabled = SecretManager.getInstance().getBoolean("GiftDebug");
}
