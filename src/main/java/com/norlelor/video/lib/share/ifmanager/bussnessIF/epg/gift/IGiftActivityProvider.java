package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.gift;

import com.norlelor.video.lib.share.ifimpl.api.ApiResultCallback;
import com.norlelor.video.lib.share.ifimpl.api.GiftActivityDetailResult;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** Asks the server for the new-user gift activity. */
public interface IGiftActivityProvider extends IInterfaceWrapper {

    /** The three arguments are passed on, as given, to the server's activity detail request (activitydetail). */
    void requestGiftActivityDetail(String arg1, String arg2, String arg3,
            ApiResultCallback<GiftActivityDetailResult> callback);
}
