/*
 * Hands callers shared services: two objects made here, a device-check provider and an error
 * helper, and five getters that ask ServiceManager2 again on each call.
 */
package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.lib.share.ifimpl.errorhelper.ErrorHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.common.ICheckProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.common.IErrorHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumTextHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.IWebEntry;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerPageProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.IAccountManager;
import com.norlelor.video.lib.share.uikit2.data.data.Model.DeviceCheckModel;

/** Another form of the service locator; each getter hands on to ServiceManager2. */
public class InterfaceProvider {
    /** The device check's answer, as DeviceCheckModel holds it. */
    private static final ICheckProvider CHECK_PROVIDER = new ICheckProvider() {
        @Override
        public boolean isPassed() {
            // Reads DeviceCheckModel on each call, so the answer follows the latest device check
            // rather than the one at class load.
            return DeviceCheckModel.getInstance().isDevCheckPass();
        }
    };
    /**
     * One ErrorHelper made when the class loads and shared by every caller of getErrorHelper.
     */
    private static final IErrorHelper ERROR_HELPER = new ErrorHelper();

    public static ICheckProvider getCheckProvider() {
        return CHECK_PROVIDER;
    }

    public static IErrorHelper getErrorHelper() {
        return ERROR_HELPER;
    }

    /**
     * The web entry is returned under the play-list page name; it is the same object that
     * ServiceManager2.getWebEntry gives.
     */
    public static IWebEntry getPlayListPageProvider() {
        return ServiceManager2.getWebEntry();
    }

    public static IAccountManager getUserCenter() {
        return ServiceManager2.getAccountManager();
    }

    public static IAlbumInfoHelper getAlbumInfoHelper() {
        return ServiceManager2.getAlbumInfoHelper();
    }

    public static IAlbumTextHelper getAlbumTextHelper() {
        return ServiceManager2.getAlbumTextHelper();
    }

    public static IPlayerPageProvider getPlayerPageProvider() {
        return ServiceManager2.getPlayerPageProvider();
    }
}
