package com.norlelor.tvapi.tv2.constants;

/** Business codes of the VRS answers. */
public final class ApiCode {
    /** The user's session changed (signed in elsewhere): authorize again. */
    public static final String USER_INFO_CHANGED = "A00001";
    /** The user's IP is not allowed for the session: authorize again. */
    public static final String ERROR_USER_IP = "A00002";

    private ApiCode() {
    }
}
