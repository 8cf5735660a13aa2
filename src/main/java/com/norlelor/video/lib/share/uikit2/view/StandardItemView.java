/*
 * Draws an item tile from its model's style and show data, and loads its poster through its own
 * ImageLoader. Binding sets the style, fills the view, registers the view with a container
 * presenter and starts the poster load. Unbinding cancels the load, then stops the live corner and
 * drops the view from a container presenter. Show and hide start and stop the live corner, and the
 * presenter draws it back through showLiveCorner.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.utils.CloudUtilsGala;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.share.uikit2.contract.ItemContainer;
import com.norlelor.video.lib.share.uikit2.contract.ItemContract;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.utils.ImageLoader;

/**
 * The usual tile: drawn in its item's style from the item's show data, its poster (ID_IMAGE) loaded
 * from the URL the data gives. Items with a live corner (ID_LIVE) run it while shown.
 */
public class StandardItemView extends UIKitCloudItemView implements Bindable<ItemContract.Presenter>, ItemContainer.View {
    /**
     * There is one loader per view, so the load started by a rebind replaces the earlier one and
     * drops that load's late answer.
     */
    private final ImageLoader imageLoader = new ImageLoader();
    private final ImageLoader.ImageCropModel crop = new ImageLoader.ImageCropModel();

    public StandardItemView(Context context) {
        super(context);
        setFocusable(true);
    }

    @Override
    public void onBind(ItemContract.Presenter presenter) {
        ItemInfoModel model = presenter.getModel();
        setStyleByName(model.getStyle());
        updateUI(model);
        setContentDescription(model.getCuteShowValue("ID_TITLE", "text"));
        if (presenter instanceof ItemContainer.Presenter) {
            ((ItemContainer.Presenter) presenter).setItemView(this);
        }
        loadImage(model.getCuteShowValue("ID_IMAGE", "value"));
    }

    @Override
    public void onUnbind(ItemContract.Presenter presenter) {
        // Cancelling first keeps a poster that is still on its way from landing on a view already
        // bound to another item.
        imageLoader.cancel();
        if (presenter instanceof ItemContainer.Presenter) {
            ((ItemContainer.Presenter) presenter).stopLiveCorner();
            ((ItemContainer.Presenter) presenter).setItemView(null);
        }
    }

    @Override
    public void onShow(ItemContract.Presenter presenter) {
        // The live corner only runs for items whose show data has an ID_LIVE entry.
        if (presenter instanceof ItemContainer.Presenter && presenter.getModel().getCuteShowFromID("ID_LIVE") != null) {
            ((ItemContainer.Presenter) presenter).startLiveCorner();
        }
    }

    @Override
    public void onHide(ItemContract.Presenter presenter) {
        if (presenter instanceof ItemContainer.Presenter) {
            ((ItemContainer.Presenter) presenter).stopLiveCorner();
        }
    }

    @Override
    public void updatePlayingGifUI() {
        invalidate();
    }

    @Override
    public void showLiveCorner(String res, String color, String focusColor) {
        CuteImage live = getCuteImage("ID_LIVE");
        if (live != null) {
            live.setDrawable(CloudUtilsGala.getDrawable(res));
            invalidate();
        }
    }

    private void loadImage(String url) {
        final CuteImage image = getCuteImage("ID_IMAGE");
        // Only URLs that start with "http" (https too) are loaded; with no ID_IMAGE block or no
        // such URL, nothing is requested.
        if (image == null || url == null || !url.startsWith("http")) {
            return;
        }
        // The request asks for the block's current size, uncropped; the same crop model is filled
        // again for every load.
        crop.width = image.getWidth();
        crop.height = image.getHeight();
        crop.cropType = ImageRequest.ScaleType.NO_CROP;
        imageLoader.setImageLoadListener(new ImageLoader.ImageLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                image.setBitmap(bitmap);
                invalidate();
            }

            @Override
            public void onFailed(String failedUrl) {
            }
        });
        imageLoader.loadImage(url, crop);
    }
}
