/*
 * Checks that routing the "solo_tab/vip_video" action from a plain activity starts SoloTabActivity
 * with the VIP tab's info, and that the page built from that same intent then fills its list from
 * the local content server with a header view first. The content server is started and the home
 * tab data task is invoked before the route is taken. The list is then filled by background
 * loading that the test waits out.
 */
package com.norlelor.video.app.epg.ui.solotab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.server.ContentServer;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.data.manager.HomeDataManager;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.view.HeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoloTabActivityTest {

    @Test
    public void vipVideoActionOpensTheVipTabAsItsOwnPage() throws InterruptedException {
        ContentServer.start(18090);
        HomeDataManager.getTabDataTask().invoke();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        ServiceManager2.getActionRouter().startAction(home, new Action("detail", "router", "solo_tab/vip_video"),
                new JSONObject(), null);

        Intent intent = shadowOf(home).getNextStartedActivity();
        // The intent is resolved through the package manager, so the check needs the activity to
        // be declared and not just named in the intent.
        assertEquals(SoloTabActivity.class.getName(),
                home.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // The tab's name and source id reach the page only through this serializable extra under
        // SoloTabLauncher.EXTRA_INFO.
        SoloTabInfoModel info = (SoloTabInfoModel) intent.getSerializableExtra(SoloTabLauncher.EXTRA_INFO);
        assertEquals("VIP", info.getTabName());
        assertEquals("1003", info.getSourceId());

        SoloTabActivity page = Robolectric.buildActivity(SoloTabActivity.class, intent).setup().get();
        BlocksView list = page.findViewById(R.id.epg_solo_tab_blocks_view);
        // Polls up to 400 times, 50 ms apart, for about 20 seconds in all. Each round runs the
        // queued main-looper work, until cards arrive. The assertion below reports a timeout.
        for (int i = 0; i < 400 && list.getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the VIP page's cards are shown", list.getCount() > 0);
        // Measuring and laying out at 1920 by 1000 gives position 0 a view, so the header check
        // below has something to inspect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 1000);
        assertTrue(list.getViewByPosition(0) instanceof HeaderView);
    }
}
