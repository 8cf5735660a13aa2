/*
 * Content counts as VIP when vipInfo has isVip, isTvod, isCoupon or isPkg equal to 1; null data or
 * a null vipInfo gives false.
 */
package com.norlelor.video.lib.share.utils;

import com.norlelor.tvapi.tv3.result.model.EPGData;

public class VipUtils {
    public static boolean isVip(EPGData epgData) {
        return epgData != null && epgData.vipInfo != null && (epgData.vipInfo.isVip == 1 || epgData.vipInfo.isTvod == 1 || epgData.vipInfo.isCoupon == 1 || epgData.vipInfo.isPkg == 1);
    }
}
