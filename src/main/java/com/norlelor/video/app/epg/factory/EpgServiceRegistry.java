/*
 * Builds one named ServiceModule per EPG area, binding interface classes to the objects that
 * answer them through chained add calls. Every factory method makes fresh instances on each call,
 * except the upgrade module, which binds the shared UpdateManager singleton, so calling a method
 * twice yields two independent sets of services. Several modules carry only a name and no
 * bindings. The class keeps no state and leaves the order of registration to its caller.
 */
package com.norlelor.video.app.epg.factory;

import com.norlelor.video.app.epg.aiwatch.AIWatchController;
import com.norlelor.video.app.epg.apkupgrade.UpdateManager;
import com.norlelor.video.app.epg.history.HistoryCacheManager;
import com.norlelor.video.app.epg.web.WebEntry;
import com.norlelor.video.lib.share.ifimpl.card.CardService;
import com.norlelor.video.lib.share.ifimpl.dailynews.NewsDataHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.aiwatch.base.AIWatchProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.card.ICardService;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.INewsDataHelper;
import com.norlelor.video.lib.share.ifimpl.subscribe.SubscribeProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.subscribe.ISubscribeProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.IWebEntry;
import com.norlelor.video.app.epg.history.HistoryLoader;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.history.provider.HistoryProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.IHistoryCacheManager;
import com.norlelor.video.app.epg.HomeLauncher;
import com.norlelor.video.app.epg.settings.feedback.FeedBackController4TW;
import com.norlelor.video.app.epg.settings.feedback.FeedBackFactory;
import com.norlelor.video.lib.share.ifimpl.logrecord.LogRecordProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.IFeedbackDialogController;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.IFeedbackFactory;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.ILogRecordProvider;
import com.norlelor.video.app.epg.home.gift.GiftActivityProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.gift.IGiftActivityProvider;
import com.norlelor.video.app.epg.netdialog.NetworkDialogFactory;
import com.norlelor.video.app.epg.login.LoginProvider;
import com.norlelor.video.app.epg.memberpackage.VipPageProvider;
import com.norlelor.video.app.epg.router.ActionRouter;
import com.norlelor.video.lib.share.ifimpl.errorcode.ErrorCodeProvider;
import com.norlelor.video.lib.share.ifimpl.pingback.PingbackHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.IPingbackHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.AccountManager;
import com.norlelor.video.lib.share.ifmanager.ServiceModule;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.vip.IVipPageProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.errorcode.IErrorCodeProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.IAccountManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.login.ILoginProvider;
import com.norlelor.video.lib.share.uikit2.action.router.BaseActionRouter;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.IHomeLauncher;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.setting.dialog.NetworkDialogProvider;
import com.norlelor.video.app.epg.androidtv.AndroidTVInitTask;
import com.norlelor.video.lib.share.ifimpl.album.AlbumInfoHelper;
import com.norlelor.video.lib.share.ifimpl.album.AlbumPayHelper;
import com.norlelor.video.lib.share.ifimpl.album.AlbumTextHelper;
import com.norlelor.video.lib.share.ifmanager.ServiceModule;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.IHomeLauncher;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumPayHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumTextHelper;
import com.norlelor.video.lib.share.ifimpl.activestate.ActiveStateManager;
import com.norlelor.video.lib.share.ifimpl.screensaver.ScreenSaver;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.activestate.IActiveStateManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.IScreenSaver;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.upgrade.IUpgradeManager;

/** The EPG service modules that the start registers, one per part of the EPG. */
public class EpgServiceRegistry {

    /**
     * Carries only the name "appStore" and binds no interface.
     */
    public static ServiceModule createAppStoreModule() {
        return new ServiceModule("appStore");
    }

    /**
     * Binds the three album helpers and hands AndroidTVInitTask to onInitialize, so the task is
     * attached to this module rather than run here.
     */
    public static ServiceModule createAndroidTvModule() {
        return new ServiceModule("androidTv").add(IAlbumInfoHelper.class, new AlbumInfoHelper())
                .add(IAlbumTextHelper.class, new AlbumTextHelper()).add(IAlbumPayHelper.class, new AlbumPayHelper()).onInitialize(new AndroidTVInitTask());
    }

    /**
     * Binds ActionRouter under the BaseActionRouter class rather than an interface, so lookups
     * must use that exact class. AIWatchController answers AIWatchProvider, the lookup the home
     * page uses when an AI-watch tab is clicked.
     */
    public static ServiceModule createHomeModule() {
        return new ServiceModule("home").add(IHomeLauncher.class, new HomeLauncher()).add(BaseActionRouter.class, new ActionRouter())
                .add(IPingbackHelper.class, new PingbackHelper())
                .add(AIWatchProvider.class, new AIWatchController())
                .add(IGiftActivityProvider.class, new GiftActivityProvider())
                .add(INewsDataHelper.class, new NewsDataHelper()).add(ICardService.class, new CardService());
    }

    /**
     * Binds the account, login, error-code and VIP page services. Each is a new instance on every
     * call.
     */
    public static ServiceModule createUCenterModule() {
        return new ServiceModule("uCenter")
                .add(IAccountManager.class, new AccountManager())
                .add(ILoginProvider.class, new LoginProvider())
                .add(IErrorCodeProvider.class, new ErrorCodeProvider())
                .add(IVipPageProvider.class, new VipPageProvider());
    }

    /**
     * Carries only the name "search" and binds no interface.
     */
    public static ServiceModule createSearchModule() {
        return new ServiceModule("search");
    }

    /**
     * Play history comes as two bindings: HistoryCacheManager keeps the stored list, and
     * HistoryLoader answers HistoryProvider lookups.
     */
    public static ServiceModule createHistoryModule() {
        return new ServiceModule("history").add(IHistoryCacheManager.class, new HistoryCacheManager())
                .add(HistoryProvider.class, new HistoryLoader());
    }

    /**
     * Binds the FeedBackController4TW variant as the feedback dialog controller, next to the
     * feedback factory and the log record provider.
     */
    public static ServiceModule createSettingModule() {
        return new ServiceModule("setting").add(IFeedbackDialogController.class, new FeedBackController4TW())
                .add(IFeedbackFactory.class, new FeedBackFactory()).add(ILogRecordProvider.class, new LogRecordProvider());
    }

    public static ServiceModule createScreenSaverModule() {
        // One ActiveStateManager is both bound and passed into ScreenSaver. The screen saver
        // therefore reads the same state that IActiveStateManager lookups return, and two separate
        // instances would split that state.
        ActiveStateManager activeState = new ActiveStateManager();
        return new ServiceModule("screenSaver")
                .add(IActiveStateManager.class, activeState)
                .add(IScreenSaver.class, new ScreenSaver(activeState));
    }

    /**
     * Binds the process-wide UpdateManager, so the IUpgradeManager found in the registry is the
     * same object that UpdateManager.getInstance returns elsewhere.
     */
    public static ServiceModule createUpgradeModule() {
        return new ServiceModule("upgrade").add(IUpgradeManager.class, UpdateManager.getInstance());
    }

    /**
     * Carries only the name "promotion" and binds no interface.
     */
    public static ServiceModule createPromotionModule() {
        return new ServiceModule("promotion");
    }

    /**
     * Binds SubscribeProvider, created anew on each call, as the favourites service.
     */
    public static ServiceModule createFavoriteModule() {
        return new ServiceModule("favorite").add(ISubscribeProvider.class, new SubscribeProvider());
    }

    /**
     * NetworkDialogFactory answers lookups of NetworkDialogProvider, an abstract type rather than
     * an interface named with I.
     */
    public static ServiceModule createNetworkModule() {
        return new ServiceModule("network").add(NetworkDialogProvider.class, new NetworkDialogFactory());
    }

    /**
     * Carries only the name "detail" and binds no interface.
     */
    public static ServiceModule createDetailModule() {
        return new ServiceModule("detail");
    }

    /**
     * Binds WebEntry as the web entry for subject pages.
     */
    public static ServiceModule createSubjectModule() {
        return new ServiceModule("subject").add(IWebEntry.class, new WebEntry());
    }

    /**
     * Carries only the name "channel" and binds no interface.
     */
    public static ServiceModule createChannelModule() {
        return new ServiceModule("channel");
    }

    /**
     * Carries only the name "messageCenter" and binds no interface.
     */
    public static ServiceModule createMessageCenterModule() {
        return new ServiceModule("messageCenter");
    }
}
