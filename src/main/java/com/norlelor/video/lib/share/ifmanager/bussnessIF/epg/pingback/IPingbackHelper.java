package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;
import com.norlelor.video.lib.share.uikit2.item.BaseItem;

import java.util.HashMap;

/** The click pingbacks of page items. */
public interface IPingbackHelper extends IInterfaceWrapper {
    /** The pingback of a click on item at position (1-based, as text). */
    HashMap<String, String> buildClickPingbackParams(Context context, String position, BaseItem item, IMultiSubjectInfoModel info);

    void sendClickPingback(HashMap<String, String> params);
}
