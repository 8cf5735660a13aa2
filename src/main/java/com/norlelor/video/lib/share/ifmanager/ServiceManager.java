/*
 * Gives the home, news, upgrade, player, download, item and voice services by looking their class
 * up in ServiceManager2's interface registry on each call. The build, control, config and feedback
 * services come through ServiceManager2's own getters. A registry lookup returns null for a role
 * no module registered, so callers must be ready for null until registration has happened. Only
 * createMultiSubjectInfoModel does not go through ServiceManager2: it builds a fresh object each
 * time.
 */
package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.lib.share.ifimpl.multisubject.MultiSubjectInfoModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.IHomeLauncher;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.AppDownloadManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.INewsDataHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.item.IItemClickHandler;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.item.IItemPlayDataCreator;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.IFeedbackDialogController;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.IFeedbackFactory;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.build.IBuildInterface;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.config.IConfigInterface;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.control.IControlInterface;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerConfig;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.upgrade.IUpgradeManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.voice.VoiceActionFactory;

/** The older form of the service locator; each getter hands on to the registry of ServiceManager2. */
public class ServiceManager {

    public static IHomeLauncher getHomeService() {
        // Null until a registered module provides IHomeLauncher; the two getters below return this
        // same object.
        return ServiceManager2.getInterfaceRegistry().get(IHomeLauncher.class);
    }

    public static IHomeLauncher getHomeHelper() {
        return getHomeService();
    }

    public static IHomeLauncher getHomePageLauncher() {
        return getHomeService();
    }

    /**
     * Looked up on each call, so a module registered later replaces what this returns.
     */
    public static INewsDataHelper getNewsDataHelper() {
        return ServiceManager2.getInterfaceRegistry().get(INewsDataHelper.class);
    }

    public static IUpgradeManager getUpgradeManager() {
        return ServiceManager2.getInterfaceRegistry().get(IUpgradeManager.class);
    }

    public static IBuildInterface getBuildInterface() {
        return ServiceManager2.getBuildInterface();
    }

    public static IControlInterface getControlInterface() {
        return ServiceManager2.getControlInterface();
    }

    public static IConfigInterface getConfigInterface() {
        return ServiceManager2.getConfigInterface();
    }

    public static IFeedbackDialogController getFeedbackDialogController() {
        return ServiceManager2.getFeedbackDialogController();
    }

    public static IFeedbackFactory getFeedbackFactory() {
        return ServiceManager2.getFeedbackFactory();
    }

    public static PlayerConfig getPlayerConfig() {
        // PlayerConfig is looked up by its own class, so an object registered under another class
        // key is not found here.
        return ServiceManager2.getInterfaceRegistry().get(PlayerConfig.class);
    }

    /** Null while no module registers one. */
    public static AppDownloadManager getAppDownloadManager() {
        return ServiceManager2.getInterfaceRegistry().get(AppDownloadManager.class);
    }

    /** Null while no module registers one. */
    public static IItemClickHandler getItemClickHandler() {
        return ServiceManager2.getInterfaceRegistry().get(IItemClickHandler.class);
    }

    /** Null while no module registers one. */
    public static IItemPlayDataCreator getItemPlayDataCreator() {
        return ServiceManager2.getInterfaceRegistry().get(IItemPlayDataCreator.class);
    }

    /** A new, empty multi-subject model. */
    public static IMultiSubjectInfoModel createMultiSubjectInfoModel() {
        // Not shared: each caller gets its own model, so state set on one is not seen through
        // another.
        return new MultiSubjectInfoModel();
    }

    public static VoiceActionFactory getVoiceActionFactory() {
        // Like the registry lookups above, null until a module registers a VoiceActionFactory.
        return ServiceManager2.getInterfaceRegistry().get(VoiceActionFactory.class);
    }
}
