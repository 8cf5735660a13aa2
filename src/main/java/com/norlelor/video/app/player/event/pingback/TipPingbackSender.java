/*
 * Every public method funnels into the private send, choosing the pingback id, the block and, for
 * clicks, the rseat. Login tips pass no context, so they never carry rpage. The ad tip passes no
 * video, so it carries neither r nor c1. Dolby and guide tips are built the same way, and only the
 * block and rseat strings their callers pass tell them apart.
 */
package com.norlelor.video.app.player.event.pingback;

import com.norlelor.pingback.IPingback;
import com.norlelor.pingback.IPingbackContext;
import com.norlelor.pingback.PingbackFactory;
import com.norlelor.pingback.PingbackItem;
import com.norlelor.sdk.player.data.IVideo;

/**
 * Pingbacks of the player's tips: a show (38) or click (39) pingback whose block names the tip and,
 * for a click, whose rseat names the choice; with the video's tvid and channel and the page's rpage.
 */
public class TipPingbackSender {
    private static final int SHOW = 38;
    private static final int CLICK = 39;

    public void sendAdShowPingback(IPingbackContext context) {
        send(SHOW, "ad_tip", null, null, context);
    }

    public void sendTipShowPingback(IVideo video, IPingbackContext context) {
        send(SHOW, "tip", null, video, context);
    }

    public void sendLoginTipShowPingback(IVideo video) {
        send(SHOW, "login", null, video, null);
    }

    public void sendDolbyTipShowPingback(IVideo video, IPingbackContext context, String block) {
        send(SHOW, block, null, video, context);
    }

    public void sendGuideTipShowPingback(IVideo video, IPingbackContext context, String block) {
        send(SHOW, block, null, video, context);
    }

    public void sendTipClickPingback(IVideo video, IPingbackContext context) {
        send(CLICK, "tip", "ok", video, context);
    }

    public void sendTipActionClickPingback(IVideo video, IPingbackContext context) {
        send(CLICK, "tip", "action", video, context);
    }

    public void sendLoginTipClickPingback(IVideo video) {
        send(CLICK, "login", "ok", video, null);
    }

    /**
     * Unlike the fixed "ok" and "action" of the plain tip, the rseat here comes from the caller
     * and may be null, in which case send leaves it out.
     */
    public void sendDolbyTipClickPingback(IVideo video, IPingbackContext context, String block, String rseat) {
        send(CLICK, block, rseat, video, context);
    }

    public void sendGuideTipClickPingback(IVideo video, IPingbackContext context, String block, String rseat) {
        send(CLICK, block, rseat, video, context);
    }

    private void send(int id, String block, String rseat, IVideo video, IPingbackContext context) {
        IPingback pingback = PingbackFactory.instance().createPingback(id).addItem(new PingbackItem("block", block));
        // Every show method passes a null rseat, so show pingbacks never carry the item.
        if (rseat != null) {
            pingback.addItem(new PingbackItem("rseat", rseat));
        }
        // Both r and c1 come from the same video, so they are added together or not at all.
        if (video != null) {
            pingback.addItem(new PingbackItem("r", video.getTvId()))
                    .addItem(new PingbackItem("c1", String.valueOf(video.getChannelId())));
        }
        // Without a context, or when the context holds no rpage item, the pingback goes out
        // without rpage.
        PingbackItem rpage = context != null ? context.getItem("rpage") : null;
        if (rpage != null) {
            pingback.addItem(rpage);
        }
        pingback.post();
    }
}
