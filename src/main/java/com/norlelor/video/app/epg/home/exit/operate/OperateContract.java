/*
 * Pairs the operation part's view and presenter, which add nothing to the shared base view and
 * presenter contracts.
 */
package com.norlelor.video.app.epg.home.exit.operate;

import com.norlelor.video.app.epg.home.exit.BasePresenter;
import com.norlelor.video.app.epg.home.exit.BaseView;

/** The exit dialog's operation part. */
public interface OperateContract {
    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }
}
