package com.norlelor.video.lib.share.uikit2.item;

import android.graphics.drawable.Drawable;

import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.multiscreen.MultiScreenHelper;
import com.norlelor.video.lib.share.uikit2.view.SettingItemView;

/**
 * Setting entry whose displayability depends on its type, and which pushes description text to an
 * attached SettingItemView.
 */
public class SettingItem extends BaseItem implements com.norlelor.video.lib.share.uikit2.contract.SettingItemContract.Presenter {

    private SettingItemView settingView;

    @Override
    public void setSettingView(SettingItemView itemView) {
        this.settingView = itemView;
    }


    @Override
    public boolean isDisplayable() {
        boolean isDis = true;
        // getType gives 0 without a model, so an unbound item takes the default branch, and
        // getModel is read only once a model exists.
        switch (getType()) {
            case 232:
            case 233:
                // For 232 and 233 the result is true only when the user is logged out and the
                // model is disabled without login; otherwise it is false.
                if (!ServiceManager2.getAccountManager().isLogin(getContext2()) && getModel().isDisableInNoLogin()) {
                    break;
                }
                isDis = false;
                break;
            case 240:
                // Type 240 is hidden when multi-screen is supported and shown otherwise.
                if (MultiScreenHelper.isSupported()) {
                    isDis = false;
                }
                break;
            default:
                isDis = super.isDisplayable();
                break;
        }
        return isDis;
    }

    @Override
    public String getDescription() {
        return "";
    }

    public void setDescription(String content) {
        // Does nothing until setSettingView has attached a view.
        if (settingView != null) {
            settingView.setLTDes(content);
        }
    }

    /**
     * Get the corner mark drawable.
     *
     * @return The corner mark drawable, or null for none.
     */
    @Override
    public Drawable getCornerDrawable() {
        return null;
    }
}
