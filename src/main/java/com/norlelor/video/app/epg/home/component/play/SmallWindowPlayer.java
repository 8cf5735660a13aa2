/*
 * Wraps one video player shown in windowed screen mode inside a caller-supplied container.
 * createPlayer builds the player from the shared player config and provider, pause forwards a user
 * pause, and release frees it. Because both pause and release check for null, calling them before
 * createPlayer or after release does nothing.
 */
package com.norlelor.video.app.epg.home.component.play;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.IGalaVideoPlayer;
import com.norlelor.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.sdk.player.WindowZoomRatio;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.ifmanager.ServiceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerConfig;

public class SmallWindowPlayer
{
  private IGalaVideoPlayer player;
  
  public void createPlayer(Context context, FrameLayout viewContainer, ViewGroup.LayoutParams layoutParams, Bundle bundle, OnPlayerStateChangedListener playerListener)
  {
    PlayerConfig config = ServiceManager.getPlayerConfig();
    // The zoom ratio object and config are passed straight to the provider; the trailing argument
    // is left null.
    player = InterfaceManager.getPlayerProvider().createVideoPlayer(context, viewContainer, bundle, playerListener, ScreenMode.WINDOWED, layoutParams, new WindowZoomRatio(true, 0.54F), config, null);
  }
  
  public void pause()
  {
    if (player != null) {
      player.onUserPause();
    }
  }
  
  public void release()
  {
    if (player != null)
    {
      player.release();
      LogRecordUtils.log("SmallWindowPlayer", "release player");
    }
    // Clearing the field even when it was already null makes repeated release calls harmless.
    player = null;
  }
}
