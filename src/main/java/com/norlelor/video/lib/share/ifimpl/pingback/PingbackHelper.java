package com.norlelor.video.lib.share.ifimpl.pingback;

import android.content.Context;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.IPingbackHelper;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.uikit2.item.BaseItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The click pingback (t=20) of a page item: the page, the card as block, the position as rseat and
 * the item's album, sent with the common params like the other click pingbacks.
 */
public class PingbackHelper implements IPingbackHelper {

    @Override
    public Object getInterface() {
        return this;
    }

    @Override
    public HashMap<String, String> buildClickPingbackParams(Context context, String position, BaseItem item,
            IMultiSubjectInfoModel info) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("t", "20");
        params.put("rpage", item.getCard().getParent().getValue());
        params.put("block", String.valueOf(item.getCard().getModel().getId()));
        params.put("rseat", position);
        params.put("r", info != null ? info.getQpid() : String.valueOf(item.getModel().getId()));
        return params;
    }

    @Override
    public void sendClickPingback(HashMap<String, String> params) {
        Map<String, String> map = new PingBackParams().build();
        map.putAll(params);
        PingBack.getInstance().postPingBackToLongYuan(map);
    }
}
