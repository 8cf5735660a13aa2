package com.norlelor.video.lib.share.uikit2.data.data.processor;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

/**
 * Readies the play-record and carousel-history cards before they are shown again. The cards keep
 * the items the server sent; the local history that would replace them has no source in this
 * build yet.
 */
public class RecordCardProcessor {
    private static final String TAG = "RecordCardProcessor";

    public static void processRecord(CardInfoModel card) {
        LogUtils.d(TAG, "record card " + card.getId() + ", items " + card.getItemModelListSize());
    }

    public static void processCarouselHistory(CardInfoModel card) {
        LogUtils.d(TAG, "carousel history card " + card.getId() + ", items " + card.getItemModelListSize());
    }
}
