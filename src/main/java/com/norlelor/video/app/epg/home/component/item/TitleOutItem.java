/*
 * Builds a content item whose title sits below the cover image, and switches the title and
 * background layout between a focused and an unfocused look. initViews caches the item view's
 * child views and creates a CornerMarginController. bindContent then sets the title, binds the
 * corners and applies the look for the current focus. attachFocusListener re-runs the same focus
 * styling on each focus change, after any listener already on the view. titleText is shared state:
 * bindTitle writes it and applyFocusState reads it, so a title must be bound before the focus
 * styling can reflect it.
 */
package com.norlelor.video.app.epg.home.component.item;

import android.text.TextUtils;
import android.view.View;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.component.item.corner.CornerController;
import com.norlelor.video.app.epg.home.component.item.corner.CornerMarginController;
import com.norlelor.video.app.epg.home.component.item.widget.ItemCloudViewType;
import com.norlelor.video.cloudui.CuteImageView;
import com.norlelor.video.cloudui.CuteTextView;
import com.norlelor.video.cloudui.Gravity4CuteImage;
import com.norlelor.video.lib.share.utils.ResUtils;

public class TitleOutItem extends ComplexItemBase {

    private CuteImageView titleBgView;
    private CuteImageView playingBtnView;
    private String titleText;
    private CuteTextView titleView;
    private CornerController cornerController;

    /**
     * Resolved once when the class loads. It serves both as the background's bottom padding and as
     * the lift of the 36dp title strips, so a strip lines up with the padded background.
     */
    private static final int bgPaddingBottomSmall = ResUtils
            .getDimen(R.dimen.dimen_19dp);

    public TitleOutItem(int position) {
        super(position, ItemCloudViewType.DEFAULT);
    }

    private CuteImageView bottomBgView;

    @Override
    protected void bindContent() {
        // bindTitle must run before applyFocusState because applyFocusState branches on titleText.
        // Every view used here is assigned in initViews, so initViews has to have run first.
        bindTitle();
        bindCorner();
        itemView.setBackgroundDrawable(ResUtils
                .getDrawable2(R.drawable.share_item_rect_selector_detail_activity));

        // default no focus state
        titleView.setNormalColor(context.getResources().getColor(
                R.color.share_uikit_item_text_default_color));

        // Applying the current focus here means a rebound view that is already focused shows the
        // focused layout without waiting for a focus event.
        applyFocusState(itemView.isFocused());
    }

    private void bindCorner() {
        if (cornerController != null) {
            cornerController.setData(itemData);
            cornerController.bind();
        }
    }

    private void bindTitle() {
        titleText = itemData.getTitle();
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setMarginLeft(0);
            titleView.setPaddingRight(ResUtils.getDimen(R.dimen.dimen_6dp));
            titleBgView.setMarginLeft(0);
        }
        titleView.setText(titleText);
        // The title also becomes the view's content description.
        itemView.setContentDescription(titleText);
    }

    @Override
    protected void initViews() {
        coreImageView = itemView.getCoreImageView();
        titleView = itemView.getTitleView();
        titleBgView = itemView.getTitleBgView();
        bottomBgView = itemView.getBottomBgView();
        playingBtnView = itemView.getPlayingBtnView();

        cornerController = new CornerMarginController(itemView);
        // The 55dp bottom padding keeps the cover clear of the title area. It equals the height of
        // the two-line focused strip below.
        coreImageView
                .setPaddingBottom(ResUtils.getDimen(R.dimen.dimen_55dp));
    }

    private void applyFocusState(boolean hasFocus) {

        if (hasFocus) {
            playingBtnView
                    .setDrawable(ResUtils.getDrawable2(R.drawable.share_item_play_btn_normal));
            if (!TextUtils.isEmpty(titleText)) {
                // Allowing two lines and then reading the real line count picks the layout. A
                // title that still fits on one line gets a 36dp strip raised by 19dp. A wrapped
                // title gets a 55dp strip flush with the bottom and no background padding.
                titleView.setLines(2);

                if (titleView.getRealLineCount() == 1) {
                    titleView.setMarginBottom(ResUtils.getDimen(R.dimen.dimen_17dp));
                    itemView.setBgPaddingBottom(bgPaddingBottomSmall);
                    bottomBgView.setHeight(ResUtils.getDimen(R.dimen.dimen_36dp));
                    bottomBgView.setGravity(Gravity4CuteImage.CENTER_OF_BOTTOM);
                    bottomBgView.setMarginBottom(bgPaddingBottomSmall);
                    bottomBgView.setDrawable(ResUtils.getDrawable2(R.drawable.share_item_focus_titlebg_corners));
                } else {
                    titleView.setMarginBottom(ResUtils.getDimen(R.dimen.dimen_7dp));
                    itemView.setBgPaddingBottom(0);
                    bottomBgView.setHeight(ResUtils.getDimen(R.dimen.dimen_55dp));
                    bottomBgView.setGravity(Gravity4CuteImage.CENTER_OF_BOTTOM);
                    bottomBgView.setMarginBottom(0);
                    bottomBgView.setDrawable(ResUtils.getDrawable2(R.drawable.share_item_focus_titlebg_corners));

                }
            } else {
                // With no title there is nothing to back, so the strip is dropped and only the
                // small bottom padding is kept.
                bottomBgView.setDrawable(null);
                itemView.setBgPaddingBottom(bgPaddingBottomSmall);
            }
            // The unfocused title strip is cleared while focused because bottomBgView takes its
            // place.
            titleBgView.setDrawable(null);
        } else {
            playingBtnView.setDrawable(null);
            if (!TextUtils.isEmpty(titleText)) {
                // Unfocused, the title is clamped to one line over a 36dp tinted strip raised by
                // the small padding. bottomBgView is cleared so that only one strip shows.
                titleView.setLines(1);
                titleView.setMarginBottom(ResUtils.getDimen(R.dimen.dimen_17dp));
                itemView.setBgPaddingBottom(bgPaddingBottomSmall);
                titleBgView.setHeight(ResUtils.getDimen(R.dimen.dimen_36dp));
                titleBgView.setGravity(Gravity4CuteImage.CENTER_OF_BOTTOM);
                titleBgView.setMarginBottom(bgPaddingBottomSmall);
                titleBgView.setDrawable(ResUtils
                        .getDrawable2(R.color.detailactivity_text_bg_unfocus_color));
                bottomBgView.setDrawable(null);
            } else {
                titleBgView.setDrawable(null);
                bottomBgView.setDrawable(null);
                itemView.setBgPaddingBottom(bgPaddingBottomSmall);
            }
        }
    }

    @Override
    String getItemName() {
        return "TitleOutItem";
    }

    @Override
    protected void attachFocusListener() {
        // The existing listener is captured and called first, so focus behaviour installed
        // elsewhere keeps running alongside this styling.
        final View.OnFocusChangeListener oldListener = itemView.getOnFocusChangeListener();
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (oldListener != null) {
                    oldListener.onFocusChange(v, hasFocus);
                }
                applyFocusState(hasFocus);
            }
        });
    }

}
