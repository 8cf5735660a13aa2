/*
 * Keeps a concurrent-play flag and, on reload, checks the album's VIP authorization again with an
 * auth-video request. When the fetched authorization differs from the value on the AlbumInfo, the
 * code updates that value, notifies listeners with change code 6, and reloads the episode list
 * through ThreadUtils.execute. The reload stores the new maximum episode order and the episodes,
 * then notifies listeners with code 9. reloadDatas clears the flag before it starts the refresh.
 * The same AlbumInfo object is changed both from the request callback and from the reload task.
 */
package com.norlelor.video.app.player.utils;

import android.content.Context;

import com.norlelor.sdk.player.data.IFetchEpisodeListTask;
import com.norlelor.tvapi.tv3.result.AuthVideoResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.app.player.controller.AlbumInfoNotifier;
import com.norlelor.video.app.player.ui.config.ConfigProvider;
import com.norlelor.video.app.player.ui.config.DefaultConfigProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.data.ApiCallback;
import com.norlelor.video.lib.share.data.Subscription;
import com.norlelor.video.lib.share.data.authvideo.AuthVideoFetcher;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import java.util.ArrayList;
import java.util.List;

public class ConcurrentPlayerController
{
  /**
   * False at construction; reloadDatas clears it, and only setConcurrent sets it otherwise.
   */
  private boolean concurrent = false;
  private Context context;
  private final String logTag = "PlayerConcurrent";

  public ConcurrentPlayerController(Context context)
  {
    this.context = context;
  }

  /**
   * The null check comes first, so a null code gives false rather than throwing; any other value
   * must match exactly.
   */
  public static boolean isQ00501Code(String code)
  {
    return (code != null) && (code.equals("Q00501"));
  }

  public boolean isConcurrent()
  {
    LogRecordUtils.log("PlayerConcurrent", "isConcurrent " + this.concurrent);
    return this.concurrent;
  }

  /**
   * The flag is cleared before the request starts, so isConcurrent reports false while the
   * authorization check is still pending.
   */
  public void reloadDatas(AlbumInfo albumInfo)
  {
    LogRecordUtils.log("PlayerConcurrent", "reloadDatas ");
    setConcurrent(false);
    refreshVipAuthorization(albumInfo);
  }

  public void setConcurrent(boolean concurrent)
  {
    LogRecordUtils.log("PlayerConcurrent", "setConcurrent " + concurrent);
    this.concurrent = concurrent;
  }

  private void refreshVipAuthorization(final AlbumInfo albumInfo)
  {
    // With an empty cookie no request is made, and the album's authorization value stays as it
    // was.
    String cookie = ServiceManager2.getAccountManager().getCookie();
    if (!StringUtils.isEmpty(cookie))
    {
      new AuthVideoFetcher().fetchAuthVideo(new ApiCallback()
      {
        @Override
        public void onComplete(Object result)
        {
          handleResult((AuthVideoResult) result);
        }

        @Override
        public void onError(Object error)
        {
          handleError((ApiException) error);
        }

        @Override
        public void onSubscribe(Subscription subscription)
        {
        }

        public void handleResult(AuthVideoResult result)
        {
          if (result == null)
          {
            if (LogUtils.mIsDebug)
              LogUtils.e("PlayerConcurrent", "fetchVip success, null == result");
          }
          else
          {
            LogRecordUtils.log("PlayerConcurrent", "VipAuthorized !result.canPreview() :" + !result.canPreview()
                + " ,albumInfo.isVipAuthorized() :" + albumInfo.isVipAuthorized());
            // Authorized is the negation of canPreview(): canPreview() false means authorized
            // true. If the album already holds that value, nothing is notified or reloaded, so
            // listeners fire only on a real change.
            if (albumInfo.isVipAuthorized() != !result.canPreview())
            {
              albumInfo.setVipAuthorized(!result.canPreview());
              AlbumInfoNotifier.getInstance().notifyAlbumInfoChanged(context, 6, albumInfo);
              reloadEpisodes(albumInfo);
            }
          }
        }

        // Any error drops the album to unauthorized; if it was already unauthorized, nothing is
        // notified or reloaded.
        public void handleError(ApiException e)
        {
          if (LogUtils.mIsDebug)
            LogUtils.d("PlayerConcurrent", "onException: code = " + e.getCode() + ", msg = " + e.getMessage());
          LogRecordUtils.log("PlayerConcurrent", "VipAuthorized onError albumInfo.isVipAuthorized() :" + albumInfo.isVipAuthorized());
          if (albumInfo.isVipAuthorized())
          {
            albumInfo.setVipAuthorized(false);
            AlbumInfoNotifier.getInstance().notifyAlbumInfoChanged(context, 6, albumInfo);
            reloadEpisodes(albumInfo);
          }
        }
      }, albumInfo.getAlbum().qpId, albumInfo.getAlbum().vid, "0", cookie);
    }
  }

  /**
   * The full episode list is fetched with the album's current authorization flag, so it is fetched
   * again after that flag changes.
   */
  private void reloadEpisodes(final AlbumInfo albumInfo)
  {
    ThreadUtils.execute(new Runnable()
    {
      @Override
      public void run()
      {
        IFetchEpisodeListTask task = ServiceManager2.getPlayerFeature().getPlayerProvider()
            .getFetchEpisodeTaskFactory().getInstance(albumInfo.getAlbum().qpId, albumInfo.getTvCount());
        int total = task.getTotal();
        ConfigProvider config = new DefaultConfigProvider();
        List episodes = new ArrayList<>(task.getFullEpisodeList(albumInfo.getAlbum(), config.getEpisodeListOption(), albumInfo.isVipAuthorized()));
        // The result is the larger of the highest episode order below 10000 and the task's total;
        // for example, orders 1 to 12 with a total of 20 give 20.
        int maxOrder = Math.max(getMaxEpisodeOrder(episodes), total);
        if (LogUtils.mIsDebug)
          LogUtils.d("PlayerConcurrent", "doNextEpisode, episodes size=" + episodes.size() + " ,maxOrder" + maxOrder + " ,totle " + total);
        albumInfo.setEpisodeMaxOrder(maxOrder);
        // The maximum order is stored before the episodes, and listeners are notified with code 9
        // only after both are set.
        albumInfo.setEpisodes(episodes, total);
        AlbumInfoNotifier.getInstance().notifyAlbumInfoChanged(context, 9, albumInfo);
      }
    });
  }

  // Highest episode order below 10000; larger orders are ignored.
  private int getMaxEpisodeOrder(List<EPGData> episodes)
  {
    // Starting at 0 means an empty list returns 0, and zero or negative orders never raise the
    // result.
    int maxOrder = 0;
    for (EPGData data : episodes)
    {
      maxOrder = data.order > maxOrder && data.order < 10000 ? data.order : maxOrder;
    }
    return maxOrder;
  }
}
