/* Stand-in for the loader of the native universal-API library (libuniversalapi .so, JNI). */
package com.norlelor.universal.loader.juniversalloader;

import android.content.Context;

/** The stand-in client is plain Java, so there is no native library to load. */
public final class JUniversalLoader {
    private JUniversalLoader() {
    }

    public static void LoadUniversalLibrary(Context context, boolean b1, boolean b2, boolean b3, boolean b4) {
    }
}
