package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.FocusFrameHelper;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.uikit2.contract.VipItemContract;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.utils.ImageLoader;
import com.norlelor.video.lib.share.uikit2.utils.UIStyleManager;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.lang.ref.WeakReference;

public class VipItem2View extends UIKitCloudItemView implements Bindable<VipItemContract.Presenter> {
    private ImageLoader imageLoader = new ImageLoader();
    private VipItemContract.Presenter viewModel;
    private ItemInfoModel itemInfo;

    public VipItem2View(Context context) {
        super(context);
        setTag(FocusFrameHelper.TAG_FOCUS_BG, "share_bg_focus_home_v2_vip");

    }

    @Override
    public void onBind(VipItemContract.Presenter model) {
        if (null != model) {
            this.viewModel = model;
            if (model.getModel() != null) {
                String styleName = model.getModel().getStyle();
                UIStyleManager.getInstance().loadStyle(styleName, model.getTheme());

                String uiStyle = StringUtils.append(StringUtils.append(styleName, "_theme"), model.getTheme());
                setStyleByName(uiStyle);

                itemInfo = model.getModel();
                cancelImageLoad();
                updateUI(itemInfo);

                CuteText titleView = getCuteText("ID_TITLE");
                CuteText deadlineView = getCuteText("ID_VIP_DEADLINE");
                if (titleView != null && deadlineView != null) {
                    if (itemInfo.getType() == 239) {
                        titleView.setMarginLeft(ResUtils.scalePx(470));
                        deadlineView.setMarginLeft(ResUtils.scalePx(470));

                        if (viewModel.isVip()) {
                            titleView.setText("续费VIP会员");
                            String deadline = viewModel.getVipDeadline();
                            if (!StringUtils.isEmpty(deadline)) {
                                deadlineView.setText(deadline);
                                titleView.setMarginTop(ResUtils.scalePx(-20));
                                deadlineView.setMarginTop(ResUtils.scalePx(30));
                            }
                        } else {
                            titleView.setText("开通VIP会员");
                        }
                    } else if (itemInfo.getType() == 241) {
                        titleView.setMarginLeft(ResUtils.scalePx(182));
                        deadlineView.setMarginLeft(ResUtils.scalePx(182));

                        if (viewModel.isTennisVip()) {
                            titleView.setText("续费网球会员");
                            String deadline = viewModel.getTennisDeadline();
                            if (!StringUtils.isEmpty(deadline)) {
                                deadlineView.setText(deadline);
                                titleView.setMarginTop(ResUtils.scalePx(-20));
                                deadlineView.setMarginTop(ResUtils.scalePx(30));
                            }
                        } else {
                            titleView.setText("开通网球会员");
                        }
                    }
                }

                setContentDescription(itemInfo.getCuteShowValue("ID_TITLE", "text"));

                Bitmap bitmap = viewModel.getBitmap();
                if (bitmap != null) {
                    CuteImage image = getCoreImageView();
                    if (image != null) {
                        image.setBitmap(bitmap);
                    }
                }
            }
        }
    }

    @Override
    public void onUnbind(VipItemContract.Presenter vm) {
        cancelImageLoad();
        recycle();
    }

    @Override
    public void onShow(VipItemContract.Presenter vm) {
        loadCoreImage();
        if (itemInfo.getType() == 221) {
            updateBubble();
        }
    }

    @Override
    public void onHide(VipItemContract.Presenter vm) {
        cancelImageLoad();
    }

    private void cancelImageLoad() {
        if (imageLoader != null) {
            if (!imageLoader.isCanceled()) {
                imageLoader.cancel();
            }
        }
    }

    // Loads the core image only when the presenter has no bitmap kept yet
    private void loadCoreImage() {
        if (viewModel.getBitmap() == null) {
            String url = itemInfo.getCuteShowValue("ID_IMAGE", "value");
            imageLoader.setImageLoadListener(new WeakImageCallback(this));
            imageLoader.loadImage(url, null);
        }
    }

    private static class WeakImageCallback implements ImageLoader.ImageLoadListener {
        WeakReference<VipItem2View> viewRef;

        public WeakImageCallback(VipItem2View view) {
            viewRef = new WeakReference<VipItem2View>(view);
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            VipItem2View view = viewRef.get();
            if (view != null) {
                CuteImage image = view.getCoreImageView();
                if (image != null) {
                    image.setBitmap(bitmap);
                }
                view.viewModel.setBitmap(bitmap);
            }
        }

        @Override
        public void onFailed(String url) {
            VipItem2View view = viewRef.get();
            if (view != null) {
                view.cancelImageLoad();
            }
        }
    }

    public CuteImage getCoreImageView() {
        return getCuteImage("ID_IMAGE");
    }

    private CuteImage getBubbleBG() {
        return getCuteImage("ID_BUBBLE_BG");
    }

    private CuteText getBubbleTextView() {
        return getCuteText("ID_BUBBLE_DESC");
    }

    private void updateBubble() {
        int count = ServiceManager2.getMessageCenter().getUnreadCount();

        CuteText text = getBubbleTextView();
        CuteImage bg = getBubbleBG();

        if (text != null && bg != null) {
            if (count <= 0) {
                text.setText("");
                bg.setVisible(0);
            } else if (count <= 9) {
                text.setText(String.valueOf(count));
                text.setMarginLeft(ResUtils.scalePx(51));
                bg.setVisible(1);
                bg.setDrawable(ResUtils.getDrawable2(R.drawable.share_msg_bubble));
                bg.setWidth(ResUtils.scalePx(37));
            } else {
                text.setText("9+");
                text.setMarginLeft(ResUtils.scalePx(54));
                bg.setVisible(1);
                bg.setDrawable(ResUtils.getDrawable2(R.drawable.share_msg_long_bubble));
                bg.setWidth(ResUtils.scalePx(43));
            }
        }
    }
}
