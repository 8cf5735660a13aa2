/*
 * Starts the home activity through an action name built from its class name, and passes whether
 * the start preview is disabled as a boolean extra.
 */
package com.norlelor.video.app.epg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.IHomeLauncher;
import com.norlelor.video.lib.share.utils.ActivityClassUtils;
import com.norlelor.video.lib.share.utils.ActivityExitUtils;

public class HomeLauncher extends IHomeLauncher.Wrapper
{
  @Override
  public void startHome(Context context, boolean disableStartPreview)
  {
    Intent intent = new Intent(ActivityClassUtils.getActionName("com.norlelor.video.HomeActivity"));
    // The first flag is added only when the caller is not an Activity, while the second is added
    // in every case.
    if (!(context instanceof Activity)) {
      intent.addFlags(268435456);
    }
    
    intent.addFlags(67108864);
    
    intent.putExtra("disable_start_preview", disableStartPreview);
    ActivityExitUtils.startActivity(context, intent);
  }
}
