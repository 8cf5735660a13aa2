/*
 * Follows the message-center route from a plain activity through the action router, then starts
 * the MsgCenterActivity it launched using the recorded intent. It checks that the page's action
 * bar is visible with four children and that its marquee tip shows the promotion text stored
 * before launch. It also checks that a "dynamic_request_finished" event after a store update
 * changes the tip once the main looper runs, and that the same event changes nothing after the
 * activity is destroyed.
 */
package com.norlelor.video.app.epg.ui.imsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.common.widget.actionbar.widget.ActionBarLayout;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.view.MarqueeTextViewWithNoGlitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MsgCenterActivityTest {

    @Test
    public void msgCenterActionOpensThePageWhoseActionBarShowsAndFollowsTheVipText() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The router starts an activity rather than returning a page, so the resulting intent is
        // taken from the shadow of the starting activity.
        ServiceManager2.getActionRouter().startAction(home, new Action("detail", "router", "msg_center"), new JSONObject(), null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MsgCenterActivity.class.getName(), intent.getComponent().getClassName());

        // The text is stored before setup, so the page's first fill is expected to read it without
        // any event.
        ServiceManager2.getPromotionTextStore().setPromotionText("Join VIP");
        ActivityController<MsgCenterActivity> controller = Robolectric.buildActivity(MsgCenterActivity.class, intent).setup();
        MsgCenterActivity page = controller.get();
        ActionBarLayout bar = (ActionBarLayout) page.findViewById(R.id.player_album_action_bar);
        MarqueeTextViewWithNoGlitch tip = (MarqueeTextViewWithNoGlitch) page.findViewById(R.id.player_album_actionbar_tip);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(4, bar.getChildCount());
        assertEquals("Join VIP", tip.getText().toString());

        ServiceManager2.getPromotionTextStore().setPromotionText("VIP week");
        ServiceManager2.getEventNotifier().postEvent("dynamic_request_finished");
        // The tip is only expected to change after queued main-looper work has run, so the looper
        // is idled before asserting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("VIP week", tip.getText().toString());

        // Once the page is gone, the event no longer reaches its bar.
        controller.pause().stop().destroy();
        // A new value after destroy proves the page stopped listening: if it still listened, the
        // tip would read "late".
        ServiceManager2.getPromotionTextStore().setPromotionText("late");
        ServiceManager2.getEventNotifier().postEvent("dynamic_request_finished");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("VIP week", tip.getText().toString());
    }
}
