/*
 * Wraps another OverlayContent in a vertical LinearLayout with an update-info TextView above it.
 * Most OverlayContent calls go straight to the inner content; getView and getHeight answer with
 * the wrapper's root, and show and hide also set the root's visibility. setData, the scroll
 * listener and getCurShownItems reach the inner content by type checks. Only an episode list or a
 * live gallery takes them, and other content types get nothing.
 */
package com.norlelor.video.app.player.live;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.app.player.albumdetail.ui.overlay.episodelist.EpisodeAlbumListContent;
import com.norlelor.video.app.player.ui.overlay.contents.OverlayContent;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A content of the live detail page (an episode list or a gallery of cards) under a line of update
 * information (how far a series is out), shown once it is set.
 */
public class LiveContentWrapper<DataType, ItemType> implements OverlayContent<DataType, ItemType> {
    private final OverlayContent<DataType, ItemType> content;
    private final LinearLayout root;
    private final TextView updateInfo;

    public LiveContentWrapper(Context context, OverlayContent<DataType, ItemType> content) {
        this.content = content;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        updateInfo = new TextView(context);
        // Hidden until setUpdateInfo gets a non-empty text, so an empty line takes no space above
        // the content.
        updateInfo.setVisibility(View.GONE);
        root.addView(updateInfo);
        // -1 is MATCH_PARENT for width and height, so the content fills the root below the text
        // line.
        root.addView(content.getView(), new LinearLayout.LayoutParams(-1, -1));
    }

    /** The data of the content: the episodes of an episode list, the videos of a gallery. */
    @SuppressWarnings("unchecked")
    public void setData(DataType data) {
        // The cast is unchecked: data must be a List (of AlbumInfo for an episode list), or a
        // ClassCastException follows.
        if (content instanceof EpisodeAlbumListContent) {
            ((EpisodeAlbumListContent) content).setData((List<AlbumInfo>) data);
        } else if (content instanceof LiveGalleryListContent) {
            ((LiveGalleryListContent) content).setData((List) data);
        }
    }

    public void setUpdateInfo(String info) {
        updateInfo.setText(info);
        // An empty text hides the line again, and a non-empty one shows it.
        updateInfo.setVisibility(StringUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
    }

    public void setOnHorizontalScrollListener(LiveGalleryListContent.OnHorizontalScrollListener listener) {
        if (content instanceof LiveGalleryListContent) {
            ((LiveGalleryListContent) content).setOnHorizontalScrollListener(listener);
        }
    }

    /** Positions of the gallery's cards on screen; none for other contents. */
    public List<Integer> getCurShownItems() {
        if (content instanceof LiveGalleryListContent) {
            return ((LiveGalleryListContent) content).getCurShownItems();
        }
        // A new empty list each call, so a caller that changes it touches nothing else.
        return new ArrayList<Integer>();
    }

    @Override
    public String getTitle() {
        return content.getTitle();
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public View getFocusableView() {
        return content.getFocusableView();
    }

    @Override
    public DataType getContentData() {
        return content.getContentData();
    }

    @Override
    public void setSelection(ItemType item) {
        content.setSelection(item);
    }

    @Override
    public void setItemListener(ItemListener<ItemType> listener) {
        content.setItemListener(listener);
    }

    @Override
    public void show() {
        // The root is shown before the content; hide reverses the order.
        root.setVisibility(View.VISIBLE);
        content.show();
    }

    @Override
    public void hide(boolean animated) {
        content.hide(animated);
        root.setVisibility(View.GONE);
    }

    @Override
    public int getHeight() {
        // The root's height includes the update line when visible, and is 0 before layout.
        return root.getHeight();
    }
}
