/*
 * Serializable bean holding page, item, carousel, channel and tag values plus jump and display
 * settings, with a getter and a setter for each field. It has no logic, validation or defaults
 * beyond Java's own, so unset strings read as null and unset ids read as 0.
 */
package com.norlelor.video.lib.share.uikit2.action.server.data;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding, removing or
 * retyping fields stops older serialized copies from loading.
 */
public class CMSModel
  implements Serializable
{
  /**
   * Capitalised unlike every other field, while its accessors are getPageUrl and setPageUrl, so
   * anything that binds by field name must use this exact spelling.
   */
  private String PageUrl;
  private String appkey;
  private String carousel_name;
  private String carousel_qipuId;
  private String carousel_tableNo;
  private String chnId;
  private String dataproperty;
  /**
   * Kept as text rather than a boolean, so callers compare the string themselves; it is null when
   * never set.
   */
  private String isDisableInNoLogin;
  /**
   * itemId and pageId are primitives, so 0 stands for unset and neither can be null.
   */
  private long itemId;
  private String itemName;
  private String jump;
  private long pageId;
  private String showtype;
  private String tagId;
  private String threeCategory;

  public String getThreeCategory()
  {
    return this.threeCategory;
  }

  public void setThreeCategory(String paramString)
  {
    this.threeCategory = paramString;
  }

  public String getChnId()
  {
    return this.chnId;
  }

  public void setChnId(String paramString)
  {
    this.chnId = paramString;
  }

  public void setTagId(String paramString)
  {
    this.tagId = paramString;
  }

  public String getTagId()
  {
    return this.tagId;
  }

  public String getCarousel_qipuId()
  {
    return this.carousel_qipuId;
  }

  public void setCarousel_qipuId(String paramString)
  {
    this.carousel_qipuId = paramString;
  }

  public String getCarousel_tableNo()
  {
    return this.carousel_tableNo;
  }

  public void setCarousel_tableNo(String paramString)
  {
    this.carousel_tableNo = paramString;
  }

  public String getCarousel_name()
  {
    return this.carousel_name;
  }

  public void setCarousel_name(String paramString)
  {
    this.carousel_name = paramString;
  }

  public long getItemId()
  {
    return this.itemId;
  }

  public void setItemId(long paramLong)
  {
    this.itemId = paramLong;
  }

  public long getPageId()
  {
    return this.pageId;
  }

  public String getAppkey()
  {
    return this.appkey;
  }

  public String getItemName()
  {
    return this.itemName;
  }

  public String getIsDisableInNoLogin()
  {
    return this.isDisableInNoLogin;
  }

  public String getPageUrl()
  {
    return this.PageUrl;
  }

  public String getShowtype()
  {
    return this.showtype;
  }

  public String getJump()
  {
    return this.jump;
  }

  public String getDataproperty()
  {
    return this.dataproperty;
  }

  public void setAppkey(String paramString)
  {
    this.appkey = paramString;
  }

  public void setItemName(String paramString)
  {
    this.itemName = paramString;
  }

  public void setIsDisableInNoLogin(String paramString)
  {
    this.isDisableInNoLogin = paramString;
  }

  public void setPageUrl(String paramString)
  {
    this.PageUrl = paramString;
  }

  public void setShowtype(String paramString)
  {
    this.showtype = paramString;
  }

  public void setJump(String paramString)
  {
    this.jump = paramString;
  }

  public void setDataproperty(String paramString)
  {
    this.dataproperty = paramString;
  }

  public void setPageId(long paramLong)
  {
    this.pageId = paramLong;
  }
}
