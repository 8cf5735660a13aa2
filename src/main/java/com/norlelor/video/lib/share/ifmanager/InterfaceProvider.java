package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.IWebEntry;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerPageProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.IAccountManager;

/** Another form of the service locator; each getter hands on to ServiceManager2. */
public class InterfaceProvider {

    public static IWebEntry getPlayListPageProvider() {
        return ServiceManager2.getWebEntry();
    }

    public static IAccountManager getUserCenter() {
        return ServiceManager2.getAccountManager();
    }

    public static IPlayerPageProvider getPlayerPageProvider() {
        return ServiceManager2.getPlayerPageProvider();
    }
}
