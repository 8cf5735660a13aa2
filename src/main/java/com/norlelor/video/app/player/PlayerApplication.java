/*
 * Sets up the player module when the Android process starts. onCreate calls initPlayer, which
 * registers a component provider under a string key, initializes OpenPlay business and broadcast
 * registration from lists parsed out of build settings, and then registers player services with
 * ServiceManager2. Only the core service is registered before the service initializer runs; the
 * playback, control, status and extension services are registered after it. initPlayer times
 * itself and reports completion to the performance tracker.
 */
package com.norlelor.video.app.player;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.norlelor.video.app.player.service.PlayerComponentProvider;
import com.norlelor.video.app.player.service.PlayerServiceRegistrar;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.startup.performance.PerformanceTracker;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.OpenPlayBroadcastRegistrar;
import com.norlelor.video.lib.share.ifmanager.IfManagerRegistry;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.openplay.OpenPlayBusinessFactory;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.utils.ReflectHelper;

public class PlayerApplication extends Application
{

    @Override
    public void onCreate()
    {
        // The framework's own setup must run first, as Android requires of Application subclasses
        // that override onCreate.
        super.onCreate();
        if (LogUtils.mIsDebug)
        {
            LogUtils.d("PlayerApplication", ">>Player application create start");
        }
        initPlayer();
    }

    public void initPlayer()
    {
        // Elapsed realtime is monotonic, so the measured cost is not skewed by wall-clock changes.
        long startTime = SystemClock.elapsedRealtime();

        ReflectHelper.logClassInfo(this.getClass());

        Context applicationContext = AppRuntimeEnv.get().getApplicationContext();
        //注册播放器对外接口
        IfManagerRegistry.getInstance().register("playerInterfaceFactory", new PlayerComponentProvider());

        //注册OpenPlay接口及业务
        new OpenPlayBusinessFactory().create().init(applicationContext, StringUtils.parseStringtoList(ProjectManager.getInstance().getBuild().getOpenapiFeatureList()));
        // Which broadcast actions get registered depends on the build configuration's action list.
        OpenPlayBroadcastRegistrar.create(applicationContext, StringUtils.parseStringtoList(ProjectManager.getInstance().getBuild().getBroadcastActions())).register();

        //注册服务并初始化
        ServiceManager2.getInterfaceRegistry().register(PlayerServiceRegistrar.createCoreService());
        ServiceManager2.getInitializer().initialize();
        ServiceManager2.getInterfaceRegistry().register(PlayerServiceRegistrar.createPlaybackService());
        ServiceManager2.getInterfaceRegistry().register(PlayerServiceRegistrar.createControlService());
        ServiceManager2.getInterfaceRegistry().register(PlayerServiceRegistrar.createStatusService());
        ServiceManager2.getInterfaceRegistry().register(PlayerServiceRegistrar.createExtensionService());

        if (LogUtils.mIsDebug)
        {
            LogUtils.d("PlayerApplication", "<<Player application create end");
        }
        if (LogUtils.mIsDebug)
        {
            // For example, a start of 1000 and an end of 1250 logs a cost of 250 ms.
            LogUtils.d("PlayerApplication", "[start performance] player app init cost " + (SystemClock.elapsedRealtime() - startTime) + " ms");
        }

        // Unlike the logging above, this runs in every build, not only debug ones.
        PerformanceTracker.getInstance().onInitFinished();
    }
}
