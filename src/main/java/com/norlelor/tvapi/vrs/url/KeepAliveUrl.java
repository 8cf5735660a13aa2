/*
 * Signs and builds one of two passport request URLs, keep-alive or VIP check, choosing by a
 * substring of the template. Any other template or parameter count gives null.
 */
package com.norlelor.tvapi.vrs.url;

import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.type.PlatformType;
import com.norlelor.tvapi.vrs.core.SignUtil;

import java.util.List;

public final class KeepAliveUrl extends VrsUrlBase
{
  private String url = null;

  public KeepAliveUrl(String url)
  {
    this.url = url;
  }

  @Override
  public final List<String> getHeaders()
  {
    return null;
  }

  @Override
  public final String getUrl()
  {
    return null;
  }

  @Override
  public final String buildUrl(PlatformType platformType, String... params)
  {
    String result = null;
    // Needs exactly three parameters. The agent type is placed second, and the sign computed from
    // all three comes last.
    if ((this.url.contains("keepalive.action")) && (params != null) && (params.length == 3))
    {
      String sign = SignUtil.keepAliveSign(params[0], params[1], params[2], platformType.getAgentType());
      result = format(this.url, new String[] { params[0], platformType.getAgentType(), params[1], params[2], sign });
    }
    else if ((this.url.contains("secure_check_vip.action")) && (params != null) && (params.length == 1))
    {
      String sign = SignUtil.checkVipSign(params[0], platformType.getAgentType());
      // The single parameter, the agent type, its sign and the passport device id fill the VIP
      // check template in that order.
      result = format(this.url, new String[] { params[0], platformType.getAgentType(), sign, TVApi.getTVApiProperty().getPassportDeviceId() });
    }
    return result;
  }
}
