/*
 * Mutable holder for one marketing item's text, URL and type, filled through setters and read back
 * through getters.
 */
package com.norlelor.sdk.player.data;

public class InteractiveMarketingData
{
  /**
   * Expected values for type, though setType stores any int unchecked.
   */
  public static final int TYPE_TIP = 1;
  public static final int TYPE_AD = 2;
  private String txt;
  private String url;
  private int type;

  public void setTxt(String txt)
  {
    this.txt = txt;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public String getTxt()
  {
    return this.txt;
  }

  public String getUrl()
  {
    return this.url;
  }

  public int getType()
  {
    return this.type;
  }
}
