/*
 * Builds the stream request URL for a /tmts/ template and keeps the cookie and source id from that
 * call, so getHeaders and getUrl can return them afterwards. buildUrl must therefore run first,
 * and each call overwrites the stored values. Phone platforms get extra query parameters whose
 * sources depend on two property flags. Any other template or parameter count returns the resolved
 * template unfilled.
 */
package com.norlelor.tvapi.vrs.url;

import com.norlelor.tvapi.log.ApiLog;
import com.norlelor.tvapi.project.IPConfig;
import com.norlelor.tvapi.project.TVApiProject;
import com.norlelor.tvapi.tools.TVApiTool;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.type.PlatformType;
import com.norlelor.video.api.ApiHeader;
import com.qidun.tvapi.NativeTmcPlayer;

import java.util.List;

public final class TmtsUrl extends VrsUrlBase
{
  private static NativeTmcPlayer player;
  private String cookieValue = null;
  private String sourceId = null;
  private String url = null;

  static
  {
    player = new NativeTmcPlayer();
  }

  /**
   * Creates the native player again if the static one is missing. A failure to link the native
   * library is printed rather than thrown.
   */
  public TmtsUrl(String url)
  {
    this.url = url;
    try
    {
      if (player == null) {
        player = new NativeTmcPlayer();
      }
    }
    catch (UnsatisfiedLinkError e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public final String buildUrl(PlatformType platformType, String... params)
  {
    String result;
    // Parameter 0 is the source id, 1 and 2 go into the template, and 3 is the cookie value. The
    // time comes from the cached server clock.
    if ((this.url.contains("/tmts/")) && (params != null) && (params.length == 4))
    {
      String serverTime = String.valueOf(ApiDataCache.getTimeDataCache().getServerTimeMillisecond());
      ApiLog.log("localTime", "time=" + serverTime);
      IPConfig config = TVApiProject.getConfig(TVApi.getTVApiProperty().getPlatform());
      try
      {
        if (player != null)
        {
          ApiLog.log("tmc_player", "sc=");
        }
      }
      catch (UnsatisfiedLinkError e)
      {
        e.printStackTrace();
      }
      result = format(this.url, new String[] { params[0], params[1], serverTime, "", params[2], config.getSrc(), TVApi.getTVApiProperty().getAuthId(), "0", TVApi.getTVApiProperty().getPassportDeviceId(), platformType.getAgentType() });
      this.cookieValue = params[3];
      this.sourceId = params[0];
      if ((platformType == PlatformType.ANDROID_PHONE) || (platformType == PlatformType.IPHONE))
      {
        // k_src and b_src each take the phone config's source when their flag is set, else the
        // project config's source.
        IPConfig phoneConfig = getConfig(platformType);
        String areaSrc = config.getSrc();
        String authSrc = config.getSrc();
        result = result + format("&vt=%s&k_src=%s&b_src=%s&p=%s", new String[] { "2",
          TVApi.getTVApiProperty().isPlayerAreaControlByPhone() ? phoneConfig.getSrc() : areaSrc,
          TVApi.getTVApiProperty().isPlayerAuthVipByPhone() ? phoneConfig.getSrc() : authSrc,
          this.cookieValue });
      }
    }
    else
    {
      result = TVApiTool.parseLicenceUrl(this.url);
    }
    return result;
  }

  @Override
  public final List<String> getHeaders()
  {
    ApiHeader header = new ApiHeader();
    // Before any /tmts/ build the cookie reads P00001=null.
    header.setHeader("Cookie", "P00001=" + this.cookieValue);
    return header.getHeader();
  }

  @Override
  public final String getUrl()
  {
    return this.sourceId;
  }
}
