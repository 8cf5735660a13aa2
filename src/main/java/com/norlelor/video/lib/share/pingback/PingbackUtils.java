package com.norlelor.video.lib.share.pingback;

import android.content.Context;

import com.norlelor.sdk.player.PlayParams;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;

/** Another name of PingbackPageUtils, as the play-param factory calls it. */
public class PingbackUtils {

    public static String getFrom(Context context, String suffix) {
        return PingbackPageUtils.buildFrom(context, suffix);
    }

    public static String getTabSource(Context context) {
        return PingbackPageUtils.getTabSource(context);
    }

    public static String getCarouselTabSource(Context context) {
        return PingbackPageUtils.getTabSource(context);
    }

    /** The play params of a video clicked on a multi-subject page. */
    public static PlayParams getPlayParams(Context context, IMultiSubjectInfoModel info) {
        PlayParams params = new PlayParams();
        params.sourceType = SourceType.COMMON;
        params.from = getFrom(context, "_rec");
        return params;
    }
}
