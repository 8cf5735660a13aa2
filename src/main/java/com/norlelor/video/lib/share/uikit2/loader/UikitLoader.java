/*
 * Lifecycle contract for loaders: register for events, refresh, set or read request settings, then
 * unregister.
 */
package com.norlelor.video.lib.share.uikit2.loader;

import com.norlelor.video.lib.share.uikit2.loader.data.PageRequestParams;

public interface UikitLoader {
    void refresh();

    void register();

    void setSetting(PageRequestParams pageRequestParams);

    void unregister();

    PageRequestParams getSetting();
}
