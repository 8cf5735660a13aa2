package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.subscribe;

import com.norlelor.tvapi.tv2.result.ApiResultAlbumList;
import com.norlelor.tvapi.vrs.IVrsCallback;
import com.norlelor.video.api.ApiResult;

/** Books, cancels and lists the notices for albums that are not online yet, by their qpid. */
public interface ISubscribeProvider {
    void addSubscribe(IVrsCallback<ApiResult> callback, String qpid);

    void cancelSubscribe(IVrsCallback<ApiResult> callback, String qpid);

    /** The albums booked, a page of them (1-based page number, page size). */
    void getSubscribeList(IVrsCallback<ApiResultAlbumList> callback, int pageNo, int pageSize);
}
