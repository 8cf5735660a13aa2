package com.norlelor.video.app.epg.home.data;

/** The data of one home tab, as its tab view keeps it. */
public class TabItemData {
    private boolean aiWatch;

    public TabItemData(boolean aiWatch) {
        this.aiWatch = aiWatch;
    }

    /** Whether this tab enters the AI-watch mode. */
    public boolean isAIWatch() {
        return aiWatch;
    }
}
