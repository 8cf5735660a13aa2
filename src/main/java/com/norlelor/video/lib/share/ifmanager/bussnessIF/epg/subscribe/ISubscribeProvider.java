package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.subscribe;

import com.norlelor.tvapi.vrs.IVrsCallback;
import com.norlelor.video.api.ApiResult;

/** Books and cancels the notice for an album that is not online yet, by its qpid. */
public interface ISubscribeProvider {
    void addSubscribe(IVrsCallback<ApiResult> callback, String qpid);

    void cancelSubscribe(IVrsCallback<ApiResult> callback, String qpid);
}
