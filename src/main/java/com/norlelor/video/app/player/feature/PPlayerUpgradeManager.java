/*
 * Restarts the app at night through a countdown dialog. turnKillTaskOn registers the manager once
 * with the active-state manager. When the device later turns inactive, turnToInActive checks the
 * hour, uptime, playback state and the last-shown day saved in preferences, then shows a
 * ten-second countdown dialog and starts a background countdown. Each WorkHandler tick updates the
 * dialog text on the main thread and, at zero, calls killProcess, which writes state 1 to
 * plugin_auto_restart_markable and asks the restart manager to restart the app. The dialog buttons
 * and the back key stop the countdown and send click pingbacks.
 */
package com.norlelor.video.app.player.feature;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import com.norlelor.sdk.player.IConfigProvider;
import com.norlelor.video.app.player.R;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.activestate.IActiveStateListener;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.upgrade.AbsPlayerUpgradeManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.ScreenSaverOperator;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.system.preference.AppPreference;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PPlayerUpgradeManager
  extends AbsPlayerUpgradeManager
  implements IActiveStateListener
{
  private static PPlayerUpgradeManager sInstance;
  /**
   * Dialog work and countdown updates are posted here when the caller is off the UI thread.
   */
  private Handler mMainHandler = new Handler(Looper.getMainLooper());
  /**
   * Held weakly so the static singleton does not keep a finished activity alive; every path that
   * reads it needs a live activity.
   */
  private WeakReference<Activity> mActivityRef;
  private boolean mIsPlaying;
  /**
   * Set when the singleton is constructed, so uptime is measured from the first getInstance call.
   */
  private long mStartTime = SystemClock.elapsedRealtime();
  /**
   * Only ever set to true, so the listener is added and the state manager started at most once per
   * process.
   */
  private boolean mKillTaskOn = false;
  
  public static synchronized PPlayerUpgradeManager getInstance()
  {
    if (sInstance == null) {
      sInstance = new PPlayerUpgradeManager();
    }
    return sInstance;
  }
  
  @Override
  public void setCurrentActivity(Activity paramActivity)
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/PPlayerUpgradeManager", "setCurrentActivity" + paramActivity);
    }
    this.mActivityRef = new WeakReference(paramActivity);
  }
  
  @Override
  public void turnKillTaskOn(String paramString)
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/PPlayerUpgradeManager", "turnKillTaskOn" + paramString);
    }
    if ((!this.mKillTaskOn) && (isKillAllowed(paramString)))
    {
      if (LogUtils.mIsDebug) {
        LogUtils.d("Player/PPlayerUpgradeManager", "turnKillTaskOn");
      }
      this.mKillTaskOn = true;
      ServiceManager2.getActiveStateManager().addListener(this);
      ServiceManager2.getActiveStateManager().start();
    }
    else if (LogUtils.mIsDebug)
    {
      LogUtils.d("Player/PPlayerUpgradeManager", "already on" + paramString);
    }
  }
  
  private boolean isKillAllowed(String paramString)
  {
    return true;
  }
  
  @Override
  public void setIsPlaying(boolean paramBoolean)
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/PPlayerUpgradeManager", ">> setIsPlaying() " + paramBoolean);
    }
    this.mIsPlaying = paramBoolean;
  }
  
  @Override
  public void turnToActive()
  {
  }
  
  @Override
  public void turnToInActive()
  {
    if ((this.mActivityRef != null) && (this.mActivityRef.get() != null))
    {
      Calendar localCalendar = Calendar.getInstance();
      localCalendar.setTime(new Date());
      // Field 11 is Calendar.HOUR_OF_DAY and field 5 is DAY_OF_MONTH.
      int i = localCalendar.get(11);
      int j = localCalendar.get(5);
      // The default -222 never equals a day of month, so with no saved day the k != j check always
      // passes.
      int k = new AppPreference((Context)this.mActivityRef.get(), "plugin_day").getInt("plugin_day_number", -222);
      // l is the uptime in ms; for example, turning inactive at 3:30 on day 12, not playing, with
      // l = 90,000,000 and a saved day of 11 shows the dialog, while 5:00 or a saved 12 does not.
      long l = SystemClock.elapsedRealtime() - this.mStartTime;
      if (LogUtils.mIsDebug) {
        LogUtils.d("Player/PPlayerUpgradeManager", "turnToInActive hour->" + i + this.mActivityRef + this.mIsPlaying + "day->" + j + " mDay_ " + k + " alreadyRun-" + l);
      }
      // Only when idle between 3:00 and 4:59, after more than a day of uptime, and once per day.
      if ((!this.mIsPlaying) && (3 <= i) && (i <= 4) && (this.mActivityRef != null) && (l > 86400000L) && (k != j))
      {
        if (LogUtils.mIsDebug) {
          LogUtils.d("Player/PPlayerUpgradeManager", "turnToInActive in time" + this.mActivityRef);
        }
        // The dialog is requested before the countdown starts, so its runnable reaches the main
        // queue first and the first tick finds mDialog showing.
        showCountDownDialog2();
        startCountDown();
      }
    }
    else if (LogUtils.mIsDebug)
    {
      LogUtils.i("Player/PPlayerUpgradeManager", "turnToInActive but Activity is not Ready" + this.mActivityRef);
    }
  }
  
  private GlobalDialog mDialog = null;
  int mDay = -1;
  
  private void showCountDownDialog2()
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/PPlayerUpgradeManager", ">> showCountDownDialog() context=" + this.mActivityRef);
    }
    ScreenSaverOperator localScreenSaver = ServiceManager2.getScreenSaverOperator();
    if (localScreenSaver.isShowing()) {
      localScreenSaver.hide();
    }
    Object localObject = Calendar.getInstance();
    ((Calendar)localObject).setTime(new Date());
    this.mDay = ((Calendar)localObject).get(5);
    // The day is saved before the dialog appears, so any later inactive turn on the same day is
    // refused, even if the user cancels.
    new AppPreference((Context)this.mActivityRef.get(), "plugin_day").saveInt("plugin_day_number", this.mDay);
    localObject = new Runnable()
    {
      @Override
      public void run()
      {
        // A dialog that is already showing is left as it is, so repeated calls do not stack
        // dialogs.
        if ((PPlayerUpgradeManager.this.mDialog == null) || (!PPlayerUpgradeManager.this.mDialog.isShowing()))
        {
          PPlayerUpgradeManager.this.mDialog = ProjectManager.getInstance().getControl().getGlobalDialog((Context)PPlayerUpgradeManager.this.mActivityRef.get());
          String str = ResUtils.formatString(R.string.player_plugin_count_down, "10");
          String str1 = ResUtils.getString(R.string.player_plugin_count_down_now);
          String str2 = ResUtils.getString(R.string.player_plugin_count_down_cacel);
          PPlayerUpgradeManager.this.mDialog.setParams(str, str1, new View.OnClickListener()
          {
            @Override
            public void onClick(View paramView)
            {
              if (LogUtils.mIsDebug) {
                LogUtils.d("Player/PPlayerUpgradeManager", ">> okclick");
              }
              PPlayerUpgradeManager.this.sendClickPingback("update");
              // Removing message 1 stops further queued ticks before the restart begins.
              PPlayerUpgradeManager.this.workHandler.removeMessages(1);
              PPlayerUpgradeManager.this.killProcess();
            }
          }, str2, new View.OnClickListener()
          {
            @Override
            public void onClick(View paramView)
            {
              if (LogUtils.mIsDebug) {
                LogUtils.d("Player/PPlayerUpgradeManager", ">> cancelclick");
              }
              PPlayerUpgradeManager.this.sendClickPingback("cancel");
              PPlayerUpgradeManager.this.workHandler.removeMessages(1);
              PPlayerUpgradeManager.this.mDialog.dismiss();
            }
          });
          PPlayerUpgradeManager.this.mDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
          {
            @Override
            public boolean onKey(DialogInterface paramDialogInterface, int paramKeyCode, KeyEvent paramKeyEvent)
            {
              // Only key-down events (action 0) are handled; all other actions return false.
              if (paramKeyEvent.getAction() != 0) {
                return false;
              }
              switch (paramKeyCode)
              {
              default: 
                return false;
              // KEYCODE_BACK
              case 4: 
                // Back clears every queued message and resets mCountDown to 10; the cancel button
                // only removes message 1.
                PPlayerUpgradeManager.this.workHandler.removeCallbacksAndMessages(null);
                PPlayerUpgradeManager.this.mDialog.dismiss();
                PPlayerUpgradeManager.this.sendClickPingback("back");
                PPlayerUpgradeManager.this.mCountDown = 10;
                return true;
              }
            }
          });
          PPlayerUpgradeManager.this.mDialog.show();
          PPlayerUpgradeManager.this.sendShowPingback();
        }
      }
    };
    // Dialog work must happen on the main thread, so the runnable runs at once there and is posted
    // otherwise.
    if (ThreadUtils.isUIThread()) {
      ((Runnable)localObject).run();
    } else {
      this.mMainHandler.post((Runnable)localObject);
    }
  }
  
  private void sendClickPingback(String paramString)
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/PPlayerUpgradeManager", ">> sendClickPingback" + paramString);
    }
    HashMap localHashMap = new HashMap();
    localHashMap.put("t", "20");
    localHashMap.put("rpage", "update_dlg_plugin");
    localHashMap.put("block", "pluginplayer");
    // rseat carries update, cancel or back from the dialog handlers and overwrites any shared
    // parameter with the same key.
    localHashMap.put("rseat", paramString);
    Map localMap = new PingBackParams().build();
    localMap.putAll(localHashMap);
    PingBack.getInstance().postPingBackToLongYuan(localMap);
  }
  
  private void sendShowPingback()
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/PPlayerUpgradeManager", ">> sendShowPingback");
    }
    HashMap localHashMap = new HashMap();
    localHashMap.put("t", "21");
    localHashMap.put("qtcurl", "update_dlg_plugin");
    localHashMap.put("block", "pluginplayer");
    Map localMap = new PingBackParams().build();
    localMap.putAll(localHashMap);
    PingBack.getInstance().postPingBackToLongYuan(localMap);
  }
  
  private void sendRebootPingback(String paramString)
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/PPlayerUpgradeManager", ">> sendRebootPingback" + paramString);
    }
    HashMap localHashMap = new HashMap();
    localHashMap.put("t", "11");
    localHashMap.put("ct", "171115_update");
    localHashMap.put("pluginid", paramString);
    Map localMap = new PingBackParams().build();
    localMap.putAll(localHashMap);
    PingBack.getInstance().postPingBackToLongYuan(localMap);
  }
  
  private final long countDownInterval = 1000L;
  /**
   * Seconds left on the dialog; it is reset to 10 by startCountDown, by the back key and by a tick
   * that finds no showing dialog.
   */
  private int mCountDown = 10;
  
  private void startCountDown()
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/PPlayerUpgradeManager", "startCountDown");
    }
    // Quitting the old looper ends any earlier countdown thread, so only the newest WorkHandler
    // ticks.
    this.mCountDown = 10;
    if (this.workHandler != null) {
      this.workHandler.getLooper().quit();
    }
    HandlerThread localHandlerThread = new HandlerThread("countdown-pplugin");
    localHandlerThread.setName("countdown-pplugin");
    localHandlerThread.start();
    this.workHandler = new WorkHandler(localHandlerThread.getLooper());
    // Message 1 is the tick, and the first one is sent at once to show 10.
    this.workHandler.sendEmptyMessage(1);
  }
  
  private WorkHandler workHandler;
  
  private class WorkHandler
    extends Handler
  {
    public WorkHandler(Looper paramLooper)
    {
      super(paramLooper);
    }
    
    @Override
    public void handleMessage(Message paramMessage)
    {
      if (LogUtils.mIsDebug) {
        LogUtils.d("Player/PPlayerUpgradeManager", "WorkHandler-handleMessage" + PPlayerUpgradeManager.this.mCountDown + String.valueOf(PPlayerUpgradeManager.this.mActivityRef));
      }
      Runnable localRunnable = new Runnable()
      {
        @Override
        public void run()
        {
          // Trace: the ticks show 10, 9 and so on down to 1, each one queueing the next 1000 ms
          // later; the tick that reads 0 shows 0 and restarts, about ten seconds after the first.
          String str = ResUtils.formatString(R.string.player_plugin_count_down, String.valueOf(PPlayerUpgradeManager.this.mCountDown));
          if ((PPlayerUpgradeManager.this.mDialog.getContentTextView() != null) && (PPlayerUpgradeManager.this.mDialog.isShowing()))
          {
            PPlayerUpgradeManager.this.mDialog.getContentTextView().setText(str);
            if (PPlayerUpgradeManager.this.mCountDown <= 0)
            {
              PPlayerUpgradeManager.this.sendRebootPingback("pluginplayer");
              PPlayerUpgradeManager.this.killProcess();
            }
            else
            {
              // The next message is queued before the decrement, so the following tick reads the
              // lowered value.
              PPlayerUpgradeManager.this.workHandler.sendEmptyMessageDelayed(1, 1000L);
              PPlayerUpgradeManager.this.mCountDown--;
            }
          }
          else
          {
            // Without a content view or a showing dialog there is nothing to update, so the
            // countdown stops and resets.
            PPlayerUpgradeManager.this.mCountDown = 10;
            PPlayerUpgradeManager.this.workHandler.removeCallbacksAndMessages(null);
          }
        }
      };
      if (ThreadUtils.isUIThread()) {
        localRunnable.run();
      } else {
        PPlayerUpgradeManager.this.mMainHandler.post(localRunnable);
      }
    }
  }
  
  private void killProcess()
  {
    IConfigProvider localConfigProvider = ServiceManager2.getPlayerFeatureProvider().getPlayerFeature().getConfigProvider();
    // When disable_killprocess_upgrade is set, nothing else happens: the dialog stays up and no
    // further tick is scheduled.
    if ((localConfigProvider != null) && (localConfigProvider.getBoolean("disable_killprocess_upgrade")))
    {
      if (LogUtils.mIsDebug) {
        LogUtils.d("Player/PPlayerUpgradeManager", "killProcess disableKillProcess");
      }
    }
    else
    {
      if (LogUtils.mIsDebug) {
        LogUtils.d("Player/PPlayerUpgradeManager", "killProcess");
      }
      // State 1 is the value KillSystemActivity acts on when it resumes; the dialog is dismissed
      // either way, but the restart is requested only if the commit succeeds.
      boolean bool = AppPreference.get((Context)this.mActivityRef.get(), "plugin_auto_restart_markable").commitInt("plugin_auto_restart_state", 1);
      this.mDialog.dismiss();
      if (bool) {
        ServiceManager2.getRestartManager().restartApp((Context)this.mActivityRef.get());
      }
    }
  }
  
  final String DAY_KEY = "plugin_day";
  final String DAY_NUMBER_KEY = "plugin_day_number";
}
