/*
 * Holds the operation part's root view and the presenter that OperatePresenter's constructor binds
 * to it through setPresenter().
 */
package com.norlelor.video.app.epg.home.exit.operate;

/** The operation part of the exit dialog's window. */
public class OperateView implements OperateContract.View {
    private final android.view.View mRoot;
    private OperateContract.Presenter mPresenter;

    public OperateView(android.view.View root) {
        mRoot = root;
    }

    @Override
    public void setPresenter(OperateContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
