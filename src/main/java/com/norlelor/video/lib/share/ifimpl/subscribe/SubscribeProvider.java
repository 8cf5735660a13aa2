/*
 * Wraps three VRS server calls for the signed-in account's album subscriptions: add, cancel and a
 * paged list. The add and cancel servers come from one factory method and differ only in the
 * action path segment and the cache name; all three are built once as static fields. Each call
 * reads the current auth cookie from the account manager at call time and passes it as the first
 * URL argument, followed by the qpid or by the page number and size.
 */
package com.norlelor.video.lib.share.ifimpl.subscribe;

import com.norlelor.tvapi.tv2.result.ApiResultAlbumList;
import com.norlelor.tvapi.vrs.IVrsCallback;
import com.norlelor.tvapi.vrs.VrsUrlFactory;
import com.norlelor.tvapi.vrs.core.IVrsServer;
import com.norlelor.tvapi.vrs.core.VrsServerFactory;
import com.norlelor.tvapi.vrs.parser.ResultParser;
import com.norlelor.video.api.ApiResult;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.subscribe.ISubscribeProvider;

/** Books, cancels and lists album notices of the signed-in account on the subscribe server (authcookie, qpid). */
public class SubscribeProvider implements ISubscribeProvider {
    private static final IVrsServer<ApiResult> ADD = create("add");
    private static final IVrsServer<ApiResult> CANCEL = create("cancel");
    /**
     * URL placeholders are filled in order: auth cookie, page number, page size; page 2 of size 20
     * passes "2" and "20".
     */
    private static final IVrsServer<ApiResultAlbumList> LIST = VrsServerFactory.create(VrsUrlFactory.createHttpUrl(
            "http://subscribe.ivendor.example/subscribe/list?authcookie=%s&pn=%s&ps=%s"),
            new ResultParser<ApiResultAlbumList>(), ApiResultAlbumList.class, "subscribe_list", false, true);

    @Override
    public void addSubscribe(IVrsCallback<ApiResult> callback, String qpid) {
        call(ADD, callback, qpid);
    }

    @Override
    public void cancelSubscribe(IVrsCallback<ApiResult> callback, String qpid) {
        call(CANCEL, callback, qpid);
    }

    @Override
    public void getSubscribeList(IVrsCallback<ApiResultAlbumList> callback, int pageNo, int pageSize) {
        // The cookie is read for each request, so a login or logout between calls takes effect on
        // the next one.
        LIST.call(callback, ServiceManager2.getAccountManager().getAuthCookie(), String.valueOf(pageNo),
                String.valueOf(pageSize));
    }

    private static IVrsServer<ApiResult> create(String action) {
        // The action becomes both the path segment and the "subscribe_" name suffix: "add" gives
        // subscribe/add and subscribe_add.
        return VrsServerFactory.create(VrsUrlFactory.createHttpUrl("http://subscribe.ivendor.example/subscribe/" + action
                + "?authcookie=%s&qpid=%s"), new ResultParser<ApiResult>(), ApiResult.class, "subscribe_" + action, false, true);
    }

    private static void call(IVrsServer<ApiResult> server, IVrsCallback<ApiResult> callback, String qpid) {
        // Results and errors go to the callback; the two placeholders take the auth cookie, then
        // the qpid.
        server.call(callback, ServiceManager2.getAccountManager().getAuthCookie(), qpid);
    }
}
