package com.norlelor.sdk.player;

import com.norlelor.tvapi.tv2.model.Album;

import java.io.Serializable;
import java.util.List;

/** How a player page plays: where the video comes from and the list it continues with. */
public class PlayParams implements Serializable {
    public SourceType sourceType;
    public String from;
    public boolean isHomeAd;
    public boolean isDetailEpisode;
    public boolean isDetailTrailer;
    public List<Album> continuePlayList;
    public String playListId;
    public int playIndex;
    /** The album clicked on a multi-subject page, with its ids and channel. */
    public Album clickedAlbum;
    public String tvqid;
    public String qpid;
    public String chnid;
    /** Opened from the "related" row of a detail page. */
    public boolean isDetailRelated;
}
