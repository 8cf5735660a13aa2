package com.norlelor.video.lib.share.uikit2.utils;

import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;

/** The page preprocessing under the name PageInfoFetcher uses; the loader's class does the work. */
public class PageModelUtils {
    public static void preprocess(PageInfoModel page) {
        com.norlelor.video.lib.share.uikit2.loader.data.PageModelUtils.preprocess(page);
    }
}
