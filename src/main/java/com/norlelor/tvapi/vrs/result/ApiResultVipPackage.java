/*
 * Holds the answer listing the VIP packages on sale, parsed from JSON: a data object whose
 * selectMonthes list holds the packages.
 */
package com.norlelor.tvapi.vrs.result;

import com.norlelor.tvapi.vrs.model.OnePackage;
import com.norlelor.video.api.ApiResult;

import java.util.List;

/** The VIP packages on sale. */
public class ApiResultVipPackage extends ApiResult {
    public Data data;

    public static class Data {
        public List<OnePackage> selectMonthes;
    }
}
