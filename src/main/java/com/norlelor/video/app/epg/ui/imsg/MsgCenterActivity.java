/*
 * Inflates the top bar layout and builds a VipTextPresenter from three of its views. The activity
 * lifecycle is then forwarded to the presenter: register and a first refresh on create, resume and
 * pause in step, and unregister on destroy.
 */
package com.norlelor.video.app.epg.ui.imsg;

import android.app.Activity;
import android.os.Bundle;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.imsg.mvpl.presenter.VipTextPresenter;
import com.norlelor.video.lib.share.common.widget.actionbar.VipAnimationView;
import com.norlelor.video.lib.share.common.widget.actionbar.widget.ActionBarLayout;
import com.norlelor.video.lib.share.uikit2.view.MarqueeTextViewWithNoGlitch;

/** The message centre page: the shared top action bar with its VIP text, run by VipTextPresenter. */
public class MsgCenterActivity extends Activity {
    private VipTextPresenter mVipTextPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_actionbar_top_title);
        // The casts require the layout to hold views of these exact types; otherwise onCreate
        // throws ClassCastException.
        mVipTextPresenter = new VipTextPresenter(this, (ActionBarLayout) findViewById(R.id.player_album_action_bar),
                (MarqueeTextViewWithNoGlitch) findViewById(R.id.player_album_actionbar_tip),
                (VipAnimationView) findViewById(R.id.player_vip_animation));
        mVipTextPresenter.registerListener();
        mVipTextPresenter.refreshVipText();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVipTextPresenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVipTextPresenter.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerListener in onCreate, so the presenter's registration lasts exactly
        // as long as the page.
        mVipTextPresenter.unregisterListener();
    }
}
