/*
 * Turns clicks on the detail page's top action bar buttons into pingback reports. Each click
 * handler logs the button, tab title and position, then sends the same report through sendPingback
 * with the tab title as its seat value. The button type is therefore not part of the report, only
 * the tab title.
 */
package com.norlelor.video.app.player.albumdetail.ui.overlay.actionbar;

import android.util.Log;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.actionbar.IActionBarPingback;
import com.norlelor.video.lib.share.pingback.PingbackParams;
import com.norlelor.video.lib.share.pingback.PingbackSender;

import java.util.HashMap;

public class ActionBarPingback implements IActionBarPingback
{
    @Override
    public void onClickHomeBtn(String tabTitle, int position)
    {
        // position is only logged here; it is not sent with the report.
        Log.v("DetailActionBarPingback", "onClickHomeBtn , rseat = " + tabTitle + " ,position = " + position);
        sendPingback(tabTitle);
    }

    @Override
    public void onClickCheckInBtn(String tabTitle, int position)
    {
        Log.v("DetailActionBarPingback", "onClickCheckInBtn , rseat = " + tabTitle + " ,position = " + position);
        sendPingback(tabTitle);
    }

    @Override
    public void onClickSearchBtn(String tabTitle, int position)
    {
        Log.v("DetailActionBarPingback", "onClickSearchBtn , rseat = " + tabTitle + " ,position = " + position);
        sendPingback(tabTitle);
    }

    @Override
    public void onClickRecordBtn(String tabTitle, int position)
    {
        Log.v("DetailActionBarPingback", "onClickSRecordBtn , rseat = " + tabTitle + " ,position = " + position);
        sendPingback(tabTitle);
    }

    @Override
    public void onClickMyBtn(String tabTitle, int position)
    {
        Log.v("DetailActionBarPingback", "onClickMyBtn , rseat = " + tabTitle + " ,position = " + position);
        sendPingback(tabTitle);
    }

    @Override
    public void onClickVipBtn(String tabTitle, int position, String template) {
        Log.v("DetailActionBarPingback", "onClickVipBtn , rseat = " + tabTitle + " ,position = " + position);
        sendPingback(tabTitle);
    }

    public void sendPingback(String rseat)
    {
        // The report carries the current c1 twice, as now_c1 and c1, and the seat twice, as rseat
        // and r. block, rt and rpage are fixed values, while isprevue and now_ep are sent empty. A
        // null rseat goes into the map unchanged.
        HashMap<String, String> para = new HashMap();
        para.put("now_c1", PingbackParams.getC1());
        para.put("c1", PingbackParams.getC1());
        para.put("now_qpid", PingbackParams.getQpid());
        para.put("e", PingbackParams.getE());
        para.put("rfr", PingbackParams.getRfr());
        para.put("block", "top");
        para.put("rseat", rseat);
        para.put("r", rseat);
        para.put("isprevue", "");
        para.put("now_ep", "");
        para.put("rt", "i");
        para.put("rpage", "detail");
        PingbackSender.send(para);
    }
}
