package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** Facts about an album that decide where a click on it goes. */
public interface IAlbumInfoHelper extends IInterfaceWrapper {
    /** Whether a click plays the album at once or opens its detail page. */
    enum JumpKind {
        PLAY, DETAILS
    }

    JumpKind getJumpKind(Album album);
}
