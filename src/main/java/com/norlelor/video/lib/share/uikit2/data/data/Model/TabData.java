package com.norlelor.video.lib.share.uikit2.data.data.Model;

import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

/** One header tab of a tab-group card: its title and the card model it shows. */
public class TabData {
    private String title;
    private CardInfoModel transferredModel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CardInfoModel getTransferredModel() {
        return transferredModel;
    }

    public void setTransferredModel(CardInfoModel transferredModel) {
        this.transferredModel = transferredModel;
    }
}
