package com.norlelor.video.lib.share.uikit2.contract;

/** The login tile at the top of a list card. */
public interface LoginContract {
    interface Presenter extends ItemContract.Presenter {
    }
}
