/*
 * Sets up the EPG side of the app from a Context. init2 fills the shared runtime environment and
 * context holder, gives the message-center package name and the context to the cloud helpers,
 * starts open-play API and broadcast handling, and then registers service modules with
 * ServiceManager2. Build flags read from ProjectManager, and the ToB check in ToBCustomProvider,
 * decide which modules and helpers are set up. The environment is initialized first, and a failure
 * there kills the process.
 */
package com.norlelor.video.app.epg;

import android.content.Context;

import com.norlelor.cloudui.utils.CloudUtilsGala;
import com.norlelor.video.app.epg.appstore.detail.AppStoreDetailHelper;
import com.norlelor.video.app.epg.diagnose.EpgFeatures;
import com.norlelor.video.app.epg.factory.EpgInterfaceFactory;
import com.norlelor.video.app.epg.factory.EpgServiceRegistry;
import com.norlelor.video.app.epg.msgcenter.MsgCenterConfig;
import com.norlelor.video.app.epg.multiscreen.MultiScreenInitializer;
import com.norlelor.video.cloudui.CloudUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.runtime.context.ContextHolder;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.albumprovider.AlbumProvider;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.OpenPlayBroadcastManager;
import com.norlelor.video.lib.share.ifmanager.IfManagerRegistry;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.openplay.OpenPlayBusinessFactory;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.tobcustom.ToBCustomProvider;
import com.norlelor.video.lib.share.utils.ReflectTWHelper;

public class AppInitializer
{
  /**
   * Created eagerly when the class loads, so getInstance returns the same object every time
   * without locking.
   */
  private static final AppInitializer INSTANCE = new AppInitializer();
  
  public static final AppInitializer getInstance()
  {
    return INSTANCE;
  }
  
  public void init2(Context context)
  {
    try
    {
      // Any exception here is printed, and then the current process is ended with killProcess on
      // its own pid.
      AppRuntimeEnv.get().init(context);
    } catch (Exception e) {
      e.printStackTrace();
      android.os.Process.killProcess(android.os.Process.myPid());
    }
       AppRuntimeEnv.get().setSessionId("");
       // Total memory and the CPU core count are read once from DeviceUtils and stored in the
       // shared environment.
       AppRuntimeEnv.get().setTotalMemory(DeviceUtils.getTotalMemory());
       AppRuntimeEnv.get().setCpuCores(DeviceUtils.getCpuCoreNums());
       ContextHolder.init(context);
    // The factory is registered under the string key "epgInterfaceFactory", and any lookup must
    // use that same key.
    IfManagerRegistry.getInstance().register("epgInterfaceFactory", new EpgInterfaceFactory());
    
    AppRuntimeEnv.get().setApkTest(ProjectManager.getInstance().getBuild().isApkTest());
    
    // The single package name from MsgCenterConfig goes to CloudUtils and CloudUtilsGala along
    // with the context, and to AppStoreDetailHelper outside the Taiwan build.
    String packageName = MsgCenterConfig.getAppPackageName();
    
    CloudUtils.setPackageName(packageName);
    CloudUtils.setPackageContext(context);
    
    CloudUtilsGala.setPackageName(packageName);
    CloudUtilsGala.setPackageContext(context);
    if (!ProjectManager.getInstance().getBuild().isOttTaiwanVersion()) {
      AppStoreDetailHelper.setPackageName(packageName);
    }
    // The open-API feature list and the broadcast action list each come from the build settings as
    // one string, and StringUtils.parseStringtoList splits each into a list before use.
    new OpenPlayBusinessFactory().getOpenApiManager().init(context, StringUtils.parseStringtoList(ProjectManager.getInstance().getBuild().getOpenapiFeatureList()));
    OpenPlayBroadcastManager.getInstance(context, StringUtils.parseStringtoList(ProjectManager.getInstance().getBuild().getBroadcastActions())).register();
    AlbumProvider.getInstance().setAlbumListCacheEnabled(EpgFeatures.isAlbumListCacheEnabled());
    // Twelve modules are registered in every case. The Taiwan build skips the app store and
    // promotion modules, the Android TV module needs isSupportAndroidTV, and the message center
    // module needs isOpenMessageCenter.
    if (!ProjectManager.getInstance().getBuild().isOttTaiwanVersion()) {
      ServiceManager2.getInterfaceRegistry().register(EpgServiceRegistry.createAppStoreModule());
    }
    if (ProjectManager.getInstance().getBuild().isSupportAndroidTV()) {
      ServiceManager2.getInterfaceRegistry().register(EpgServiceRegistry.createAndroidTvModule());
    }
    ServiceManager2.getInterfaceRegistry().register(EpgServiceRegistry.createHomeModule());
    ServiceManager2.getInterfaceRegistry().register(EpgServiceRegistry.createUCenterModule());
    ServiceManager2.getInterfaceRegistry().register(EpgServiceRegistry.createSearchModule());
    ServiceManager2.getInterfaceRegistry().register(EpgServiceRegistry.createHistoryModule());
    ServiceManager2.getInterfaceRegistry().register(EpgServiceRegistry.createSettingModule());
    ServiceManager2.getInterfaceRegistry().register(EpgServiceRegistry.createScreenSaverModule());
    ServiceManager2.getInterfaceRegistry().register(EpgServiceRegistry.createUpgradeModule());
    if (!ProjectManager.getInstance().getBuild().isOttTaiwanVersion()) {
      ServiceManager2.getInterfaceRegistry().register(EpgServiceRegistry.createPromotionModule());
    }
    ServiceManager2.getInterfaceRegistry().register(EpgServiceRegistry.createFavoriteModule());
    ServiceManager2.getInterfaceRegistry().register(EpgServiceRegistry.createNetworkModule());
    ServiceManager2.getInterfaceRegistry().register(EpgServiceRegistry.createDetailModule());
    ServiceManager2.getInterfaceRegistry().register(EpgServiceRegistry.createSubjectModule());
    ServiceManager2.getInterfaceRegistry().register(EpgServiceRegistry.createChannelModule());
    if (ProjectManager.getInstance().getBuild().isOpenMessageCenter()) {
      ServiceManager2.getInterfaceRegistry().register(EpgServiceRegistry.createMessageCenterModule());
    }
    if (ToBCustomProvider.getInstance().isToBVersion()) {
      // For ToB builds, the watch-track class is created by name through ReflectTWHelper with no
      // constructor arguments, and newObserverAndAdd is then called with the context as its only
      // argument.
      Object obj = ReflectTWHelper.newInstance("PlayRecordWatchTrack", new Object[0]);
      ReflectTWHelper.invokeMethod(obj, "newObserverAndAdd", new Context[] { context });
    }
    // Multi-screen setup runs last, after every service module has been registered.
    MultiScreenInitializer.init(context);
  }
}
