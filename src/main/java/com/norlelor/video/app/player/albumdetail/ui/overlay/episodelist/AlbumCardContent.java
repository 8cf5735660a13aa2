/*
 * Builds one focusable text view per item of a CardModel inside a horizontal scroll row. The row's
 * child i always stands for item i. setSelection stores the album and marks the item whose tvId
 * equals the album's tvQid, both in the model (mIsPlaying) and as the view's selected state. The
 * stored album is applied again after each new card, so a selection may be set before data
 * arrives. getDefaultItemIndex reads the marks back.
 */
package com.norlelor.video.app.player.albumdetail.ui.overlay.episodelist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.app.player.ui.config.style.ContentConfig;
import com.norlelor.video.app.player.ui.overlay.contents.OverlayContent;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.CardModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.ItemModel;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.util.List;

/**
 * The programme card of an album of dated programmes: one item per programme in a row; the
 * focused programme and the one playing (selected) take the episode list's colors. A click reports
 * the item's position.
 */
public class AlbumCardContent implements OverlayContent<CardModel, AlbumInfo> {
    private final Context context;
    private final HorizontalScrollView root;
    private final LinearLayout row;
    private CardModel cardModel;
    /**
     * Kept even while there is no card, so setCardModel can apply it later.
     */
    private AlbumInfo albumInfo;
    private ItemListener<AlbumInfo> itemListener;

    public AlbumCardContent(Context context) {
        this.context = context;
        root = new HorizontalScrollView(context);
        row = new LinearLayout(context);
        row.setId(View.generateViewId());
        // The row can take focus, but with FOCUS_AFTER_DESCENDANTS it passes focus to its first
        // focusable item and keeps focus itself only when it has none, as with an empty card.
        row.setFocusable(true);
        row.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        root.addView(row);
    }

    /** Shows the card's items. */
    public void setCardModel(CardModel model) {
        cardModel = model;
        // Clearing first keeps children in step with items, which setSelection relies on when it
        // indexes children by item position.
        row.removeAllViews();
        ContentConfig config = new ContentConfig();
        // The first matching state wins, so an item that is both focused and playing shows the
        // focused color; other items fall to the empty set and get the normal color.
        ColorStateList textColors = new ColorStateList(
                new int[][] {{android.R.attr.state_focused}, {android.R.attr.state_selected}, {}},
                new int[] {config.getTextFocusedColor(), config.getTextSelectedColor(), config.getTextNormalColor()});
        List<ItemModel> items = model.getItemModelList();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items.get(i).getTitle());
            item.setPadding(ResUtils.getDimen(R.dimen.dimen_010dp), 0, ResUtils.getDimen(R.dimen.dimen_010dp), 0);
            item.setTextColor(textColors);
            item.setFocusable(true);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        // Reports the 0-based position with no album, so the listener must look
                        // the item up in the card itself.
                        itemListener.onItemClicked(null, position);
                    }
                }
            });
            row.addView(item);
        }
        // Re-applies the remembered album to the new items before the listener learns the data is
        // filled.
        setSelection(albumInfo);
        if (itemListener != null) {
            itemListener.onDataFilled();
        }
    }

    /** The album whose video plays; the card marks that programme. */
    public void updateAlbumInfo(AlbumInfo info) {
        setSelection(info);
    }

    /** Marks the programme of the given video as playing; null clears the mark. */
    @Override
    public void setSelection(AlbumInfo info) {
        albumInfo = info;
        if (cardModel == null) {
            return;
        }
        List<ItemModel> items = cardModel.getItemModelList();
        for (int i = 0; i < items.size(); i++) {
            ItemModel item = items.get(i);
            // The mark is written into the model, where getDefaultItemIndex reads it later.
            item.mIsPlaying = info != null && StringUtils.equals(item.getTvId(), info.getAlbum().tvQid);
            // Assumes one child per item, which holds only while the model's list is the one the
            // row was built from.
            row.getChildAt(i).setSelected(item.mIsPlaying);
        }
    }

    /** 1-based position of the programme playing; 1 when none plays. */
    public int getDefaultItemIndex() {
        if (cardModel != null) {
            List<ItemModel> items = cardModel.getItemModelList();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).mIsPlaying) {
                    // For example, if the third programme plays, this returns 3; with no card or
                    // no mark it returns 1.
                    return i + 1;
                }
            }
        }
        return 1;
    }

    /** How many programmes the card shows. */
    public int getSawItemCount() {
        // Counts built views, so this is 0 before the first card.
        return row.getChildCount();
    }

    @Override
    public String getTitle() {
        return cardModel == null ? "" : cardModel.getTitle();
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public View getFocusableView() {
        return row;
    }

    @Override
    public CardModel getContentData() {
        return cardModel;
    }

    @Override
    public void setItemListener(ItemListener<AlbumInfo> listener) {
        itemListener = listener;
    }

    @Override
    public void show() {
        root.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide(boolean animated) {
        root.setVisibility(View.GONE);
    }

    @Override
    public int getHeight() {
        // The last laid-out height, 0 before the first layout.
        return root.getHeight();
    }
}
