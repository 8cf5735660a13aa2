package com.norlelor.video.app.epg.ui.search.data;

import android.content.Context;

import com.norlelor.video.app.epg.ui.albumlist.model.AlbumInfoModel;
import com.norlelor.video.app.epg.ui.search.listener.SearchListener;

/** One suggestion of the prediction panel: a keyword the user can pick. */
public class SuggestItem extends KeyWordData {

    public SuggestItem(String keyWord, String qpid, String type) {
        super(keyWord, qpid, type);
    }

    /** Picking a suggestion searches for it: the search page passes the keyword to its views. */
    public void performClick(Context context, AlbumInfoModel albumInfo) {
        if (context instanceof SearchListener) {
            ((SearchListener) context).onKeyWordChanged(getKeyWord(), this);
        }
    }
}
