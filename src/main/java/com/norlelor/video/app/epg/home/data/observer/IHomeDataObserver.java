package com.norlelor.video.app.epg.home.data.observer;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.HomeModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.WidgetChangeStatus;

/** Told when a kind of home data changes. */
public interface IHomeDataObserver {
    void update(WidgetChangeStatus status, HomeModel model);
}
