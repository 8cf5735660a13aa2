package com.norlelor.tvapi.vrs.result;

import com.norlelor.tvapi.vrs.model.OnePackage;
import com.norlelor.video.api.ApiResult;

import java.util.List;

/** The packages an album is sold in; the first is its single-title (broadcast) offer. */
public class ApiResultPackageContent extends ApiResult {
    public List<OnePackage> data;
    public boolean supportVodCoupon;

    /** Price of the single-title offer in cents, as text; empty without one. */
    public String getBroadcastPrice() {
        return data == null || data.isEmpty() ? "" : String.valueOf(data.get(0).price);
    }

    /** How long the single-title offer may be watched; empty without one. */
    public String getBroadcastPeriod() {
        return data == null || data.isEmpty() || data.get(0).period == null ? "" : data.get(0).period;
    }
}
