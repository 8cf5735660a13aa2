/*
 * Supplies history to HistoryProvider callers by asking the shared history cache manager for its
 * history list and passing the album that NetSpeedUtils.pickAlbum chooses to the caller's
 * callback.
 */
package com.norlelor.video.app.epg.history;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.ui.netspeed.NetSpeedUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.history.provider.HistoryProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.history.provider.HistoryProviderCallback;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.IHistoryResultCallback;

import java.util.List;

public class HistoryLoader extends HistoryProvider
{
  @Override
  public void loadHistory(final HistoryProviderCallback callback)
  {
    ServiceManager2.getHistoryCacheManager().loadHistoryList(1, 1, 0, new IHistoryResultCallback()
    {
      @Override
      public void onHistoryLoaded(List<Album> albumList, int total)
      {
        // The caller's callback fires from inside the cache manager's callback, so it runs on
        // whatever thread that manager reports on. The total count is not used.
        callback.onResult(NetSpeedUtils.pickAlbum(albumList));
      }
    });
  }
}
