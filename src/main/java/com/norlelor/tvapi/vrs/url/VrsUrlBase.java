/*
 * Shared helpers for the VRS URL classes: UTF-8 URL encoding, filling a resolved template with
 * encoded values, and choosing a platform config for phone clients.
 */
package com.norlelor.tvapi.vrs.url;

import com.norlelor.tvapi.log.ApiLog;
import com.norlelor.tvapi.project.CommonConfig;
import com.norlelor.tvapi.project.IPConfig;
import com.norlelor.tvapi.project.phone.AndroidPhoneConfig;
import com.norlelor.tvapi.project.phone.IPhoneConfig;
import com.norlelor.tvapi.project.tw.TWAndroidPhoneConfig;
import com.norlelor.tvapi.project.tw.TWIPhoneConfig;
import com.norlelor.tvapi.tools.TVApiTool;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.type.PlatformType;
import com.norlelor.tvapi.vrs.VrsUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class VrsUrlBase
  implements VrsUrl
{
  private static TVApiTool tvApiTool;
  private static final String ENCODING = "utf-8";

  static
  {
    new TVApiTool();
  }

  protected static String encode(String value)
  {
    // Null and empty strings both encode to an empty string, as does a failed encoding after it is
    // logged.
    if ((value != null) && (!value.isEmpty())) {
      try
      {
        return URLEncoder.encode(value, "utf-8");
      }
      catch (UnsupportedEncodingException e)
      {
        ApiLog.logError("URL Encode", e);
      }
    }
    return "";
  }

  // Encodes every parameter in place, then fills them into the resolved URL template
  protected static String format(String url, String... params)
  {
    // With no values the template is only resolved and not run through String.format. Otherwise
    // each value fills one %s in order.
    if (params.length <= 0) {
      return TVApiTool.parseLicenceUrl(url);
    }
    for (int i = 0; i < params.length; i++) {
      params[i] = encode(params[i]);
    }
    return String.format(TVApiTool.parseLicenceUrl(url), (Object[]) params);
  }

  protected static IPConfig getConfig(PlatformType platformType)
  {
    // Any platform other than Android phone or iPhone gets the common config. The two phone types
    // switch to their Taiwan variants when the global platform is TAIWAN.
    CommonConfig config = new CommonConfig();
    if (platformType == PlatformType.ANDROID_PHONE)
    {
      if (TVApi.getTVApiProperty().getPlatform() == PlatformType.TAIWAN) {
        config = new TWAndroidPhoneConfig();
      } else {
        config = new AndroidPhoneConfig();
      }
    }
    else if (platformType == PlatformType.IPHONE)
    {
      if (TVApi.getTVApiProperty().getPlatform() == PlatformType.TAIWAN) {
        config = new TWIPhoneConfig();
      } else {
        config = new IPhoneConfig();
      }
    }
    return config;
  }
}
