package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** How an album is paid for. */
public interface IAlbumPayHelper extends IInterfaceWrapper {
    /** True when the album as a whole is paid for (its pay mark), false when its episodes are. */
    boolean isAlbumPay(Album album);
}
