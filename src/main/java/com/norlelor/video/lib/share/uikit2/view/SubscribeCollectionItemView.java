package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.action.ActionFactory;
import com.norlelor.video.lib.share.uikit2.contract.SettingItemContract;

public class SubscribeCollectionItemView extends SettingItemView {
    private JSONObject subscribeData;
    private Action subscribeAction = ActionFactory.getSubscribeAction();
    private Action fallbackAction;

    public SubscribeCollectionItemView(Context context) {
        super(context);
    }

    @Override
    public void onBind(SettingItemContract.Presenter presenter) {
        super.onBind(presenter);
        bindSubscribeData(presenter);
        boolean subscribed = applyCornerDrawable(presenter);
        if (subscribed) {
            applyAction(presenter, true);
        } else {
            applyAction(presenter, false);
        }
    }

    @Override
    public void onShow(SettingItemContract.Presenter presenter) {
        super.onShow(presenter);
        boolean subscribed = applyCornerDrawable(presenter);
        applyAction(presenter, subscribed);
    }

    private boolean applyCornerDrawable(SettingItemContract.Presenter presenter) {
        CuteImage img = getLTBigCorner();
        Drawable bg = presenter.getCornerDrawable();
        if (img != null) {
            img.setDrawable(bg);
            if (bg != null) {
                return true;
            }
        }
        return false;
    }

    // With a corner drawable shown, the subscribe action and its data are used instead of the item's own action
    private void applyAction(SettingItemContract.Presenter presenter, boolean subscribed) {
        if (subscribed) {
            presenter.getModel().setAction(subscribeAction);
            presenter.getModel().setData(subscribeData);
        } else {
            presenter.getModel().setAction(fallbackAction);
        }
    }

    private void bindSubscribeData(SettingItemContract.Presenter presenter) {
        if (subscribeData == null || fallbackAction == null) {
            int type = getItemType(presenter);
            if (type == 218) {
                subscribeData = ActionFactory.createData("mine_favor", 9);
                fallbackAction = ActionFactory.getFavorAction();
            } else if (type == 219) {
                subscribeData = ActionFactory.createData("mine_order", 8);
                fallbackAction = ActionFactory.getOrderAction();
            }
        }
    }

    private int getItemType(SettingItemContract.Presenter presenter) {
        return presenter.getModel().getType();
    }

    private CuteImage getLTBigCorner() {
        return getCuteImage("ID_CORNER_L_T_1");
    }
}
