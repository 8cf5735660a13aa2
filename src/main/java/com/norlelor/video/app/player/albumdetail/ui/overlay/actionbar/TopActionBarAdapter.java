/*
 * Adapts the shared action bar adapter to the detail page's top bar. Clicks are reported through
 * ActionBarPingback, the item list comes from the detail item factory, and the VIP button opens
 * the VIP page, a configured web page or the purchase page. Item clicks are also passed to the
 * player through its event dispatcher.
 */
package com.norlelor.video.app.player.albumdetail.ui.overlay.actionbar;

import android.content.Context;
import android.view.View;

import com.norlelor.video.app.player.controller.PlayerEventDispatcher;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.widget.actionbar.data.ActionBarDataFactory;
import com.norlelor.video.lib.share.common.widget.actionbar.data.ActionBarItemInfo;
import com.norlelor.video.lib.share.common.widget.actionbar.data.ActionBarType;
import com.norlelor.video.lib.share.common.widget.actionbar.widget.ActionBarAdapter;
import com.norlelor.video.lib.share.common.widget.actionbar.widget.ActionBarPageType;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentParams;
import com.norlelor.video.lib.share.pingback.PingbackParams;

import java.util.List;

public class TopActionBarAdapter extends ActionBarAdapter
{
    public TopActionBarAdapter(List<ActionBarItemInfo> infoList, Context context)
    {
        // Every instance reports clicks through its own new ActionBarPingback.
        super(infoList, context, new ActionBarPingback());
    }

    public TopActionBarAdapter(Context context)
    {
        this(ActionBarDataFactory.createDetailItemList(), context);

        // These inherited fields label where an action started: from and buyFrom go into the VIP,
        // web and purchase page requests in handleVipAction, and enterType goes into the purchase
        // page request.
        from = "top_detail";
        actionBarPageType = ActionBarPageType.DETAIL_PAGE;
        actionBarType = ActionBarType.HOME;
        enterType = 25;
        buyFrom = "detail_top";
    }

    @Override
    public void onClickCheckInBtn(String tabTitle, int position) {
        super.onClickCheckInBtn(tabTitle, position);
    }

    @Override
    public void onClickRecordBtn(String tabTitle, int position) {
        super.onClickRecordBtn(tabTitle, position);
    }

    @Override
    public void onClickMyBtn(String tabTitle, int position) {
        super.onClickMyBtn(tabTitle, position);
    }

    @Override
    public void onClickVipBtn(String tabTitle, int position) {
        super.onClickVipBtn(tabTitle, position);
    }

    @Override
    protected void handleVipAction()
    {
        // Branch order: an enabled VIP config wins, then a non-empty header VIP url from the
        // dynamic result, then the purchase page. A null dynamic result leaves url empty, so that
        // case falls through to the purchase page unless the VIP config is enabled.
        String url = "";
        IDynamicResult dynamicResult = ServiceManager2.getDynamicProvider().getDynamicResult();

        if (dynamicResult != null) {
            url = dynamicResult.getHomeHeaderVipUrl();
        }

        if (ServiceManager2.getVipConfigProvider().isEnabled())
        {
            ServiceManager2.getVipPageProvider().startVipPage(context, from, 7);
        }
        else if (!StringUtils.isEmpty(url))
        {
            LogUtils.d("AlbumTopAdapter", "vip click url = " + url);
            WebIntentParams param = new WebIntentParams();
            param.pageUrl = url;
            param.from = from;
            param.buyFrom = buyFrom;
            ServiceManager2.getWebEntry().startWebPage(context, param);
        }
        else
        {
            LogUtils.w("AlbumTopAdapter", "vip click url is empty");

            // Built as page_block_c_channel_item_item; for page detail, block top, channel 1 and
            // item 2 it reads detail_top_c_1_item_2.
            String incomeSource = PingbackParams.getIncomeSrcPage() + "_" + PingbackParams.getIncomeSrcBlock() + "_c_" + PingbackParams.getIncomeSrcChannel() + "_item_" + PingbackParams.getIncomeSrcItem();
            WebIntentParams param = new WebIntentParams();
            param.incomesrc = incomeSource;
            param.from = from;
            param.buySource = "detailtop";
            param.pageType = 2;
            param.enterType = enterType;
            param.buyFrom = buyFrom;
            ServiceManager2.getWebEntry().startPurchasePage(context, param);
        }
    }

    @Override
    public void handleAction()
    {
        // The generic action uses the base class's default handling.
        handleDefaultAction();
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // Base click handling runs first, then the player is told about the click and given the
        // clicked view.
        super.onItemClick(view, position);

        PlayerEventDispatcher.getInstance().dispatchEvent(context, 14, view);
    }
}
