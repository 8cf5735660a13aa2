package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.DailyLabelModel;

import java.util.List;

/** The daily-news tile: the labels of today's news. */
public interface DailyNewsContract {
    interface Presenter extends ItemContract.Presenter {
        List<DailyLabelModel> getDailyLabelModels();
    }
}
