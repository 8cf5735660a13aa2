package com.norlelor.tvapi.type;

/** How an album is paid for, as its corner mark shows. */
public enum PayMarkType {
    NONE_MARK, VIP_MARK, PAY_ON_DEMAND_MARK, COUPONS_ON_DEMAND_MARK
}
