package com.norlelor.video.app.epg.home.component;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.ItemPlayData;

/** What a widget currently shows. */
public class WidgetState {
    public ItemPlayData dataModel;
}
