/*
 * Draws a complex home item as a cloud-UI item view. The constructor registers the nine-block
 * "complex_item" style only if no style of that name exists yet, then applies it. onBind creates
 * the layout widget from the model's type on the first bind. It hands that widget this view and an
 * ItemData built from the model's album JSON, then loads the poster URL from the show list. The
 * getters find blocks by the same ids the style registers, so an id renamed in one place must be
 * renamed in the other.
 */
package com.norlelor.video.app.epg.home.component.item.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.cloudui.block.Cute;
import com.norlelor.cloudui.constants.CuteConstants;
import com.norlelor.cloudui.utils.CuteUtils;
import com.norlelor.tvapi.vrs.model.ChannelLabel;
import com.norlelor.video.app.epg.home.component.Widget;
import com.norlelor.video.app.epg.home.component.item.ComplexItemBase;
import com.norlelor.video.app.epg.home.data.ItemData;
import com.norlelor.video.cloudui.CuteImageView;
import com.norlelor.video.cloudui.CuteTextView;
import com.norlelor.video.lib.share.uikit2.contract.ItemContract;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.utils.ImageLoader;
import com.norlelor.video.lib.share.uikit2.view.Bindable;
import com.norlelor.video.lib.share.uikit2.view.UIKitCloudItemView;

/**
 * The view of a complex home item: a poster with a title strip under it, a play button and the
 * corners (top right, score, bottom-right text, playing gif). The item type picks the widget
 * ({@link Widget#createWidget}) that lays the blocks out.
 */
public class ComplexItemCloudView extends UIKitCloudItemView implements Bindable<ItemContract.Presenter> {
    /**
     * The one key used both to register the blocks and to apply the style.
     */
    private static final String STYLE = "complex_item";
    /** The title is dark on the light focus strip. */
    private static final int FOCUSED_TITLE = 0xFF1A1A1A;

    /**
     * The background as last given, before any inset, so a new bottom padding wraps the original
     * drawable rather than an InsetDrawable already wrapped.
     */
    private Drawable itemBg;
    /**
     * Zero means the background is drawn without an InsetDrawable.
     */
    private int bgPaddingBottom;
    /**
     * Created on the first bind and reused on every later bind; a later model's type is not
     * checked again.
     */
    private ComplexItemBase item;
    /**
     * One loader per view, so onUnbind can cancel this view's pending poster load.
     */
    private final ImageLoader imageLoader = new ImageLoader();

    public ComplexItemCloudView(Context context) {
        super(context);
        // Only the first view to run this defines the blocks; later views reuse whatever is
        // already stored under the name.
        if (CuteUtils.getCutes(STYLE) == null) {
            // The z orders 0 to 8 stack the blocks with the poster lowest, then the strip
            // backgrounds, the title, the play button and the corner blocks on top.
            CuteUtils.putItemStyle(STYLE, new Cute[]{
                    poster(),
                    block(new CuteImageView(), "ID_TITLE_BG", 1, Cute.MATCH_PARENT, 0, CuteConstants.CENTER_OF_BOTTOM),
                    block(new CuteImageView(), "ID_BOTTOM_BG", 2, Cute.MATCH_PARENT, 0, CuteConstants.CENTER_OF_BOTTOM),
                    text("ID_TITLE", 3, Cute.MATCH_PARENT, 20, FOCUSED_TITLE, CuteConstants.CENTER_OF_BOTTOM),
                    block(new CuteImageView(), "ID_PLAYING_BTN", 4, Cute.WRAP_CONTENT, Cute.WRAP_CONTENT, CuteConstants.CENTER),
                    block(new CuteImageView(), "ID_CORNER_R_T", 5, Cute.WRAP_CONTENT, Cute.WRAP_CONTENT, 3),
                    text("ID_SCORE", 6, Cute.WRAP_CONTENT, 18, 0, 9),
                    text("ID_DESC_R_B", 7, Cute.WRAP_CONTENT, 18, 0, 9),
                    block(new CuteImageView(), "ID_PLAYING_GIF", 8, Cute.WRAP_CONTENT, Cute.WRAP_CONTENT, 7)});
        }
        setStyleByName(STYLE);
    }

    /** The poster; its paddings keep room for the title strip. */
    private static Cute poster() {
        CuteImageView poster = new CuteImageView();
        // The clip padding is what lets the poster leave room for the title strip below it.
        poster.setClipPadding(CuteConstants.CLIP_PADDING);
        return block(poster, "ID_IMAGE", 0, Cute.MATCH_PARENT, Cute.MATCH_PARENT, 0);
    }

    /** A white text block; focusColor 0 keeps it white on focus. */
    private static Cute text(String id, int z, int w, int size, int focusColor, int gravity) {
        CuteTextView text = new CuteTextView();
        text.setFontSize(size);
        text.setFontColor(Color.WHITE);
        text.setFocusFontColor(focusColor);
        return block(text, id, z, w, Cute.WRAP_CONTENT, gravity);
    }

    /**
     * Sets the shared block fields and returns the same object, so the style array can be built
     * inline.
     */
    private static Cute block(Cute cute, String id, int z, int w, int h, int gravity) {
        cute.setId(id);
        cute.setZOrder(z);
        cute.setWidth(w);
        cute.setHeight(h);
        cute.setGravity(gravity);
        return cute;
    }

    @Override
    public void onBind(ItemContract.Presenter presenter) {
        ItemInfoModel model = presenter.getModel();
        // createWidget's result is cast, so a null result stays null and binding is skipped, but
        // the poster below still loads.
        if (item == null) {
            item = (ComplexItemBase) Widget.createWidget(model.getType());
        }
        if (item != null) {
            item.bind(this, toItemData(model));
        }
        // The poster URL is the "value" of the ID_IMAGE entry in the model's show list.
        loadPoster(model.getCuteShowValue("ID_IMAGE", "value"));
    }

    /** Loads the poster into the core image. */
    private void loadPoster(String url) {
        // Null and non-http URLs return early and leave the current bitmap in place. An "https"
        // address passes this check.
        if (url == null || !url.startsWith("http")) {
            return;
        }
        // The listener is replaced on each load. On failure nothing happens, so the old image
        // stays.
        imageLoader.setImageLoadListener(new ImageLoader.ImageLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                getCoreImageView().setBitmap(bitmap);
            }

            @Override
            public void onFailed(String failedUrl) {
            }
        });
        imageLoader.loadImage(url, null);
    }

    /** The item's title, score, VIP mark and pay mark from its show list and album data. */
    private static ItemData toItemData(ItemInfoModel model) {
        ItemData data = new ItemData();
        // A model with no data gets an empty object, so every field read below is null or 0
        // instead of throwing.
        JSONObject album = model.getData() == null ? new JSONObject() : model.getData();
        String title = model.getCuteShowValue("ID_TITLE", "text");
        // An empty show-list title falls back to the album's name. For example, an empty title
        // with name "Ocean" gives the title "Ocean".
        data.setTitle(TextUtils.isEmpty(title) ? album.getString("name") : title);
        data.channelLabel = new ChannelLabel();
        data.channelLabel.itemId = album.getString("qipuId");
        data.channelLabel.itemName = data.getTitle();
        data.score = album.getString("score");
        // A null or empty score turns the score corner off.
        data.isShowScore = !TextUtils.isEmpty(data.score);
        JSONObject vip = album.getJSONObject("vipInfo");
        // Only isVip equal to 1 marks the item VIP. A missing vipInfo leaves isVipTab false and
        // vipUrl null.
        data.isVipTab = vip != null && vip.getIntValue("isVip") == 1;
        // A series shows the album's pay mark, a single video its episode's.
        data.vipUrl = vip == null ? null : vip.getString(album.getIntValue("isSeries") == 1 ? "payMarkUrl" : "epPayMarkUrl");
        return data;
    }

    @Override
    public void onUnbind(ItemContract.Presenter presenter) {
        // Cancels the pending poster load so a reused view does not later receive the old item's
        // bitmap.
        imageLoader.cancel();
    }

    @Override
    public void onShow(ItemContract.Presenter presenter) {
    }

    @Override
    public void onHide(ItemContract.Presenter presenter) {
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        itemBg = background;
        // With a bottom padding of 20, the background is wrapped in an InsetDrawable with a bottom
        // inset of 20, so it stops 20 pixels above the item's bottom.
        super.setBackgroundDrawable(background == null || bgPaddingBottom == 0 ? background
                : new InsetDrawable(background, 0, 0, 0, bgPaddingBottom));
    }

    /** Leaves this much of the item's bottom out of its background. */
    public void setBgPaddingBottom(int paddingBottom) {
        // An unchanged padding skips re-setting the background.
        if (paddingBottom != bgPaddingBottom) {
            bgPaddingBottom = paddingBottom;
            setBackgroundDrawable(itemBg);
        }
    }

    public CuteImageView getCoreImageView() {
        return (CuteImageView) getChildAt("ID_IMAGE");
    }

    public CuteTextView getTitleView() {
        return (CuteTextView) getChildAt("ID_TITLE");
    }

    public CuteImageView getTitleBgView() {
        return (CuteImageView) getChildAt("ID_TITLE_BG");
    }

    public CuteImageView getBottomBgView() {
        return (CuteImageView) getChildAt("ID_BOTTOM_BG");
    }

    public CuteImageView getPlayingBtnView() {
        return (CuteImageView) getChildAt("ID_PLAYING_BTN");
    }

    public CuteImageView getCornerRTView() {
        return (CuteImageView) getChildAt("ID_CORNER_R_T");
    }

    public CuteTextView getScoreView() {
        return (CuteTextView) getChildAt("ID_SCORE");
    }

    public CuteTextView getRBDescView() {
        return (CuteTextView) getChildAt("ID_DESC_R_B");
    }

    public CuteImageView getPlayingGif() {
        return (CuteImageView) getChildAt("ID_PLAYING_GIF");
    }
}
