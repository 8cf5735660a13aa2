package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject;

import com.norlelor.tvapi.tv2.model.Album;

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
}
