package com.norlelor.video.lib.share.pingbackdata;

import java.util.Map;

/** A card that reports the items it shows and the one selected, as pingback lists. */
public interface PingbackDataProvider {
    Map<String, String> getVisibleItemsData();

    Map<String, String> getSelectedItemData();
}
