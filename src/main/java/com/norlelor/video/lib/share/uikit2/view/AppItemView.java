/*
 * A cloud-styled item view. On bind it makes sure themed style blocks exist for the item's style
 * and theme, switches to that style, clears any old image and fills in the model's content. On
 * show it fetches a remote image for one item type or sets a drawable supplied by the item data
 * for another. Image requests go through a per-view ImageLoader whose callback holds the view
 * weakly; hiding or unbinding cancels a pending request and restores the default drawable.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.uikit2.contract.AppItemContract.CloudItemData;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.utils.ImageLoader;
import com.norlelor.video.lib.share.uikit2.utils.UIStyleManager;

import java.lang.ref.WeakReference;

public class AppItemView extends UIKitCloudItemView implements Bindable<CloudItemData> {
    /**
     * One crop model is reused and overwritten for every image request.
     */
    private ImageLoader.ImageCropModel cropModel = new ImageLoader.ImageCropModel();
    private ImageLoader imageLoader = new ImageLoader();

    /**
     * Holds the view through a WeakReference so a pending load does not keep the view reachable;
     * results that arrive after it is gone are dropped.
     */
    private static class WeakViewCallback implements ImageLoader.ImageLoadListener {
        WeakReference<AppItemView> viewRef;

        public WeakViewCallback(AppItemView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onFailed(String errorInfo) {
            AppItemView view = this.viewRef.get();
            if (view != null) {
                // A failed load cancels the loader and puts the default drawable back.
                view.resetImage();
            }
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            AppItemView view = this.viewRef.get();
            if (view != null) {
                CuteImage image = view.getCoreImageView();
                if (image != null) {
                    image.setBitmap(bitmap);
                }
            }
        }
    }

    public AppItemView(Context context) {
        super(context);
    }

    @Override
    public void onBind(CloudItemData itemData) {
        if (itemData != null) {
            ItemInfoModel model = itemData.getModel();
            if (model != null) {
                String type = itemData.getModel().getStyle();
                UIStyleManager.getInstance().loadStyle(type, itemData.getTheme());
                // This name must be built exactly as UIStyleManager.loadStyle builds its cache
                // key, or the themed blocks just loaded will not be found.
                setStyleByName(StringUtils.append(StringUtils.append(type, "_theme"), itemData.getTheme()));
                setTag(R.id.focus_res_ends_with, itemData.getTheme());
                // Clearing before updateUI stops a reused view from briefly showing the previous
                // item's image.
                resetImage();
                updateUI(model);
                // Type 2001 takes its image as a drawable from the item data instead of a URL;
                // onShow does the same again.
                if (2001 == getItemType(model) && getCoreImageView() != null) {
                    getCoreImageView().setDrawable(itemData.getImageDrawable());
                }
                setContentDescription(model.getCuteShowValue("ID_TITLE", "text"));
            }
        }
    }

    private boolean isSpecialType(int type) {
        return type == 242;
    }

    private int getItemType(ItemInfoModel model) {
        return model.getType();
    }

    private void resetImage() {
        if (this.imageLoader != null && !this.imageLoader.isCanceled()) {
            this.imageLoader.cancel();
        }
        resetDrawable();
    }

    private void resetDrawable() {
        CuteImage image = getCoreImageView();
        if (image != null) {
            image.setDrawable(image.getDefaultDrawable());
        }
    }

    @Override
    public void onUnbind(CloudItemData itemData) {
        resetImage();
        recycle();
    }

    @Override
    public void onShow(CloudItemData itemData) {
        ItemInfoModel model = itemData.getModel();
        updateUI(model);
        int type = getItemType(model);
        // Only type 242 fetches a remote image from the model's image URL.
        if (isSpecialType(type)) {
            loadImage(model);
        } else if (2001 == type && getCoreImageView() != null) {
            getCoreImageView().setDrawable(itemData.getImageDrawable());
        }
    }

    @Override
    public void onHide(CloudItemData itemData) {
        resetImage();
    }

    private void loadImage(ItemInfoModel model) {
        String url = model.getCuteShowValue("ID_IMAGE", "value");
        // Each load installs a new weak callback, replacing the listener from any earlier request.
        this.imageLoader.setImageLoadListener(new WeakViewCallback(this));
        this.imageLoader.loadImage(url, getImageCropModel());
    }

    private ImageLoader.ImageCropModel getImageCropModel() {
        // Returns null when the style has no core image block, and that null is what the loader
        // then receives.
        ImageLoader.ImageCropModel imageCropModel = null;
        CuteImage image = getCoreImageView();
        if (image != null) {
            // Crop size follows the image block's current width and height, with no crop and no
            // corner radius.
            this.cropModel.width = image.getWidth();
            this.cropModel.height = image.getHeight();
            this.cropModel.cropType = ImageRequest.ScaleType.NO_CROP;
            this.cropModel.radius = 0;
            imageCropModel = this.cropModel;
        }
        return imageCropModel;
    }

    public CuteImage getCoreImageView() {
        return getCuteImage("ID_IMAGE");
    }
}
