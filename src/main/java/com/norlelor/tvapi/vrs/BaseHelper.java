package com.norlelor.tvapi.vrs;

/** Base of the VRS helpers, which hold their calls as static IVrsServer fields. */
public abstract class BaseHelper {
}
