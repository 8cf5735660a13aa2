/*
 * Serializable holder that bundles an Album, its PlayParams and two strings, from and buySource,
 * so they travel as one object; each setter stores the reference it is given and each getter
 * returns it, with no checks.
 */
package com.norlelor.video.lib.share.uikit2.action.data;

import com.norlelor.sdk.player.PlayParams;
import com.norlelor.tvapi.tv2.model.Album;

import java.io.Serializable;

public class HistoryJumpData implements Serializable
{
  /**
   * A fixed value keeps earlier serialized instances loadable as long as the fields stay
   * compatible.
   */
  private static final long serialVersionUID = -5345747750201712128L;
  private Album album;
  private String buySource;
  private String from;
  private PlayParams playParams;

  public PlayParams getPlayParams()
  {
    return this.playParams;
  }

  public void setPlayParams(PlayParams paramPlayParams)
  {
    this.playParams = paramPlayParams;
  }

  public Album getAlbum()
  {
    return this.album;
  }

  public void setAlbum(Album paramAlbum)
  {
    this.album = paramAlbum;
  }

  public String getFrom()
  {
    return this.from;
  }

  public void setFrom(String paramString)
  {
    this.from = paramString;
  }

  public String getBuySource()
  {
    return this.buySource;
  }

  public void setBuySource(String paramString)
  {
    this.buySource = paramString;
  }
}
