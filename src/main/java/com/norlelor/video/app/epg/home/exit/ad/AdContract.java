/*
 * Pairs the ad part's view and presenter, which add nothing to the shared base view and presenter
 * contracts.
 */
package com.norlelor.video.app.epg.home.exit.ad;

import com.norlelor.video.app.epg.home.exit.BasePresenter;
import com.norlelor.video.app.epg.home.exit.BaseView;

/** The exit dialog's ad part. */
public interface AdContract {
    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }
}
