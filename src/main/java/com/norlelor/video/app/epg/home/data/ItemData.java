/*
 * Holds everything one home-page item needs for display, play and reporting, on top of the play
 * data it extends. Most state is public fields set directly by callers; the rest sits behind plain
 * getters and setters with no checks. Several fields start with non-null defaults so readers can
 * use them before any setter runs.
 */
package com.norlelor.video.app.epg.home.data;

import android.graphics.drawable.Drawable;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.Channel;
import com.norlelor.tvapi.vrs.model.ChannelLabel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.ItemPlayData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.DailyLabelModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.ItemDataType;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.WidgetChangeStatus;

import java.util.List;

public class ItemData extends ItemPlayData
{
  public ChannelLabel channelLabel;
  /**
   * Defaults to NONE rather than null, so getItemDataType never returns null unless a caller sets
   * null.
   */
  private ItemDataType itemDataType = ItemDataType.NONE;
  public boolean isCarouselChannel = false;
  /**
   * Starts empty rather than null, together with isCarouselChannel false, for items that are not
   * carousel channels.
   */
  public String carouselChannelId = "";
  /**
   * Defaults to true, unlike the other flags, which start false.
   */
  public boolean circleHasTitle = true;
  public boolean isVipTab = false;
  public WidgetChangeStatus status;
  private int width;
  private int height;
  private int channelId;
  public String vipUrl;
  public boolean isDuBo = false;
  public boolean isSubject = false;
  public boolean isRanked = false;
  public boolean isToBeOnline = false;
  public boolean isPlaying = false;
  public int rankedNum;
  public boolean isShowScore;
  public String score;
  public boolean isShowRBDes1;
  public String desL1RBString;
  public String postImageUrl;
  public String tvImageUrl;
  /**
   * These two string fields start empty rather than null, so callers can concatenate or compare
   * them without a null check.
   */
  public String pingbackTabSrc = "";
  public String pageUrl = "";
  private List<DailyLabelModel> newParams;
  /**
   * Starts at the first entry of newParams; no setter exists here, so it stays 0 unless a subclass
   * changes it.
   */
  private int newParamsPos = 0;
  private String iconUrl;
  private int iconRes;
  private Drawable iconDrawable;
  /**
   * Zero is the value for an item with no app id.
   */
  private int appId = 0;
  private String appPackageName;
  private int appItemType;
  private String onlineTime;
  private int tabNo;
  private String liveId;
  /**
   * Starts empty; only a setter exists in this class and toString leaves it out.
   */
  private String pageTag = "";
  private Album historyInfoAlbum;
  private Channel channel;
  private String downloadUrl;
  public int sortOrder;
  public int pageNo;
  public String tagText;
  public String tagColor;
  private String vipTag;
  
  public Album getHistoryInfoAlbum()
  {
    return historyInfoAlbum;
  }
  
  public int getTabNo()
  {
    return tabNo;
  }
  
  public void setTabNo(int tabNo)
  {
    this.tabNo = tabNo;
  }
  
  public String getLiveId()
  {
    return liveId;
  }
  
  public void setLiveId(String liveId)
  {
    this.liveId = liveId;
  }
  
  public void setIconRes(int iconRes)
  {
    this.iconRes = iconRes;
  }
  
  /**
   * Written by setPosition but never read in this class or included in toString.
   */
  private int position;
  
  public void setPosition(int position)
  {
    this.position = position;
  }
  
  public int getWidth()
  {
    return width;
  }
  
  public void setWidth(int width)
  {
    this.width = width;
  }
  
  public int getHeight()
  {
    return height;
  }
  
  public void setHeight(int height)
  {
    this.height = height;
  }
  
  @Override
  public String toString()
  {
    // Output labels keep older names, for example height prints as mHigh and channelId as mChnId.
    // The text leaves out position, pageTag, vipTag, sortOrder, pageNo, tagText and tagColor.
    return "ItemData [mTitle=" + this.title + ", mChannelLabel=" + this.channelLabel + ", mItemDataType=" + this.itemDataType + ", mImage=" + this.image + ", isCarouselChannel=" + this.isCarouselChannel + ", carouselChannelId=" + this.carouselChannelId + ", circleHasTitle=" + this.circleHasTitle + ", isVipTab=" + this.isVipTab + ", mStatus=" + this.status + ", mWidth=" + this.width + ", mHigh=" + this.height + ", mChnId=" + this.channelId + ", vipUrl=" + this.vipUrl + ", isDuBo=" + this.isDuBo + ", isSubject=" + this.isSubject + ", isRanked=" + this.isRanked + ", isPlaying=" + this.isPlaying + ", isToBeOnline=" + this.isToBeOnline + ", rankedNum=" + this.rankedNum + ", isShowScore=" + this.isShowScore + ", score=" + this.score + ", isShowRBDes1=" + this.isShowRBDes1 + ", desL1RBString=" + this.desL1RBString + ", mPostImageUrl=" + this.postImageUrl + ", mTVImageUrl=" + this.tvImageUrl + ", pingbackTabSrc=" + this.pingbackTabSrc + ", pageUrl=" + this.pageUrl + ", mNewParams=" + this.newParams + ", mNewParamsPos=" + this.newParamsPos + ", mIconUrl=" + this.iconUrl + ", mIconRes=" + this.iconRes + ", mIconDrawable=" + this.iconDrawable + ", appId=" + this.appId + ", appPackageName=" + this.appPackageName + ", mAppItemType=" + this.appItemType + ", mOnlineTime=" + this.onlineTime + ", mTabNo=" + this.tabNo + ", mLiveId=" + this.liveId + ", mChannel=" + this.channel + ", mDownloadUrl=" + this.downloadUrl + ", mHistoryInfoAlbum=" + this.historyInfoAlbum;
  }
  
  public ItemDataType getItemDataType()
  {
    return itemDataType;
  }
  
  public void setItemDataType(ItemDataType itemDataType)
  {
    this.itemDataType = itemDataType;
  }
  
  public int getChannelId()
  {
    return channelId;
  }
  
  public void setChannelId(int mChnId)
  {
    channelId = mChnId;
  }
  
  public List<DailyLabelModel> getNewParams()
  {
    // Returns the stored list itself, so changes made through it show up in this item.
    return newParams;
  }
  
  public void setIconUrl(String mIconUrl)
  {
    iconUrl = mIconUrl;
  }
  
  public int getNewParamsPos()
  {
    return newParamsPos;
  }
  
  public void setOnlineTime(String onlineTime)
  {
    this.onlineTime = onlineTime;
  }
  
  public Channel getChannel()
  {
    return channel;
  }
  
  public void setChannel(Channel channel)
  {
    this.channel = channel;
  }
  
  public void setPageTag(String pageTag)
  {
    this.pageTag = pageTag;
  }
  
  public String getVipTag()
  {
    return vipTag;
  }
  
  public void setVipTag(String vipTag)
  {
    this.vipTag = vipTag;
  }
}
