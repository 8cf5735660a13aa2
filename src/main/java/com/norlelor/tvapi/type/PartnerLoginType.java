package com.norlelor.tvapi.type;

/** How a partner build signs users in. */
public enum PartnerLoginType {
    GALA
}
