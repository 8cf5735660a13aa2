/*
 * Holds Simplified Chinese display labels as mutable statics: release date, duration, director,
 * cast, genre, and episode or minute units. useTaiwanLabels overwrites them with Traditional forms
 * when the configured platform is Taiwan.
 */
package com.norlelor.tvapi.cert;

import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.type.PlatformType;

public final class LabelStrings {

    public static String releaseLabel = "上映：";

    public static String durationLabel = "片长：";

    public static String directorLabel = "导演：";

    public static String actorsLabel = "主演：";

    public static String genreLabel = "类型：";

    public static String updatedToText = "更新至";

    public static String minuteUnit = "分钟";

    public static String episodeUnit = "集";

    public static String totalOfText = "共";

    public static String fullText = "全";


    /**
     * Changes are global and affect every later reader; on other platforms nothing changes, and
     * several labels receive the same text again.
     */
    public static void useTaiwanLabels() {
        if (TVApi.getTVApiProperty().getPlatform() == PlatformType.TAIWAN) {
            releaseLabel = "上映：";

            durationLabel = "片長：";

            directorLabel = "導演：";

            actorsLabel = "主演：";

            genreLabel = "類型：";

            updatedToText = "更新至";

            minuteUnit = "分鐘";

            episodeUnit = "集";

            totalOfText = "共";

            fullText = "全";
        }
    }
}
