package com.norlelor.video.lib.share.uikit2.contract;

/** A tile whose view is given by the page itself. */
public interface CustomContract {
    interface Presenter extends ItemContract.Presenter {
    }
}
