package com.norlelor.sdk.player;

/** Build facts of the player SDK, which ships inside the app and shares its version name. */
public final class Build {
    private static final String VERSION = "1.0";

    private Build() {
    }

    public static String getVersion() {
        return VERSION;
    }
}
