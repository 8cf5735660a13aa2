package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.vip;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** Opens the VIP (membership purchase) page. */
public interface IVipPageProvider extends IInterfaceWrapper {
    /** from: the page it is opened from, for the pingback; enterType: how it was entered. */
    void startVipPage(Context context, String from, int enterType);
}
