/*
 * Prepares player-side data from a Context. A static helper fills a carousel play-param builder.
 * EpgActionData parses an EPGData from JSON and, once prepare is called, derives its from, tab
 * source, album and optional play params. Until prepare runs, only the parsed EPG data and the
 * multi-subject model are set.
 */
package com.norlelor.video.lib.share.uikit2.action.server.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.norlelor.sdk.player.PlayParams;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.share.common.model.player.CarouselPlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;
import com.norlelor.video.lib.share.pingback.PingbackUtils;

public class CarouselPlayParamFactory
{
  /**
   * Both strings go only to createChannel to form the channel. The from value uses the "_rec"
   * suffix, as EpgActionData.prepare does, and the builder is returned for the caller to finish.
   */
  public static CarouselPlayParamBuilder buildCarouselParam(Context paramContext, String paramString1, String paramString2)
  {
    String str = PingbackUtils.getFrom(paramContext, "_rec");
    CarouselPlayParamBuilder localCarouselPlayParamBuilder = new CarouselPlayParamBuilder();
    localCarouselPlayParamBuilder.setChannel(ActionRouterDataAdapter.createChannel(paramString1, paramString2));
    localCarouselPlayParamBuilder.setFrom(str);
    localCarouselPlayParamBuilder.setTabSource(PingbackUtils.getCarouselTabSource(paramContext));
    return localCarouselPlayParamBuilder;
  }

  public static class EpgActionData
  {
    private String from;
    private PlayParams playParams;
    private String tabSource;
    private Album album;
    private EPGData epgData;
    private IMultiSubjectInfoModel multiSubjectInfoModel;

    /**
     * Only the first extra argument is read, and it must implement IMultiSubjectInfoModel or the
     * cast throws; with no extra argument, prepare leaves playParams unset.
     */
    public EpgActionData(String paramString, Object... paramObject)
    {
      this.epgData = JSON.parseObject(paramString, EPGData.class);
      if ((paramObject != null) && (paramObject.length > 0))
        this.multiSubjectInfoModel = (IMultiSubjectInfoModel)paramObject[0];
    }

    public String getFrom()
    {
      return this.from;
    }

    public PlayParams getPlayParams()
    {
      return this.playParams;
    }

    public String getTabSource()
    {
      return this.tabSource;
    }

    public Album getAlbum()
    {
      return this.album;
    }

    public EPGData getEpgData()
    {
      return this.epgData;
    }

    public EpgActionData prepare(Context paramContext)
    {
      this.from = PingbackUtils.getFrom(paramContext, "_rec");
      // Without a multi-subject model, playParams keeps its previous value, which is null on a
      // first call; returning this lets prepare chain straight after the constructor.
      if (this.multiSubjectInfoModel != null)
        this.playParams = PingbackUtils.getPlayParams(paramContext, this.multiSubjectInfoModel);
      this.tabSource = PingbackUtils.getTabSource(paramContext);
      this.album = ActionRouterDataAdapter.toAlbum(this.epgData);
      return this;
    }

    public IMultiSubjectInfoModel getMultiSubjectInfoModel()
    {
      return this.multiSubjectInfoModel;
    }
  }
}
