package com.norlelor.video.app.epg.ui.search.data;

import android.content.Context;

import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.router.PlayLauncher;
import com.norlelor.video.app.epg.ui.albumlist.model.AlbumInfoModel;
import com.norlelor.video.lib.share.uikit2.action.server.data.ActionRouterDataAdapter;

/** One cell of the search result grid: an album found for the keyword. */
public class SearchItem implements SearchItemInfo {
    private final EPGData epgData;
    private final SearchCardModel cardModel;

    public SearchItem(EPGData epgData, SearchCardModel cardModel) {
        this.epgData = epgData;
        this.cardModel = cardModel;
    }

    @Override
    public EPGData getEpgData() {
        return epgData;
    }

    /** The card the cell belongs to, or null for a plain result. */
    public SearchCardModel getCardModel() {
        return cardModel;
    }

    /** Opens the album's page. */
    public void performClick(Context context, AlbumInfoModel albumInfo) {
        if (epgData != null) {
            PlayLauncher.openAlbumDetail(context, ActionRouterDataAdapter.toAlbum(epgData), "search", null, "");
        }
    }
}
