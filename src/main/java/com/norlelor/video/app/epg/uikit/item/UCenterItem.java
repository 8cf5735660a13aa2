package com.norlelor.video.app.epg.uikit.item;

import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

/** The user-centre item of the home: whether its user is a VIP. */
public class UCenterItem {

    public boolean isVipUser() {
        return ServiceManager2.getAccountManager().isVip();
    }
}
