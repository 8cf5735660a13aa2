/*
 * Builds a bare ComplexItemCloudView with a CornerMarginController, sets one ItemData, and binds
 * three times, changing that same object between binds. The first bind checks the default VIP
 * corner, a running playing animation, and the score taking the bottom-right slot. The second
 * checks that corners the data no longer has are cleared and that the bottom-right description
 * takes the slot. The third, with no channel label, checks only that the earlier description is
 * gone. setData runs once, so each bind must read the data object again.
 */
package com.norlelor.video.app.epg.home.component.item.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;

import com.norlelor.tvapi.vrs.model.ChannelLabel;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.component.item.widget.ComplexItemCloudView;
import com.norlelor.video.app.epg.home.data.ItemData;
import com.norlelor.video.lib.share.utils.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which corners an item's data shows, and where the margin controller raises them. */
@RunWith(RobolectricTestRunner.class)
public class CornerMarginControllerTest {

    @Test
    public void cornersFollowTheItemData() {
        ComplexItemCloudView view = new ComplexItemCloudView(RuntimeEnvironment.getApplication());
        CornerMarginController corners = new CornerMarginController(view);
        ItemData data = new ItemData();
        // A non-null channel label is needed for the corners to be applied; the third bind removes
        // it.
        data.channelLabel = new ChannelLabel();
        data.isVipTab = true;
        data.isPlaying = true;
        data.isShowScore = true;
        data.score = "8.1";
        data.isShowRBDes1 = true;
        data.desL1RBString = "12 episodes";
        // Only the reference is handed over here. The later changes to data reach the controller
        // through bind alone.
        corners.setData(data);
        corners.bind();

        assertNotNull("no corner url on a VIP tab: the default VIP corner", view.getCornerRTView().getDrawable());
        assertTrue(view.getPlayingGif().getDrawable() instanceof AnimationDrawable);
        assertTrue(((AnimationDrawable) view.getPlayingGif().getDrawable()).isRunning());
        // Score and bottom-right description compete for one slot. With isShowScore set, the
        // description stays empty even though isShowRBDes1 is true.
        assertEquals("the score wins over the bottom-right text", "8.1", view.getScoreView().getText());
        assertNull(view.getRBDescView().getText());
        // The score is raised by 56dp.
        assertEquals(ResUtils.getDimen(R.dimen.dimen_56dp), view.getScoreView().getMarginBottom());

        // Rebinding clears the corners the new data no longer has.
        data.isVipTab = false;
        data.isPlaying = false;
        data.isShowScore = false;
        corners.bind();
        assertNull(view.getCornerRTView().getDrawable());
        assertNull(view.getPlayingGif().getDrawable());
        assertNull(view.getScoreView().getText());
        assertEquals("12 episodes", view.getRBDescView().getText());
        // Once the description holds the slot, it is raised by the same 56dp the score used.
        assertEquals(ResUtils.getDimen(R.dimen.dimen_56dp), view.getRBDescView().getMarginBottom());

        // Without a channel label only the reset runs: the corners of the earlier bind go.
        data.channelLabel = null;
        data.isShowRBDes1 = false;
        corners.bind();
        assertNull(view.getRBDescView().getText());
    }
}
