/*
 * Builds a signed VIP authorisation URL from the per-platform config. The template, key and
 * platform name come from getConfig, and an MD5 sign covers the first four encoded values plus the
 * config key.
 */
package com.norlelor.tvapi.vrs.url;

import com.norlelor.tvapi.cert.StringUtil;
import com.norlelor.tvapi.project.IPConfig;
import com.norlelor.tvapi.tools.TVApiTool;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.type.PlatformType;

import java.util.List;

public final class VipAuthUrl extends VrsUrlBase
{
  private String url = null;

  public VipAuthUrl(String url)
  {
    this.url = url;
  }

  @Override
  public final String buildUrl(PlatformType platformType, String... params)
  {
    // Fewer than five parameters falls back to the resolved template without values.
    if ((params == null) || (params.length < 5)) {
      return TVApiTool.parseLicenceUrl(this.url);
    }
    IPConfig config = getConfig(platformType);
    String authVipUrl = config.getAuthVipUrl();
    String vipAuthKey = config.getVipAuthKey();
    String platform = config.getPlatform();
    // Nine slots are filled when there are exactly five parameters. params[2] must parse as an
    // int, or valueOf throws NumberFormatException.
    String[] values = new String[params.length + 4];
    values[0] = encode(params[0]);
    values[1] = encode(params[1]);
    long now = System.currentTimeMillis();
    values[2] = encode(String.valueOf(now));
    values[3] = encode(String.valueOf(buildTimeToken(now, Integer.valueOf(params[2]).intValue())));
    values[4] = encode(params[3]);
    String signSource = values[0] + "_" + "SECRET_KEY_PLACEHOLDER" + "_" + values[1] + "_" + values[2] + "_" + values[3] + "_" + vipAuthKey;
    values[5] = platform;
    values[6] = encode(StringUtil.md5(signSource));
    values[7] = encode(params[4]);
    values[8] = encode(TVApi.getTVApiProperty().getPassportDeviceId());
    return format(authVipUrl, values);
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

  // Leading two digits of the timestamp times its last three digits, offset by 100 and the given value
  private static String buildTimeToken(long time, int offset)
  {
    // For example, time 1234567890123 has 13 digits, so dividing by 10^11 gives 12. The last three
    // digits are 123, so 12*123+100 with offset 5 gives 1581.
    return String.valueOf((int)(time / Math.pow(10.0D, String.valueOf(time).length() - 2)) * (int)(time % 1000L) + 100 + offset);
  }
}
