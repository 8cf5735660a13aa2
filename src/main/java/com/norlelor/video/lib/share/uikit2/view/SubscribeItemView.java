package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.norlelor.video.lib.share.common.widget.FocusFrameHelper;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.uikit2.contract.SubscribeItemContract;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.view.widget.SubscribeItemLayout;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResUtils;

public class SubscribeItemView extends SubscribeItemLayout implements SubscribeItemContract.ItemView, Bindable<SubscribeItemContract.Presenter> {
    private StandardItemView standardView;
    private SubscribeBtnItemView btnView;
    private SubscribeItemContract.Presenter itemData;

    public SubscribeItemView(Context context) {
        super(context);
        standardView = new StandardItemView(context);
        if (ProjectManager.getInstance().getBuild().isOttTaiwanVersion()) {
            standardView.setLayerType(LAYER_TYPE_NONE, null);
        }
        btnView = new SubscribeBtnItemView(context);
        addView(standardView);
        addView(btnView);

        addFocusEffect(standardView);
        addFocusEffect(btnView);

        bindParentClick(standardView);
        bindSubscribeClick(btnView);
    }

    private void addFocusEffect(final View view) {
        View.OnFocusChangeListener listener = view.getOnFocusChangeListener();
        final View.OnFocusChangeListener previousListener = listener;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (previousListener != null) {
                    previousListener.onFocusChange(v, hasFocus);
                }
                if (hasFocus) {
                    v.bringToFront();
                }
                AnimationUtil.zoomAnimation(v, hasFocus, 1.1f, 300, true);
                FocusFrameHelper focusFW = FocusFrameHelper.from(getContext());
                if (hasFocus) {
                    if (focusFW != null) {
                        focusFW.showFocus(v);
                    }
                } else {
                    if (focusFW != null) {
                        focusFW.hideFocus(v);
                    }
                }
            }
        });
    }

    @Override
    public void onBind(SubscribeItemContract.Presenter presenter) {
        ItemInfoModel model = presenter.getModel();
        itemData = presenter;
        standardView.onBind(presenter);
        btnView.onBind(presenter);
        presenter.setView(this);

        LinearLayout.LayoutParams standardLP = (LinearLayout.LayoutParams) standardView.getLayoutParams();
        standardLP.height = ResUtils.scalePx(384);
        standardLP.width = model.getW();

        LinearLayout.LayoutParams btnViewlP = (LinearLayout.LayoutParams) btnView.getLayoutParams();
        btnViewlP.topMargin = ResUtils.scalePx(2);
        btnViewlP.height = ResUtils.scalePx(60);
        btnViewlP.width = model.getW();
    }

    @Override
    public void onUnbind(SubscribeItemContract.Presenter presenter) {
        standardView.onUnbind(presenter);
        btnView.onUnbind(presenter);
    }

    @Override
    public void onShow(SubscribeItemContract.Presenter presenter) {
        standardView.onShow(presenter);
        btnView.onShow(presenter);
    }

    @Override
    public void onHide(SubscribeItemContract.Presenter presenter) {
        standardView.onHide(presenter);
        btnView.onHide(presenter);
    }

    @Override
    public void updateBtn(int state) {
        btnView.updateState(state);
    }

    private void bindParentClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View parentView = (View) v.getParent();
                parentView.performClick();
            }
        });
    }

    private void bindSubscribeClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemData.onBtnClick(standardView.getContentDescription(), getContext());
            }
        });
    }
}
