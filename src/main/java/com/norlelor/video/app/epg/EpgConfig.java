/*
 * Compile-time flags: debug logging follows DebugFlags.debugLogEnabled, and the feature switch is
 * fixed to true.
 */
package com.norlelor.video.app.epg;

import com.norlelor.video.lib.share.utils.DebugFlags;

public class EpgConfig
{
  public static final boolean enableDebug = DebugFlags.debugLogEnabled;
  
  public static final boolean enableFeature = true;
}
