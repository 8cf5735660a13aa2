package com.norlelor.video.app.epg.ui.albumlist.model;

/** What an album list page shows; the record and search pages hand it on. */
public class AlbumInfoModel {
}
