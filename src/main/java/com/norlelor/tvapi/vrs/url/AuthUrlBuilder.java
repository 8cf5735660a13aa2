/*
 * Builds an authorised URL by appending the configured auth id, and optionally the client version,
 * after the caller's parameters and filling them into the template through formatUrl from
 * ApiUrlBase.
 */
package com.norlelor.tvapi.vrs.url;

import com.norlelor.tvapi.ApiUrlBase;
import com.norlelor.tvapi.tv2.TVApi;

import java.util.List;

public final class AuthUrlBuilder extends ApiUrlBase
{
  /**
   * Nothing in this class clears it, so the auth id is always appended when parameters are given.
   */
  private boolean appendAuthId = true;
  private boolean appendVersion;
  private String url = null;

  public AuthUrlBuilder(String url, boolean appendVersion)
  {
    this.url = url;
    this.appendVersion = appendVersion;
  }

  @Override
  public final String build(String... params)
  {
    if ((params != null) && (params.length > 0))
    {
      int length = params.length;
      if (this.appendVersion) {
        length++;
      }
      if (this.appendAuthId) {
        length++;
      }
      String[] values = new String[length];
      for (int i = 0; i < params.length; i++) {
        values[i] = params[i];
      }
      // A difference of 1 means only the auth id is added. A difference of 2 means version then
      // auth id, so {"a","b"} becomes {"a","b",version,authId}.
      if (length - params.length == 1)
      {
        values[params.length] = TVApi.getTVApiProperty().getAuthId();
      }
      else if (length - params.length == 2)
      {
        values[params.length] = TVApi.getTVApiProperty().getVersion();
        values[(params.length + 1)] = TVApi.getTVApiProperty().getAuthId();
      }
      return formatUrl(this.url, values);
    }
    // With null or no parameters only the auth id is filled, even when appendVersion is set.
    return formatUrl(this.url, new String[] { TVApi.getTVApiProperty().getAuthId() });
  }

  @Override
  public final List<String> header()
  {
    return null;
  }
}
