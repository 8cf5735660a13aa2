/*
 * Contract for fetching episodes as EPGData lists (a current list, all cached episodes, or the
 * full list for an Album) along with their totals.
 */
package com.norlelor.sdk.player.data;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.List;

public interface IFetchEpisodeListTask
{
  int getTotal();

  int getCacheEpisodesTotal();

  List<EPGData> getCurrentEpisodeList(int paramInt, boolean paramBoolean);

  List<EPGData> getAllEpisodesFromCache();

  List<EPGData> getFullEpisodeList(Album paramAlbum, boolean paramBoolean1, boolean paramBoolean2);

  /**
   * Callback to signal that the full episode list is ready.
   */
  public static abstract interface OnFullEpisodeListener
  {
    public abstract void onFullEpisodeReady();
  }
}
