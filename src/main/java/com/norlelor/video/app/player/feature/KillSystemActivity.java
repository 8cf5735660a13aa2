/*
 * Activity that ends its own process after a restart request: each time it resumes, it reads the
 * auto-restart state from the plugin_auto_restart_markable preference. When the state is 1, the
 * value written by PPlayerUpgradeManager.killProcess, it commits state 2 and, 1.5 seconds later,
 * sends a reboot pingback and kills its process. In every other case the activity just finishes.
 */
package com.norlelor.video.app.player.feature;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.norlelor.video.app.player.R;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.system.preference.AppPreference;

import java.util.HashMap;
import java.util.Map;

public class KillSystemActivity extends QMultiScreenActivity
{
  private Context hostContext;
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    // Format -2 is PixelFormat.TRANSPARENT and flag 128 is FLAG_KEEP_SCREEN_ON.
    getWindow().setFormat(-2);
    getWindow().addFlags(128);
    // The theme is set before super.onCreate so it applies when the window content is built.
    if (ProjectManager.getInstance().getBuild().isHomeVersion())
    {
      setTheme(R.style.AppTheme);
      if (LogUtils.mIsDebug) {
        LogUtils.d("KillSystemActivity", "onCreate: setTheme for home version");
      }
    }
    super.onCreate(paramBundle);
    setContentView(R.layout.player_kill_system);
    this.hostContext = this;
  }
  
  @Override
  protected void onResume()
  {
    LogRecordUtils.logd("KillSystemActivity", ">> onResume");
    super.onResume();
    LogRecordUtils.logd("KillSystemActivity", "<< onResume end");
    // Runs on every resume, so the state check decides each time whether a kill is scheduled.
    exitApp(this.hostContext);
  }
  
  private void exitApp(Context paramContext)
  {
    LogUtils.d("KillSystemActivity", "onExitApp()");
    AppPreference localPreference = AppPreference.get(this, "plugin_auto_restart_markable");
    int mState = localPreference.getInt("plugin_auto_restart_state", 0);
    LogUtils.d("KillSystemActivity", "onExitApp(), state = " + mState);
    if (mState == 1)
    {
      // Committing 2 first means a later resume reads 2 and finishes instead of scheduling another
      // kill; if the commit fails, no kill is scheduled.
      if (localPreference.commitInt("plugin_auto_restart_state", 2)) {
        scheduleKill();
      } else {
        ((Activity)paramContext).finish();
      }
    }
    else {
      ((Activity)paramContext).finish();
    }
  }
  
  private void scheduleKill()
  {
    Runnable killRunnable = new Runnable()
    {
      @Override
      public void run()
      {
        LogUtils.d("KillSystemActivity", "postKill(), kill start....");
        KillSystemActivity.this.sendRebootPingback();
        android.os.Process.killProcess(android.os.Process.myPid());
      }
    };
    // The kill runs on the main thread 1500 ms after the state is committed, and the pingback is
    // sent just before the process ends.
    new Handler(getMainLooper()).postDelayed(killRunnable, 1500L);
  }
  
  private void sendRebootPingback()
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("KillSystemActivity", ">> sendRebootPingback");
    }
    HashMap localHashMap = new HashMap();
    localHashMap.put("t", "11");
    localHashMap.put("ct", "180420_autokill");
    // The common PingBack parameters are built first, then t and ct overwrite any keys with the
    // same name.
    Map localMap = new PingBackParams().build();
    localMap.putAll(localHashMap);
    PingBack.getInstance().postPingBackToLongYuan(localMap);
  }
}
