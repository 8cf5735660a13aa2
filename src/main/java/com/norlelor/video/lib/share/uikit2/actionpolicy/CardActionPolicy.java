/*
 * Card-level action policy that links focus and click events on a card's items to shared helpers,
 * looking up every item through the card's parent page. For line focus it walks page positions
 * outward from the focused item. On focus changes it animates item scale and stores the start and
 * end scales as view tags for later checks. On click it may rewrite the item's action path or
 * data, then records ad clicks, starts the action through the router and sends a click pingback.
 */
package com.norlelor.video.lib.share.uikit2.actionpolicy;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.LineFocusHelper;
import com.norlelor.video.lib.share.ifimpl.ads.AdClickRecorder;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ads.AdsConstants;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.action.ActionDefaults;
import com.norlelor.video.lib.share.uikit2.action.server.data.ActionRouterDataAdapter;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.item.BaseItem;
import com.norlelor.video.lib.share.uikit2.item.EndMarkerItem;
import com.norlelor.video.lib.share.uikit2.item.SpacerItem;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.page.Page;
import com.norlelor.video.lib.share.uikit2.utils.DebugFlags;
import com.norlelor.video.lib.share.uikit2.widget.ItemListGroup;
import com.norlelor.video.lib.share.utils.FocusAnimUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardActionPolicy extends ActionPolicy
{
  /**
   * Positions given to this policy are page-wide layout positions, resolved through this card's
   * parent page.
   */
  protected Card card;

  public CardActionPolicy(Card paramCard)
  {
    this.card = paramCard;
  }

  /**
   * Returns null when the item at the position is missing or its line is negative. The list holds
   * earlier neighbours nearest first, then the focused item, then later neighbours in order: focus
   * at 5 with 3, 4 and 6 on its line gives 4, 3, 5, 6.
   */
  @Override
  public List<LineFocusHelper.ViewInfo> getCurrentLineViews(View paramView, int paramInt, boolean paramBoolean)
  {
    Page localPage = this.card.getParent();
    BaseItem localBaseItem = localPage.getItem(paramInt);
    int i;
    if (localBaseItem != null)
      i = localBaseItem.getLine();
    else
      i = -1;
    if (i >= 0)
    {
      int n = this.card.getLine();
      BlocksView localBlocksView = this.card.getParent().getBlocksView();
      List<LineFocusHelper.ViewInfo> localArrayList = new ArrayList<>(6);
      // collect the items before the focused one that sit on the same line
      int j = paramInt - 1;
      // Stops at the first position with no item, an end marker, or a different card line or item
      // line; unlike the forward walk it does not stop at a SpacerItem.
      while (true)
      {
        BaseItem localItem = localPage.getItem(j);
        if ((localItem == null) || (localItem instanceof EndMarkerItem))
          break;
        // Checking the card line as well keeps items of a neighbouring card that share the same
        // item line number out of the list.
        int i1 = localItem.getCard().getLine();
        int i2 = localItem.getLine();
        if ((i1 != n) || (i2 != i))
          break;
        if ((i1 == n) && (i2 == i))
          localArrayList.add(newBlockItem(i1, i2, j, paramBoolean, adaptView(localBlocksView.getViewByPosition(j))));
        j--;
      }
      // The focused entry uses the view passed in instead of a lookup by position, but it still
      // goes through adaptView.
      localArrayList.add(newBlockItem(n, i, paramInt, paramBoolean, adaptView(paramView)));
      // collect the items after the focused one that sit on the same line
      int k = paramInt + 1;
      while (true)
      {
        BaseItem localItem = localPage.getItem(k);
        // Here a SpacerItem also ends the walk, and the list is returned at once.
        if ((localItem == null) || (localItem instanceof EndMarkerItem) || (localItem instanceof SpacerItem))
          return localArrayList;
        int i3 = localItem.getCard().getLine();
        int i4 = localItem.getLine();
        if ((i3 != n) || (i4 != i))
          break;
        if ((i3 == n) && (i4 == i))
          localArrayList.add(newBlockItem(i3, i4, k, paramBoolean, adaptView(localBlocksView.getViewByPosition(k))));
        k++;
      }
      return localArrayList;
    }
    return null;
  }

  /**
   * Every entry built for one call carries that call's hasFocus flag.
   */
  @NonNull
  private LineFocusHelper.ViewInfo newBlockItem(int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean, View paramView)
  {
    LineFocusHelper.ViewInfo localViewInfo = LineFocusHelper.ViewInfo.obtain();
    localViewInfo.view = paramView;
    localViewInfo.cardLine = paramInt1;
    localViewInfo.itemLine = paramInt2;
    localViewInfo.position = paramInt3;
    localViewInfo.hasFocus = paramBoolean;
    return localViewInfo;
  }

  /**
   * Hook that lets subclasses substitute the view recorded for an item; the default keeps the view
   * as given.
   */
  protected View adaptView(View paramView)
  {
    return paramView;
  }

  @Override
  public void onFocusLost(ViewGroup paramViewGroup, BlocksView.ViewHolder paramViewHolder)
  {
    super.onFocusLost(paramViewGroup, paramViewHolder);
  }

  @Override
  public void onItemFocusChanged(ViewGroup paramViewGroup, BlocksView.ViewHolder paramViewHolder, boolean paramBoolean)
  {
    // End scale of the last animation, read from the view tag; it stays 1.0 when no tag exists
    // yet.
    float f1 = 1.0F;
    if ((paramBoolean) && (DebugFlags.DEBUG))
      LogUtils.d("/actionpolicy/CardActionPolicy", "holder.itemView = " + paramViewHolder.itemView + " position = " + paramViewHolder.getLayoutPosition() + " first = " + asBlocksView(paramViewGroup).getFirstAttachedPosition() + " last = " + asBlocksView(paramViewGroup).getLastAttachedPosition() + " count = " + paramViewGroup.getChildCount() + " Bottom = " + paramViewHolder.itemView.getPaddingBottom());
    try
    {
      BaseItem localBaseItem = this.card.getParent().getItem(paramViewHolder.getLayoutPosition());
      if (localBaseItem != null)
      {
        float f2 = this.card.getItemScale(localBaseItem);
        if (paramBoolean)
        {
          if (paramViewHolder.itemView.getTag(R.id.focus_end_scale) != null)
            f1 = ((Float)paramViewHolder.itemView.getTag(R.id.focus_end_scale)).floatValue();
          // On gain, skips when the view already sits at a target other than 1 and the recorded
          // end is also not 1 (target 1.1, scaleX 1.1, tag 1.1); it also skips while an animation
          // toward the same end is still running.
          if ((f2 == paramViewHolder.itemView.getScaleX()) && (f2 != 1.0D) && (f1 != 1.0D))
            return;
          if ((f1 == f2) && (FocusAnimUtils.isScaling(paramViewHolder.itemView)))
            return;
        }
        // Growing takes 300 ms and shrinking 200 ms.
        FocusAnimUtils.animateScale(paramViewHolder.itemView, paramBoolean, f2, paramBoolean ? 300 : 200, true);
        // The tags record this animation's range, 1 to target on gain and target to 1 on loss, for
        // the checks above to read next time.
        if (paramBoolean)
        {
          paramViewHolder.itemView.setTag(R.id.focus_start_scale, Float.valueOf(1.0F));
          paramViewHolder.itemView.setTag(R.id.focus_end_scale, Float.valueOf(f2));
        }
        else
        {
          paramViewHolder.itemView.setTag(R.id.focus_start_scale, Float.valueOf(f2));
          paramViewHolder.itemView.setTag(R.id.focus_end_scale, Float.valueOf(1.0F));
        }
        if ((paramBoolean) && (DebugFlags.DEBUG))
          LogUtils.d("Card/ItemInfoModel", "gainFocus, " + localBaseItem.getModel() + "," + localBaseItem.getCard().getModel());
        LineFocusHelper.updateFocusState(paramViewHolder.itemView, paramBoolean);
      }
    }
    catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException)
    {
      // If the page lookup throws ArrayIndexOutOfBoundsException, a fixed scale of 1.22 over 300
      // ms is used for both gain and loss, and only the end tag is written.
      paramViewHolder.itemView.setTag(R.id.focus_end_scale, Float.valueOf(1.22F));
      FocusAnimUtils.animateScale(paramViewHolder.itemView, paramBoolean, 1.22F, 300, true);
      LineFocusHelper.updateFocusState(paramViewHolder.itemView, paramBoolean);
    }
  }

  @Override
  public void onItemClick(ViewGroup paramViewGroup, BlocksView.ViewHolder paramViewHolder)
  {
    // Index within the card is the layout position minus the card's first position, and the
    // pingback position is one-based: position 12 with first position 10 gives 2 and "3". The
    // bound is the page item count, and the item is fetched by page-wide position.
    int i = paramViewHolder.getLayoutPosition() - this.card.getBlockLayout().getFirstPosition();
    if ((i >= 0) && (i < this.card.getParent().getItemCount()))
    {
      BaseItem localBaseItem = this.card.getParent().getItem(paramViewHolder.getLayoutPosition());
      performItemClick(paramViewGroup, i, String.valueOf(i + 1), localBaseItem);
    }
  }

  /**
   * Only logs when the item, its model or its action is null, and does nothing when forbidenAction
   * is set, so no action starts and no pingback is sent.
   */
  protected void performItemClick(ViewGroup paramViewGroup, int paramInt, String paramString, BaseItem paramBaseItem)
  {
    if ((paramBaseItem != null) && (paramBaseItem.getModel() != null))
    {
      if (paramBaseItem.getModel().getAction() == null)
      {
        LogUtils.i("/actionpolicy/CardActionPolicy", "performClick exception item.type = ", Integer.valueOf(paramBaseItem.getType()));
      }
      else
      {
        String str = paramBaseItem.getModel().getAction().path;
        if (!paramBaseItem.getModel().getAction().forbidenAction)
        {
          // The data is copied to EPGData through a JSON string round trip and turned into an
          // Album; when the helper picks DETAILS, the shared Action's path changes in place, so
          // later clicks on this item go straight to album_detail.
          if ("player/common".equals(str))
          {
            Album localAlbum = ActionRouterDataAdapter.toPlayerAlbum(JSON.parseObject(paramBaseItem.getModel().getData().toJSONString(), EPGData.class));
            IAlbumInfoHelper.JumpKind localJumpKind = ServiceManager2.getAlbumInfoHelper().getJumpKind(localAlbum);
            if (IAlbumInfoHelper.JumpKind.DETAILS == localJumpKind)
              paramBaseItem.getModel().getAction().path = "album_detail";
          }
          IMultiSubjectInfoModel localMultiSubjectInfoModel = paramBaseItem.getModel().getIMultiSubjectInfoModel();
          Object localObject;
          // For the card-page action, the item data is replaced with data built from the page's
          // first model id and this card's id, so the page must hold at least one model.
          if ((paramBaseItem.getModel() != null) && (paramBaseItem.getModel().getAction() != null) && (TextUtils.equals(paramBaseItem.getModel().getAction().path, ActionDefaults.cardPageAction().path)))
          {
            CardInfoModel localCardInfoModel = paramBaseItem.getCard().getModel();
            PageInfoModel localPageInfoModel = (PageInfoModel)paramBaseItem.getCard().getParent().getModels().get(0);
            paramBaseItem.getModel().setData(ActionDefaults.buildCardPageData(localPageInfoModel.getBase().getId(), localCardInfoModel.getId()));
            localObject = localMultiSubjectInfoModel;
          }
          else
          {
            // For the item-list action on a ListItem, the extra argument becomes list data
            // starting at index 0; otherwise it is the multi-subject model.
            localObject = (paramBaseItem.getModel() != null) && (paramBaseItem.getModel().getAction() != null) && (TextUtils.equals(paramBaseItem.getModel().getAction().path, ActionDefaults.itemListAction().path)) && (paramBaseItem instanceof ItemListGroup.ListItem)
                ? ActionDefaults.buildItemListData(0, ((ItemListGroup.ListItem)paramBaseItem).getItems()) : localMultiSubjectInfoModel;
          }
          // Ad recording runs before the action and the pingback after it; both catch their own
          // exceptions, but an exception from startAction skips the pingback.
          handleAdClick(paramBaseItem);
          ServiceManager2.getActionRouter().startAction(paramViewGroup.getContext(), paramBaseItem.getModel().getAction(), paramBaseItem.getModel().getData(), null, localObject);
          sendPingback(paramViewGroup, paramInt, paramString, paramBaseItem);
        }
      }
    }
    else
    {
      LogUtils.d("onItemClick", "pos=" + paramInt + ",itemPingbackPos=" + paramString + ",actionModel=null");
    }
  }

  /**
   * Returns false after logging if building or sending the click params throws, true otherwise.
   */
  protected boolean sendPingback(ViewGroup paramViewGroup, int paramInt, String paramString, BaseItem paramBaseItem)
  {
    boolean bool = true;
    try
    {
      HashMap<String, String> localHashMap = ServiceManager2.getPingbackHelper().buildClickPingbackParams(paramViewGroup.getContext(), paramString, paramBaseItem, paramBaseItem.getModel().getIMultiSubjectInfoModel());
      ServiceManager2.getPingbackHelper().sendClickPingback(localHashMap);
    }
    catch (Exception localException)
    {
      LogUtils.e("/actionpolicy/CardActionPolicy", "performClick Exception e.getMessage() = " + localException.getMessage());
      localException.printStackTrace();
      bool = false;
    }
    return bool;
  }

  /**
   * Records only when the path contains "item_type=ad", clickThroughInfo is non-empty and
   * adClickType differs from NONE's value, which includes an absent adClickType. A missing adId
   * throws and returns false; otherwise it returns true even when nothing is recorded.
   */
  protected boolean handleAdClick(BaseItem paramBaseItem)
  {
    boolean bool;
    try
    {
      ItemInfoModel localItemInfoModel = paramBaseItem.getModel();
      Action localAction = localItemInfoModel.getAction();
      if ((localAction != null) && (localAction.path != null) && (localAction.path.contains("item_type=ad")))
      {
        JSONObject localJSONObject = localItemInfoModel.getData();
        if (localJSONObject != null)
        {
          String str1 = localJSONObject.getString("clickThroughInfo");
          String str2 = localJSONObject.getString("adClickType");
          LogUtils.d("/actionpolicy/CardActionPolicy", "clickthroughtinfo-" + str1);
          if ((!StringUtils.isEmpty(str1)) && (!AdsConstants.AdClickType.NONE.getValue().equals(str2)))
            AdClickRecorder.recordClick(localJSONObject.getInteger("adId").intValue());
        }
      }
      bool = true;
    }
    catch (Exception localException)
    {
      LogUtils.e("/actionpolicy/CardActionPolicy", "performClick ad Exception e.getMessage() = " + localException.getMessage());
      localException.printStackTrace();
      bool = false;
    }
    return bool;
  }
}
