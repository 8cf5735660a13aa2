/*
 * Plain holder of a page's multi-subject values behind IMultiSubjectInfoModel. Values sit in
 * unsynchronized fields with no validation, and each setter overwrites the previous value, null
 * included. The getters return the stored references as they are.
 */
package com.norlelor.video.lib.share.ifimpl.multisubject;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.CardModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;

/** The multi-subject values a page sets for the items it opens; unset values are null or 0. */
public class MultiSubjectInfoModel implements IMultiSubjectInfoModel {
    /**
     * Returned as is; null when no album was kept.
     */
    private Album cacheAlbum;
    private String tvqid;
    private String qpid;
    private int channelId;
    private String sourceType;
    private String from;
    private String buySource;
    private String itemId;
    private String playType;
    private CardModel cardModel;
    /**
     * 0 both when unset and for the first entry.
     */
    private int playIndex;

    @Override
    public Album getCacheAlbum() {
        return cacheAlbum;
    }

    @Override
    public String getTvqid() {
        return tvqid;
    }

    @Override
    public String getQpid() {
        return qpid;
    }

    @Override
    public int getChannelId() {
        return channelId;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public void setFrom(String from) {
        // Overwrites any earlier value, and null is stored as given.
        this.from = from;
    }

    @Override
    public void setBuysource(String buySource) {
        this.buySource = buySource;
    }

    @Override
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public void setPlayType(String playType) {
        this.playType = playType;
    }

    @Override
    public CardModel getCardModel() {
        return cardModel;
    }

    @Override
    public int getPlayIndex() {
        return playIndex;
    }
}
