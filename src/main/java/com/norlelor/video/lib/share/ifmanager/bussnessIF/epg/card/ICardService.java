package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.card;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

/** Card services of the EPG. */
public interface ICardService extends IInterfaceWrapper {
    IRecommendHelper getRecommendHelper();

    /** Turns a "recordRecommend" card into the card to show, from the user's play record. */
    interface IRecommendHelper {
        CardInfoModel resolveCard(CardInfoModel card);
    }
}
