/*
 * Wires a VipTextPresenter to an action bar, a marquee tip and a VipAnimationView placed in an
 * activity, then drives it through the shared promotion text store and event notifier. It checks a
 * direct refresh, updates on "dynamic_request_finished" only while registered, and hiding when the
 * text is empty. It also checks the focus links bindFocus sets between the bar's end children and
 * a view below, and that clicking the first bar child opens the member package page.
 */
package com.norlelor.video.app.epg.ui.imsg.mvpl.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.app.epg.memberpackage.MemberPackage4TWActivity;
import com.norlelor.video.lib.share.common.widget.actionbar.VipAnimationView;
import com.norlelor.video.lib.share.common.widget.actionbar.widget.ActionBarLayout;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.uikit2.view.MarqueeTextViewWithNoGlitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipTextPresenterTest {

    @Test
    public void vipTextFollowsThePromotionTextWhileRegisteredAndTheBarLinksFocusAndOpensVip() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The views are built with empty attribute sets and added to a layout that becomes the
        // content view, so they are attached like real page views.
        ActionBarLayout bar = new ActionBarLayout(page, Robolectric.buildAttributeSet().build());
        MarqueeTextViewWithNoGlitch tip = new MarqueeTextViewWithNoGlitch(page);
        VipAnimationView glow = new VipAnimationView(page, Robolectric.buildAttributeSet().build());
        LinearLayout top = new LinearLayout(page);
        top.addView(bar);
        top.addView(tip);
        top.addView(glow);
        page.setContentView(top);
        VipTextPresenter presenter = new VipTextPresenter(page, bar, tip, glow);
        // The bar is expected to hold four children by now. Indices 0 and 3 are used below as its
        // first and last entries.
        assertEquals(4, bar.getChildCount());

        ServiceManager2.getPromotionTextStore().setPromotionText("Join VIP");
        // refreshVipText reads the store directly, so it works before any listener is registered.
        presenter.refreshVipText();
        assertEquals("Join VIP", tip.getText().toString());

        presenter.registerListener();
        ServiceManager2.getPromotionTextStore().setPromotionText("VIP week");
        ServiceManager2.getEventNotifier().postEvent("dynamic_request_finished");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("VIP week", tip.getText().toString());

        // No text from the server hides the line; after unregistering, events change nothing.
        ServiceManager2.getPromotionTextStore().setPromotionText("");
        ServiceManager2.getEventNotifier().postEvent("dynamic_request_finished");
        shadowOf(Looper.getMainLooper()).idle();
        // An empty promotion text is expected to hide the tip entirely (GONE), not just blank it.
        assertEquals(View.GONE, tip.getVisibility());
        presenter.unregisterListener();
        ServiceManager2.getPromotionTextStore().setPromotionText("late");
        ServiceManager2.getEventNotifier().postEvent("dynamic_request_finished");
        shadowOf(Looper.getMainLooper()).idle();
        // The tip still holds the empty text from before unregistering, showing the "late" update
        // never reached it.
        assertEquals("", tip.getText().toString());

        TextView below = new TextView(page);
        // The view below needs a real generated id, because focus links refer to ids.
        below.setId(View.generateViewId());
        // bindFocus is expected to link both ways: up from the view below goes to the bar's first
        // child, and down from the bar's last child goes to the view below.
        presenter.bindFocus(below);
        assertEquals(bar.getChildAt(0).getId(), below.getNextFocusUpId());
        assertEquals(below.getId(), bar.getChildAt(3).getNextFocusDownId());

        // A click on the first bar child is expected to start MemberPackage4TWActivity from the
        // page.
        bar.getChildAt(0).performClick();
        assertEquals(MemberPackage4TWActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
