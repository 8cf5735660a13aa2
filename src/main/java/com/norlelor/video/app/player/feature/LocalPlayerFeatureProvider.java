/*
 * Process-wide singleton that meets the player FeatureProvider contract by forwarding every call
 * to the PlayerFeatureProxy singleton. initialize stores the context and hands it to the proxy,
 * and release tears the proxy down. The remaining methods load or obtain the feature, or call
 * through the feature returned by getPlayerFeature.
 */
package com.norlelor.video.app.player.feature;

import android.content.Context;

import com.norlelor.sdk.player.IPlayerFeature;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerListenerManager;

public class LocalPlayerFeatureProvider
  extends PlayerListenerManager.FeatureProvider
{
  private static String TAG = "LocalPlayerFeatureProvider";
  private static LocalPlayerFeatureProvider sInstance;
  private Context mContext;
  
  private LocalPlayerFeatureProvider() {}
  
  /**
   * Synchronized so that concurrent first calls create only one instance, which is never replaced
   * afterwards.
   */
  public static synchronized LocalPlayerFeatureProvider getInstance()
  {
    if (sInstance == null) {
      sInstance = new LocalPlayerFeatureProvider();
    }
    return sInstance;
  }
  
  @Override
  public String toString()
  {
    return "LocalPlayerFeatureProvider@" + hashCode();
  }
  
  @Override
  public void initialize(Context paramContext)
  {
    // The context is kept in mContext, but only this method reads it.
    this.mContext = paramContext;
    PlayerFeatureProxy.getInstance().initialize(this.mContext);
  }
  
  @Override
  public void release()
  {
    PlayerFeatureProxy.getInstance().release();
  }
  
  @Override
  public void loadFeature(Context paramContext, PlayerListenerManager.PlayerListener paramPlayerListener, boolean paramBoolean)
  {
    PlayerFeatureProxy.getInstance().loadFeature(paramContext, paramPlayerListener, paramBoolean);
  }
  
  @Override
  public IPlayerFeature getPlayerFeature()
  {
    return PlayerFeatureProxy.getInstance().getPlayerFeature();
  }
  
  @Override
  public IPlayerFeature obtainPlayerFeature()
  {
    return PlayerFeatureProxy.getInstance().obtainPlayerFeature();
  }
  
  @Override
  public String getPlayerLog(int paramInt)
  {
    // Builds a new log provider from the current feature on each call and returns its log for the
    // given int.
    return PlayerFeatureProxy.getInstance().getPlayerFeature().getPlayerLogProviderFactory().createPlayerLogProvider().getLog(paramInt);
  }
  
  @Override
  public void updateDeviceCheckInfo(String paramString1, String paramString2)
  {
    PlayerFeatureProxy.getInstance().getPlayerFeature().updateDeviceCheckInfo(paramString1, paramString2);
  }
  
  @Override
  public void updateAuthorization(String paramString)
  {
    PlayerFeatureProxy.getInstance().getPlayerFeature().updateAuthorization(paramString);
  }
  
  @Override
  public void setHCDNCleanAvailable(boolean paramBoolean)
  {
    // Only this setter checks readiness first, so calling it before the feature is ready does
    // nothing; the other forwarding methods call getPlayerFeature without that check.
    if (PlayerFeatureProxy.getInstance().isPlayerFeatureReady()) {
      PlayerFeatureProxy.getInstance().getPlayerFeature().setHCDNCleanAvailable(paramBoolean);
    }
  }
  
  @Override
  public String getBuildJsParams()
  {
    return PlayerFeatureProxy.getInstance().getPlayerFeature().getBuildJsParams();
  }
  
  @Override
  public boolean isPlayerFeatureReady()
  {
    return PlayerFeatureProxy.getInstance().isPlayerFeatureReady();
  }
}
