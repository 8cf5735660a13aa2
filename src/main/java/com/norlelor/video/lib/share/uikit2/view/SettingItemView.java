package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.video.lib.share.uikit2.contract.SettingItemContract;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

/**
 * A setting tile: its style and show data, its description at the top left (ID_DES_L_T, e.g. "new"
 * for an upgrade) and its corner (ID_CORNER_L_T).
 */
public class SettingItemView extends UIKitCloudItemView implements Bindable<SettingItemContract.Presenter> {
    public SettingItemView(Context context) {
        super(context);
        setFocusable(true);
    }

    @Override
    public void onBind(SettingItemContract.Presenter presenter) {
        ItemInfoModel model = presenter.getModel();
        setStyleByName(model.getStyle());
        updateUI(model);
        setContentDescription(model.getCuteShowValue("ID_TITLE", "text"));
        presenter.setSettingView(this);
        onShow(presenter);
    }

    @Override
    public void onUnbind(SettingItemContract.Presenter presenter) {
        presenter.setSettingView(null);
    }

    /** Description and corner are read again each time the tile is shown. */
    @Override
    public void onShow(SettingItemContract.Presenter presenter) {
        setLTDes(presenter.getDescription());
        CuteImage corner = getCuteImage("ID_CORNER_L_T");
        if (corner != null) {
            corner.setDrawable(presenter.getCornerDrawable());
        }
    }

    @Override
    public void onHide(SettingItemContract.Presenter presenter) {
    }

    public void setLTDes(String text) {
        CuteText des = getCuteText("ID_DES_L_T");
        if (des != null) {
            des.setText(TextUtils.isEmpty(text) ? "" : text);
            invalidate();
        }
    }
}
