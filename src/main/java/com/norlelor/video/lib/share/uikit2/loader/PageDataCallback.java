package com.norlelor.video.lib.share.uikit2.loader;

import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;

/** Result of one page request: exactly one of the two is called. */
public interface PageDataCallback {
    void onLoaded(PageInfoModel pageInfoModel);

    void onFailed();
}
