package com.norlelor.video.app.epg.ui.search.data;

import com.norlelor.tvapi.tv3.result.model.EPGData;

/** What the search reports read off a grid cell: the album it shows, if any. */
public interface SearchItemInfo {
    EPGData getEpgData();
}
