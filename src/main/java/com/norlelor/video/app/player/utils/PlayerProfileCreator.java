/*
 * Supplies the player profile through the AbsPlayerProfileCreator hook; each createProfile call
 * returns a new PlayerPreferences instance.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.sdk.player.IPlayerProfile;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.profilecreator.AbsPlayerProfileCreator;

public class PlayerProfileCreator extends AbsPlayerProfileCreator
{
  @Override
  public IPlayerProfile createProfile()
  {
    if (LogUtils.mIsDebug)
      LogUtils.d("PlayerProfileCreator", "createProfile()");
    return new PlayerPreferences();
  }
}
