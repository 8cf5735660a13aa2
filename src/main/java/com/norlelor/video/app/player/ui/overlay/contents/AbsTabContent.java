/*
 * Base for tab panels in the player overlay that supplies shared state and a common radio-group
 * look. The constructor loads the three text colors from resources. applyRadioGroupStyle sets
 * size, colors, background, spacing and dividers on a MyRadioGroup and records its padded item
 * height, which getHeight returns. show and hide do nothing here, so subclasses override them as
 * needed.
 */
package com.norlelor.video.app.player.ui.overlay.contents;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.ui.config.content.ContentConfig;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.utils.ResUtils;
import com.norlelor.video.widget.MyRadioGroup;

public abstract class AbsTabContent<DataType, ItemType> implements OverlayContent<DataType, ItemType> {
    /**
     * Read once when the class loads, so a later change in the project control is not picked up.
     * It gates the zoom effect on radio items.
     */
    protected static final boolean openAnimation = ProjectManager.getInstance().getControl().isOpenAnimation();
    protected View contentView;
    protected boolean pending = false;
    protected int itemHeight;
    protected Context context;
    protected ContentConfig config;
    protected int unselectedTextColor;
    protected int selectedTextColor;
    protected int focusedTextColor;
    /**
     * Bound to the looper of the thread that constructs the content, so posted work runs on that
     * thread. Construction should therefore happen on a thread that has a looper.
     */
    protected Handler handler = new Handler(Looper.myLooper());
    private final String logTag = "Player/Ui/AbsTabContent@" + Integer.toHexString(hashCode());

    /**
     * Instantiates a new abs tab content.
     *
     * @param context the context
     * @param config  the config
     */
    public AbsTabContent(Context context, ContentConfig config) {
        this.context = context;
        this.config = config;
        unselectedTextColor = ResUtils.getColor2(R.color.menu_content_text_unselect);
        selectedTextColor = ResUtils.getColor2(R.color.player_ui_text_color_selected);
        focusedTextColor = ResUtils.getColor2(R.color.player_ui_text_color_focused);
    }

    protected void applyRadioGroupStyle(MyRadioGroup group) {
        group.setTextSize(ResUtils.getDimen(R.dimen.dimen_20dp));
        group.setTextColors(unselectedTextColor,
                selectedTextColor,
                focusedTextColor,
                ResUtils.getColor2(R.color.player_ui_rg_text_color_disabled));
        group.setItemBackground(R.drawable.player_content_btn_bg);
        group.setDimens(new int[]{ResUtils.getDimen(R.dimen.dimen_170dp),
                ResUtils.getDimen(R.dimen.dimen_53dp)});
        group.setZoomEnabled(openAnimation);
        group.setChildAutoAlignTop(false);
        group.setContentSpacing(ResUtils.getDimen(R.dimen.dimen_16dp));
        group.setDividerPadding(context.getResources().getDimensionPixelSize(R.dimen.player_definition_widget_divider_padding));
        group.setShowDivider(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_END);
        group.setDividerDrawable(R.drawable.player_radio_item_divider_transparent);
        group.setRatio(1.1f);

        // Until this runs itemHeight stays 0, so getHeight returns 0 for a subclass that never
        // styles a group.
        itemHeight = group.getItemPaddedHeight();
    }

    @Override
    public void show() {
    }

    @Override
    public void hide(boolean animated) {
    }

    @Override
    public int getHeight() {
        return itemHeight;
    }
}
