package com.norlelor.video.lib.share.uikit2.contract;

/** A standard item and its view: the live corner and the playing mark. */
public interface ItemContainer {
    interface Presenter extends ItemContract.Presenter {
        void setItemView(View view);

        void startLiveCorner();

        void stopLiveCorner();
    }

    interface View {
        void updatePlayingGifUI();

        /** Shows the live corner with the drawable and text colours of these resource names. */
        void showLiveCorner(String res, String color, String focusColor);
    }
}
