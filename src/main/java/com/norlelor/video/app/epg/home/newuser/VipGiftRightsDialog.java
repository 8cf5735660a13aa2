/*
 * Extends the take-success dialog with four rights pictures, kept in image slots 2 to 5 of the
 * base dialog, and reports its own dismissal to the presenter.
 */
package com.norlelor.video.app.epg.home.newuser;

import android.content.Context;
import android.graphics.Bitmap;

/** The first VIP gift taken: the success dialog with the four VIP rights pictures. */
public class VipGiftRightsDialog extends GiftTakeSuccessDialog implements NewUserGiftContract.VipGiftRightsView {

    public VipGiftRightsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onDismissed() {
        presenter.onVipGiftRightsDismiss();
    }

    @Override
    public void setRightBitmap1(Bitmap bitmap) {
        setImage(2, bitmap);
    }

    @Override
    public void setRightBitmap2(Bitmap bitmap) {
        setImage(3, bitmap);
    }

    @Override
    public void setRightBitmap3(Bitmap bitmap) {
        setImage(4, bitmap);
    }

    @Override
    public void setRightBitmap4(Bitmap bitmap) {
        setImage(5, bitmap);
    }
}
