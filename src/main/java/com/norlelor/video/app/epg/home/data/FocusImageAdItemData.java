/*
 * Ad item data that adds an ad index, which is read only by toString in this code.
 */
package com.norlelor.video.app.epg.home.data;

public class FocusImageAdItemData extends AdItemData
{
  private int adIndex;
  
  public void setAdIndex(int adIndex)
  {
    this.adIndex = adIndex;
  }
  
  @Override
  public String toString()
  {
    return "FocusImageAdItemData{adIndex=" + adIndex + '}';
  }
}
