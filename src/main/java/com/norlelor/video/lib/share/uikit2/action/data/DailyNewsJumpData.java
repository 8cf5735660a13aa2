/*
 * Pairs a list of daily news labels with the position of the clicked one; nothing checks that
 * newsPosition lies inside the list, so a reader must bound-check before indexing.
 */
package com.norlelor.video.lib.share.uikit2.action.data;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.DailyLabelModel;

import java.util.List;

/** The daily news labels a news item opens, and the one clicked. */
public class DailyNewsJumpData {
    private List<DailyLabelModel> dailyLabelModelList;
    /**
     * Stays 0, the first label, when never set.
     */
    private int newsPosition;

    public List<DailyLabelModel> getDailyLabelModelList() {
        return dailyLabelModelList;
    }

    public void setDailyLabelModelList(List<DailyLabelModel> dailyLabelModelList) {
        this.dailyLabelModelList = dailyLabelModelList;
    }

    public int getNewsPosition() {
        return newsPosition;
    }

    public void setNewsPosition(int newsPosition) {
        this.newsPosition = newsPosition;
    }
}
