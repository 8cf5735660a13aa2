package com.norlelor.video.app.epg.home.exit.ad;

/** The ad part of the exit dialog's window. */
public class AdView implements AdContract.View {
    private final android.view.View mRoot;
    private AdContract.Presenter mPresenter;

    public AdView(android.view.View root) {
        mRoot = root;
    }

    @Override
    public void setPresenter(AdContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
