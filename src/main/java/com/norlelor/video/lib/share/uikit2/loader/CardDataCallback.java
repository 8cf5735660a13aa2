package com.norlelor.video.lib.share.uikit2.loader;

import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

import java.util.List;

/** Result of one card request: the cards and the position they go to, or a failure. */
public interface CardDataCallback {
    void onSuccess(List<CardInfoModel> cards, String cardPos);

    void onFailure();
}
