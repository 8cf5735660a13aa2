/*
 * Corner controller that moves the score and the bottom-right description 56dp up from the bottom
 * once they are shown. It leaves the playing animation and the VIP corner at their default
 * placement.
 */
package com.norlelor.video.app.epg.home.component.item.corner;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.component.item.widget.ComplexItemCloudView;
import com.norlelor.video.lib.share.utils.ResUtils;

public class CornerMarginController extends CornerController {

    public CornerMarginController(ComplexItemCloudView itemview) {
        super(itemview);
    }

    @Override
    void onScoreShown() {
        scoreView.setMarginBottom(ResUtils.getDimen(R.dimen.dimen_56dp));
    }

    @Override
    void onPlayingGifShown() {
    }

    @Override
    void onRbDescShown() {
        rbDescView.setMarginBottom(ResUtils.getDimen(R.dimen.dimen_56dp));
    }
}
