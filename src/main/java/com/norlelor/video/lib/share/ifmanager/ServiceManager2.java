/*
 * Keeps one static registry that maps each service interface's Class object to the object
 * registered under it, and turns every getter here into a lookup in that registry. Loading the
 * class builds the registry, an initializer over it and the single instance, in that order, and
 * then registers the share module. Many getters are alternate names that call one primary getter,
 * so each service has one lookup path. The few instance methods hold no state of their own. They
 * chain static lookups, so the instance and the static forms always read the same registry.
 */
package com.norlelor.video.lib.share.ifmanager;

import android.content.Context;

import com.norlelor.sdk.player.IPlayerFeature;
import com.norlelor.sdk.player.IPlayerProvider;
import com.norlelor.video.lib.share.ai.IAIWatchController;
import com.norlelor.video.lib.share.ifimpl.dynamic.DynamicResultProvider;
import com.norlelor.video.lib.share.ifimpl.event.EventDispatcher;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.dailynews.IDailyNewsProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.subscribe.ISubscribeProvider;
import com.norlelor.video.lib.share.ifimpl.message.MessageCenter;
import com.norlelor.video.lib.share.ifimpl.system.RequestParamProvider;
import com.norlelor.video.lib.share.ifimpl.system.SystemServices;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.activestate.IActiveStateManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.appinfo.IBundleVersionSource;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.device.IDeviceCapability;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResultProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumPayHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.card.ICardService;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.IPingbackHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.gift.IGiftActivityProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.build.IBuildInterface;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.vip.IVipPageProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.IWebEntry;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.IFeedbackDialogController;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.IFeedbackFactory;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.ILogRecordProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.config.IConfigInterface;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.control.IControlInterface;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.errorcode.IErrorCodeProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.event.EventManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.message.IMessageCenter;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerFeatureProxy;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerListenerManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.promotion.IPromotionTextStore;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.request.IRequestParamProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.restart.IRestartManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.IScreenSaver;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.IAccountManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.IHistoryCacheManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.login.ILoginProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.vip.IVipConfig;
import com.norlelor.video.lib.share.project.BuildInterfaceImpl;
import com.norlelor.video.lib.share.uikit2.action.router.BaseActionRouter;
import com.norlelor.video.lib.share.project.ConfigInterfaceImpl;
import com.norlelor.video.lib.share.project.ControlInterfaceImpl;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.ScreenSaverOperator;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumTextHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerPageProvider;

/**
 * The app's service locator: the modules that the start registers, and the getters through which
 * every part reaches the services they provide. The shared library's own services (the build
 * settings, events, messages and small system services) are registered from the start; a later
 * module may replace them. Where callers use several names for one service, the others hand on to
 * the first.
 */
public class ServiceManager2 {
    /**
     * The one registry every getter reads by Class key. Static fields initialize in textual order,
     * so it must stay declared above INITIALIZER.
     */
    private static final InterfaceRegistry REGISTRY = new InterfaceRegistry();
    /**
     * Built over REGISTRY at class initialization; if it were declared above REGISTRY, the
     * constructor would receive null.
     */
    private static final ServiceInitializer INITIALIZER = new ServiceInitializer(REGISTRY);
    /**
     * Has no fields, so getInstance and getInterfaceFactory both hand out this same object, which
     * is set before any caller can reach it.
     */
    private static final ServiceManager2 INSTANCE = new ServiceManager2();

    static {
        // Runs once, after the three fields above, the first time the class is initialized, so
        // calling any getter first registers these eleven services. ServiceModule.add keeps them
        // in a LinkedHashMap keyed by role, so adding a role twice would keep only the later
        // object. For example, getEventManager() then looks up EventManager.class and finds the
        // EventDispatcher created here.
        REGISTRY.register(new ServiceModule("share")
                .add(IBuildInterface.class, new BuildInterfaceImpl())
                .add(IControlInterface.class, new ControlInterfaceImpl())
                .add(IConfigInterface.class, new ConfigInterfaceImpl())
                .add(EventManager.class, new EventDispatcher())
                .add(IMessageCenter.class, new MessageCenter())
                .add(IPromotionTextStore.class, new SystemServices.PromotionTextStore())
                .add(IRequestParamProvider.class, new RequestParamProvider())
                .add(IDeviceCapability.class, new SystemServices.DeviceCapability())
                .add(IVipConfig.class, new SystemServices.VipConfig())
                .add(IRestartManager.class, new SystemServices.RestartManager())
                .add(IDynamicResultProvider.class, new DynamicResultProvider()));
    }

    /** The locator as an object, for the callers that use its instance form. */
    public static ServiceManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Exposes the registry itself, so code holding it can register or look up services outside the
     * getters below.
     */
    public static InterfaceRegistry getInterfaceRegistry() {
        return REGISTRY;
    }

    /**
     * Shares REGISTRY with every getter here; getService returns this same object.
     */
    public static ServiceInitializer getInitializer() {
        return INITIALIZER;
    }

    /**
     * The static block registers a BuildInterfaceImpl under this role, so a value exists from
     * class load on.
     */
    public static IBuildInterface getBuildInterface() {
        return REGISTRY.get(IBuildInterface.class);
    }

    public static IControlInterface getControlInterface() {
        return REGISTRY.get(IControlInterface.class);
    }

    public static IConfigInterface getConfigInterface() {
        return REGISTRY.get(IConfigInterface.class);
    }

    /**
     * Not among the share module's services, so this returns whatever another module registered
     * under IFeedbackDialogController.
     */
    public static IFeedbackDialogController getFeedbackDialogController() {
        return REGISTRY.get(IFeedbackDialogController.class);
    }

    public static IFeedbackFactory getFeedbackFactory() {
        return REGISTRY.get(IFeedbackFactory.class);
    }

    public static ILogRecordProvider getLogRecordProvider() {
        return REGISTRY.get(ILogRecordProvider.class);
    }

    public static IBundleVersionSource getBundleVersionSource() {
        return REGISTRY.get(IBundleVersionSource.class);
    }

    /**
     * Primary lookup for events; getEventNotifier calls through here, so both names give the same
     * registered object.
     */
    public static EventManager getEventManager() {
        return REGISTRY.get(EventManager.class);
    }

    /** Another name of getEventManager, used by the parts that post. */
    public static EventManager getEventNotifier() {
        return getEventManager();
    }

    /**
     * Primary lookup for messages; getStatistics returns this same object, registered at start as
     * a MessageCenter.
     */
    public static IMessageCenter getMessageCenter() {
        return REGISTRY.get(IMessageCenter.class);
    }

    /** Another name of getMessageCenter: what is tracked there reaches its listeners. */
    public static IMessageCenter getStatistics() {
        return getMessageCenter();
    }

    /**
     * Single lookup behind six alias getters and the instance getConfig. Registering a different
     * provider under IDynamicResultProvider therefore changes what every one of them returns.
     */
    public static IDynamicResultProvider getDynamicResultProvider() {
        return REGISTRY.get(IDynamicResultProvider.class);
    }

    public static IDynamicResultProvider getDynamicProvider() {
        return getDynamicResultProvider();
    }

    public static IDynamicResultProvider getDynamicQDataProvider() {
        return getDynamicResultProvider();
    }

    public static IDynamicResultProvider getDynamicDataProvider() {
        return getDynamicResultProvider();
    }

    public static IDynamicResultProvider getDynamicManager() {
        return getDynamicResultProvider();
    }

    public static IDynamicResultProvider getConfigProvider() {
        return getDynamicResultProvider();
    }

    public static IDynamicResultProvider getDynamicConfigProvider() {
        return getDynamicResultProvider();
    }

    /** The dynamic configuration, for the instance form (getInstance().getConfig()). */
    public IDynamicResult getConfig() {
        // Looks up the provider and asks it for the result on each call rather than keeping a
        // result here, so later calls follow whatever the provider then returns.
        return getDynamicResultProvider().getDynamicResult();
    }

    public static IPromotionTextStore getPromotionTextStore() {
        return REGISTRY.get(IPromotionTextStore.class);
    }

    public static IRequestParamProvider getRequestParamProvider() {
        return REGISTRY.get(IRequestParamProvider.class);
    }

    public static IDeviceCapability getDeviceCapability() {
        return REGISTRY.get(IDeviceCapability.class);
    }

    /**
     * Not registered by the share module; a card service has to come from another module's
     * registration.
     */
    public static ICardService getCardService() {
        return REGISTRY.get(ICardService.class);
    }

    /**
     * The key is the BaseActionRouter class itself, so a router is found only if it was added with
     * BaseActionRouter.class as its role.
     */
    public static BaseActionRouter getActionRouter() {
        return REGISTRY.get(BaseActionRouter.class);
    }

    public static IAlbumInfoHelper getAlbumInfoHelper() {
        return REGISTRY.get(IAlbumInfoHelper.class);
    }

    public static IPingbackHelper getPingbackHelper() {
        return REGISTRY.get(IPingbackHelper.class);
    }

    public static IAlbumPayHelper getAlbumPayHelper() {
        return REGISTRY.get(IAlbumPayHelper.class);
    }

    public static IVipPageProvider getVipPageProvider() {
        return REGISTRY.get(IVipPageProvider.class);
    }

    /** The locator in the form of the interface factory, whose getScreenSaver hands on to getScreenSaverOperator. */
    public static ServiceManager2 getInterfaceFactory() {
        return INSTANCE;
    }

    /**
     * Instance form of getScreenSaverOperator: both look up IScreenSaver.class.
     */
    public IScreenSaver getScreenSaver() {
        return getScreenSaverOperator();
    }

    /**
     * Registered at start as SystemServices.VipConfig; getVipConfigProvider is an alias that calls
     * this.
     */
    public static IVipConfig getVipLoginConfig() {
        return REGISTRY.get(IVipConfig.class);
    }

    public static IVipConfig getVipConfigProvider() {
        return getVipLoginConfig();
    }

    public static IErrorCodeProvider getErrorCodeProvider() {
        return REGISTRY.get(IErrorCodeProvider.class);
    }

    /**
     * Registered at start as SystemServices.RestartManager.
     */
    public static IRestartManager getRestartManager() {
        return REGISTRY.get(IRestartManager.class);
    }

    /**
     * Not among the share module's services; the listener-based active state watcher comes from
     * another module's registration.
     */
    public static IActiveStateManager getActiveStateManager() {
        return REGISTRY.get(IActiveStateManager.class);
    }

    public static IScreenSaver getScreenSaverOperator() {
        return REGISTRY.get(IScreenSaver.class);
    }

    /**
     * Primary account lookup behind the seven alias getters below, getIGalaAccountManager, and the
     * instance isSupported and getUserId. None of the share module's services is an account
     * manager.
     */
    public static IAccountManager getAccountManager() {
        return REGISTRY.get(IAccountManager.class);
    }

    public static IAccountManager getAccountHelper() {
        return getAccountManager();
    }

    public static IAccountManager getAccountApi() {
        return getAccountManager();
    }

    public static IAccountManager getAccountApiManager() {
        return getAccountManager();
    }

    public static IAccountManager getUserManager() {
        return getAccountManager();
    }

    public static IAccountManager getUserService() {
        return getAccountManager();
    }

    public static IAccountManager getUserInfoProvider() {
        return getAccountManager();
    }

    public static IAccountManager getUserProvider() {
        return getAccountManager();
    }

    /** Whether the user is signed in, for the instance form. */
    public boolean isSupported(Context context) {
        // Calls isLogin with the given context on the account manager found at call time, so the
        // result follows whichever manager is registered then.
        return getAccountManager().isLogin(context);
    }

    /** The signed-in user's id, for the instance form. */
    public String getUserId() {
        // Each call repeats the account manager lookup before asking it for the id.
        return getAccountManager().getUserId();
    }

    /**
     * Primary login lookup; getLoginService calls through here.
     */
    public static ILoginProvider getLoginProvider() {
        return REGISTRY.get(ILoginProvider.class);
    }

    public static ILoginProvider getLoginService() {
        return getLoginProvider();
    }

    public static ISubscribeProvider getSubscribeProvider() {
        return REGISTRY.get(ISubscribeProvider.class);
    }

    public static IDailyNewsProvider getDailyNewsProvider() {
        return REGISTRY.get(IDailyNewsProvider.class);
    }

    /**
     * Primary web lookup; getWebService calls through here.
     */
    public static IWebEntry getWebEntry() {
        return REGISTRY.get(IWebEntry.class);
    }

    public static IWebEntry getWebService() {
        return getWebEntry();
    }

    public static IGiftActivityProvider getGiftActivityProvider() {
        return REGISTRY.get(IGiftActivityProvider.class);
    }

    public static IPlayerFeatureProxy getPlayerFeatureProxy() {
        return REGISTRY.get(IPlayerFeatureProxy.class);
    }

    /**
     * Keyed by the nested PlayerListenerManager.FeatureProvider class, which is the role a
     * registering module has to use.
     */
    public static PlayerListenerManager.FeatureProvider getPlayerFeatureProvider() {
        return REGISTRY.get(PlayerListenerManager.FeatureProvider.class);
    }

    /** The loaded player plugin's feature, through the feature provider. */
    public static IPlayerFeature getPlayerFeature() {
        // Two steps: the registry gives the feature provider, and that provider gives the current
        // feature. Nothing here checks either step for null.
        return getPlayerFeatureProvider().getPlayerFeature();
    }

    /** The loaded player plugin's provider of players and videos. */
    public static IPlayerProvider getPlayerProvider() {
        // Walks registry, then feature provider, then feature, on every call, so it returns the
        // provider of whatever feature is current at that moment.
        return getPlayerFeature().getPlayerProvider();
    }

    public static IAIWatchController getAIWatchController() {
        return REGISTRY.get(IAIWatchController.class);
    }


    public static IAlbumTextHelper getAlbumTextHelper() {
        return REGISTRY.get(IAlbumTextHelper.class);
    }

    public static IPlayerPageProvider getPlayerPageProvider() {
        return REGISTRY.get(IPlayerPageProvider.class);
    }

    /**
     * Returns the initializer, not an object from the registry.
     */
    public static ServiceInitializer getService() {
        return getInitializer();
    }

    /** Another name of getAccountManager, used by the login screens. */
    public static IAccountManager getIGalaAccountManager() {
        // Same lookup as getAccountManager, reached under another name.
        return getAccountManager();
    }

    public static IHistoryCacheManager getHistoryCacheManager() {
        return REGISTRY.get(IHistoryCacheManager.class);
    }
}
