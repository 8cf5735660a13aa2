package com.norlelor.video.lib.share.uikit2.item;

import android.graphics.Bitmap;

import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.uikit2.contract.VipItemContract;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A VIP membership tile: whether the signed-in user is a member and until when (from the account),
 * and the tile image once loaded. There is no tennis membership in this app.
 */
public class VipItemData extends BaseItem implements VipItemContract.Presenter {
    private Bitmap bitmap;

    @Override
    public String getTheme() {
        return getCard().getTheme();
    }

    @Override
    public boolean isVip() {
        return ServiceManager2.getAccountManager().isVip();
    }

    /** The membership's end day, yyyy-MM-dd. */
    @Override
    public String getVipDeadline() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(ServiceManager2.getAccountManager().getVipDeadline()));
    }

    @Override
    public boolean isTennisVip() {
        return false;
    }

    @Override
    public String getTennisDeadline() {
        return "";
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
