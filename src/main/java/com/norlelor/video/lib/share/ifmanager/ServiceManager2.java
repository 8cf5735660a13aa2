package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.lib.share.ai.IAIWatchController;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.activestate.IActiveStateManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.appinfo.IBundleVersionSource;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResultProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.errorcode.IErrorCodeProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.IAccountManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.login.ILoginProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.vip.IVipConfig;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.build.IBuildInterface;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.IWebEntry;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.config.IConfigInterface;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.control.IControlInterface;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerFeatureProxy;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerListenerManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.restart.IRestartManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.ScreenSaverOperator;
import com.norlelor.video.lib.share.project.BuildInterfaceImpl;
import com.norlelor.video.lib.share.project.ConfigInterfaceImpl;
import com.norlelor.video.lib.share.project.ControlInterfaceImpl;

/**
 * The app's service locator: the modules that the start registers, and the getters through which
 * every part reaches the services they provide. The shared library's own services (the build
 * settings) are registered from the start.
 */
public class ServiceManager2 {
    private static final InterfaceRegistry REGISTRY = new InterfaceRegistry();
    private static final ServiceInitializer INITIALIZER = new ServiceInitializer(REGISTRY);

    static {
        REGISTRY.register(new ServiceModule("share")
                .add(IBuildInterface.class, new BuildInterfaceImpl())
                .add(IControlInterface.class, new ControlInterfaceImpl())
                .add(IConfigInterface.class, new ConfigInterfaceImpl()));
    }

    public static InterfaceRegistry getInterfaceRegistry() {
        return REGISTRY;
    }

    public static ServiceInitializer getInitializer() {
        return INITIALIZER;
    }

    public static IBuildInterface getBuildInterface() {
        return REGISTRY.get(IBuildInterface.class);
    }

    public static IControlInterface getControlInterface() {
        return REGISTRY.get(IControlInterface.class);
    }

    public static IConfigInterface getConfigInterface() {
        return REGISTRY.get(IConfigInterface.class);
    }

    public static IBundleVersionSource getBundleVersionSource() {
        return REGISTRY.get(IBundleVersionSource.class);
    }

    public static IPlayerFeatureProxy getPlayerFeatureProxy() {
        return REGISTRY.get(IPlayerFeatureProxy.class);
    }

    public static PlayerListenerManager.FeatureProvider getPlayerFeatureProvider() {
        return REGISTRY.get(PlayerListenerManager.FeatureProvider.class);
    }

    public static IAIWatchController getAIWatchController() {
        return REGISTRY.get(IAIWatchController.class);
    }

    public static IActiveStateManager getActiveStateManager() {
        return REGISTRY.get(IActiveStateManager.class);
    }

    public static ScreenSaverOperator getScreenSaverOperator() {
        return REGISTRY.get(ScreenSaverOperator.class);
    }

    public static IRestartManager getRestartManager() {
        return REGISTRY.get(IRestartManager.class);
    }

    public static IDynamicResultProvider getDynamicResultProvider() {
        return REGISTRY.get(IDynamicResultProvider.class);
    }

    public static IDynamicResultProvider getDynamicProvider() {
        return getDynamicResultProvider();
    }

    public static IDynamicResultProvider getDynamicDataProvider() {
        return getDynamicResultProvider();
    }

    public static IErrorCodeProvider getErrorCodeProvider() {
        return REGISTRY.get(IErrorCodeProvider.class);
    }

    public static IAccountManager getAccountManager() {
        return REGISTRY.get(IAccountManager.class);
    }

    /** Another name of getAccountManager, used by the login screens. */
    public static IAccountManager getIGalaAccountManager() {
        return getAccountManager();
    }

    public static IAccountManager getUserInfoProvider() {
        return getAccountManager();
    }

    public static ILoginProvider getLoginProvider() {
        return REGISTRY.get(ILoginProvider.class);
    }

    public static IVipConfig getVipLoginConfig() {
        return REGISTRY.get(IVipConfig.class);
    }

    public static IWebEntry getWebEntry() {
        return REGISTRY.get(IWebEntry.class);
    }
}
