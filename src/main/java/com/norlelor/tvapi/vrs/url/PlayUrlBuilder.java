/*
 * Builds a play URL by appending six values read from global TVApi properties after the caller's
 * parameters. It then formats the template and may add a passport id query.
 */
package com.norlelor.tvapi.vrs.url;

import com.norlelor.tvapi.ApiUrlBase;
import com.norlelor.tvapi.project.IPConfig;
import com.norlelor.tvapi.project.TVApiProject;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.type.PlatformType;

import java.util.List;

public final class PlayUrlBuilder extends ApiUrlBase
{
  private String baseUrl;

  public PlayUrlBuilder(String baseUrl)
  {
    this.baseUrl = baseUrl;
  }

  @Override
  public final String build(String... params)
  {
    // The six trailing slots are, in order: VIP flag, language, version, feature level, auth id
    // and source. For example, one parameter gives an array of seven.
    int size = 6;
    int count = 0;
    if ((params != null) && (params.length > 0))
    {
      count = params.length;
      size = count + 6;
    }
    String[] values = new String[size];
    for (int k = 0; k < count; k++) {
      values[k] = params[k];
    }
    // The flag is inverted: "0" when VIP content is shown, "1" otherwise.
    if (TVApi.getTVApiProperty().isShowVip()) {
      values[count] = "0";
    } else {
      values[count] = "1";
    }
    IPConfig config = TVApiProject.getConfig(TVApi.getTVApiProperty().getPlatform());
    if (TVApi.getTVApiProperty().getPlatform() == PlatformType.TAIWAN) {
      values[(count + 1)] = "zh_tw";
    } else {
      values[(count + 1)] = "";
    }
    values[(count + 2)] = TVApi.getTVApiProperty().getVersion();
    // Live with VIP gives 6.0 with tennis support or 5.0 without. Live without VIP and VIP without
    // live both give 2.0, and neither gives 1.0.
    if (TVApi.getTVApiProperty().isShowLive()) {
      if (TVApi.getTVApiProperty().isShowVip()) {
        if (!TVApi.getTVApiProperty().isSuppotTennis()) {
          values[(count + 3)] = "5.0";
        } else {
          values[(count + 3)] = "6.0";
        }
      }
      else {
        values[(count + 3)] = "2.0";
      }
    }
    else if (TVApi.getTVApiProperty().isShowVip()) {
      values[(count + 3)] = "2.0";
    } else {
      values[(count + 3)] = "1.0";
    }
    values[(count + 4)] = TVApi.getTVApiProperty().getAuthId();
    values[(count + 5)] = config.getSrc();
    String url = formatUrl(this.baseUrl, values);
    String passportId = TVApi.getTVApiProperty().getPassportId();
    // A null id adds nothing; an empty id is sent as 0.
    if (passportId != null)
    {
      url = url + "&passportId=" + (passportId.equals("") ? "0" : passportId);
    }
    return url;
  }

  @Override
  public final List<String> header()
  {
    return null;
  }
}
