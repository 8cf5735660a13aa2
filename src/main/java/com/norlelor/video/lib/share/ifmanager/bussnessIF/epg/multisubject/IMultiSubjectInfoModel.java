package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.CardModel;

/**
 * Multi-subject page information that an item carries.
 */
public interface IMultiSubjectInfoModel {
    Album getCacheAlbum();

    String getTvqid();

    String getQpid();

    int getChannelId();

    /** "episodeVideo", "abouttopic", ... */
    String getSourceType();

    /** Where the page was opened from ("detail", "openAPI_detail", ...). */
    void setFrom(String from);

    void setBuysource(String buySource);

    void setItemId(String itemId);

    void setPlayType(String playType);

    /** The card the item belongs to, and the item's place in it. */
    CardModel getCardModel();

    int getPlayIndex();
}
