/*
 * Builds a bare top item view holding only a status TextView with the id UCenterInfo looks up. It
 * then calls setTxtStatus and hideTxtStatus on that view in turn, and checks the status view's
 * visibility, text and colour after each call.
 */
package com.norlelor.video.app.epg.UCenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.uikit.item.UCenterItem;
import com.norlelor.video.app.epg.uikit.view.UCenterTopItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user centre shows the account's VIP status (this client's accounts are never VIP) and hides it. */
@RunWith(RobolectricTestRunner.class)
public class UCenterInfoTest {

    @Test
    public void statusTextShowsNotVipThenHides() {
        Application app = RuntimeEnvironment.getApplication();
        UCenterTopItemView top = new UCenterTopItemView(app, null);
        TextView status = new TextView(app);
        status.setId(R.id.epg_txt_ucenter_status);
        // The view starts GONE, so the first visibility check shows that setTxtStatus itself made
        // it visible.
        status.setVisibility(View.GONE);
        top.addView(status);

        // A fresh UCenterItem with no fields set; the expected text is the not-VIP string
        // formatted into the status template.
        UCenterInfo.setTxtStatus(new UCenterItem(), top);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(app.getString(R.string.mycenter_ustatus, app.getString(R.string.str_my_novip)), status.getText().toString());
        assertEquals(app.getColor(R.color.detail_title_text_color_new), status.getCurrentTextColor());

        UCenterInfo.hideTxtStatus(top);
        // hideTxtStatus leaves the view INVISIBLE, not GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, status.getVisibility());
    }
}
