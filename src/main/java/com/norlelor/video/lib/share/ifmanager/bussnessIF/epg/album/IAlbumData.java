package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album;

/** An album as the album list pages (star, record) hand it between presenter and view. */
public interface IAlbumData extends IAlbumInfoModel {
}
