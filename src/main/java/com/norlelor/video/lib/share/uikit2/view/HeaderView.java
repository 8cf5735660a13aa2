/*
 * Card header that paints its title text, tab labels and divider lines straight onto the canvas in
 * onDraw. It can also host two child views: a marquee tip placed just right of the title and a
 * TabGroupLayout. onBind stores the data, copies the title style and padding from the card model,
 * registers itself as the data's binder, then sets up the tip and tabs and invalidates. onUnbind
 * clears the binder and the data, after which onDraw paints nothing and the getters return
 * defaults. The tab name, center, start and end lists are read in parallel by index.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.norlelor.cloudui.utils.CloudUtilsGala;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.module.HeaderModule.HeaderBinder;
import com.norlelor.video.lib.share.uikit2.module.HeaderModule.HeaderData;
import com.norlelor.video.lib.share.uikit2.module.HeaderModule.TabActionPolicy;
import com.norlelor.video.lib.share.uikit2.utils.ValueUtils;
import com.norlelor.video.lib.share.uikit2.view.widget.TabGroupLayout;
import com.norlelor.video.lib.share.utils.ResUtils;
import com.norlelor.video.lib.share.utils.TypefaceManager;

import java.util.List;

public class HeaderView extends LinearLayout implements HeaderBinder,
        Bindable<HeaderData> {
    private final static String TAG = HeaderView.class.getSimpleName();
    /**
     * Vertical gap between the bottom of the title block and the tab label and divider line.
     */
    private final static int labelPadding = ResUtils.scalePx(16);
    /**
     * State set used to pick the selected tab's color out of textColors.
     */
    private static final int[] focusedState = new int[] { android.R.attr.state_focused };
    private final static int dividerColor = Color.parseColor("#EBEBEB");
    private final static int dividerHeight = ResUtils.scalePx(2);
    /**
     * Non-null only between onBind and onUnbind; onDraw and the getters check it.
     */
    private HeaderData data;
    private String title; // 标题
    private int titleColor;
    private int titleSize;
    /**
     * Filled by getTextBounds in drawTitle and bindTip; getLabelBottom reads whatever was measured
     * last.
     */
    private Rect titleBounds = new Rect();
    private Rect titlePadding = new Rect();
    private MarqueeTextViewWithNoGlitch marqueeView;
    private TabGroupLayout tabLayout;
    private ColorStateList textColors;
    private Typeface typeface;
    private int tabTextSize;
    /**
     * One Paint shared by the title, labels and dividers, so each draw sets its own color, size
     * and typeface first.
     */
    private Paint paint;
    private Context context;

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
        initDefaults();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(Context context) {
        this(context, null);
    }

    /**
     * Sets 20 scaled px of horizontal padding and starts the view non-focusable; bindTabs makes it
     * focusable only when tabs exist.
     */
    private void initPaint() {
        int paddingPx = ResUtils.scalePx(20);
        setPadding(paddingPx, 0, paddingPx, 0);
        setFocusable(false);
        setFocusableInTouchMode(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    private void initDefaults() {
        tabTextSize = ResUtils.scalePx(30); // 2.5*12


        setFocusable(false);

        // The typeface stays null for the Taiwan build, so the title is drawn with the paint's
        // default typeface there.
        if (!ProjectManager.getInstance().getBuild().isOttTaiwanVersion()) {
            typeface = TypefaceManager.getInstance().getTitleTypeface();
        }

    }

    @Override
    public void onBind(HeaderData data) {
        this.data = data;
        this.data.setBinder(this);
        CardInfoModel model = data.getCardInfoModel();
        title = model.getTitle();//获取标题
        titleColor = CloudUtilsGala.getColorFromResidStr(model.getHeaderTitle_color());
        titleSize = model.getHeaderTitle_size();
        titlePadding.set(model.getHeaderPd_l(), model.getHeaderPd_t(),
                model.getHeaderPd_r(), model.getHeaderPd_b());
        // A ViewGroup skips onDraw by default, so without this call the title and tabs would never
        // be painted.
        setWillNotDraw(false);
        // The color resource name is the prefix with the data's color suffix appended.
        textColors = CloudUtilsGala.getColorStateListFromResidStr(StringUtils.append(
                "share_normal_item_text_color", data.getColorSuffix()));
        // bindTip measures the title and checks hasTitle, so title, titleSize and titlePadding
        // must already be set above.
        bindTip(data);
        bindTabs(data);
        invalidate();
    }

    @Override
    public void onUnbind(HeaderData data) {
        // Uses the stored data rather than the argument.
        this.data.setBinder(null);
        this.data = null;
    }

    @Override
    public void onShow(HeaderData data) {
        // Re-selects the marquee view and reapplies the tab layout's current selection each time
        // the header is shown.
        if (marqueeView != null) {
            marqueeView.setSelected(true);
        }
        if (tabLayout != null) {
            tabLayout.setTabSelected(tabLayout.getSelectedIndex());
        }
    }

    @Override
    public void onHide(HeaderData data) {
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        drawTitle(canvas);
        drawTabs(canvas);
    }

    /**
     * A null or empty title counts as no title, which skips the title drawing, the tip and the tab
     * layout's top margin.
     */
    private boolean hasTitle() {
        return title != null && title.isEmpty() == false;
    }

    /**
     * The translate by scrollX keeps the title fixed at the left while content scrolls, and
     * restore undoes it. Subtracting the bounds puts the glyph box's top-left exactly at the
     * padding: with top padding 10 and bounds.top -28 the baseline is 38.
     */
    private void drawTitle(Canvas canvas) {
        canvas.save();
        // 绘制标题
        if (hasTitle()) {
            paint.setTypeface(typeface);
            paint.setColor(titleColor);
            paint.setTextSize(titleSize);
            paint.getTextBounds(title, 0, title.length(), titleBounds);
            canvas.translate(getScrollX(), 0);
            float x = titlePadding.left - titleBounds.left;
            float y = titlePadding.top - titleBounds.top;
            canvas.drawText(title, x, y, paint);
        }
        canvas.restore();
    }

    private void drawTabs(Canvas canvas) {
        if (data.getTabNames() != null) {
            drawTabLabels(canvas);
        }
    }

    /**
     * Example: title padding top 10, bottom 8 and title height 30 give 48. Without a title the
     * result is 0.
     */
    private int getLabelBottom() {
        return hasTitle() ? titlePadding.top + titlePadding.bottom
                + titleBounds.height() : 0;
    }

    /**
     * Each label is centered at its tab center, with its width capped at the max tab width. The
     * baseline formula centers the text vertically on the divider line at labelBottom +
     * labelPadding: with font top -30 and bottom 8 it is 11 below that line. A divider runs from
     * the tab start to the gap before the text, and another from the gap after the text to the tab
     * end. A third fills the space to the next tab's start, except after the last tab.
     */
    private void drawTabLabels(Canvas canvas) {
        int count = data.getTabNames().size();
        for (int i = 0; i < count; i++) {
            String text = (String) data.getTabNames().get(i);
            // A null name draws as empty, so its width is 0 and the dividers stop at the gap on
            // either side of the center.
            if (text == null) {
                text = "";
            }
            // With no color list the paint keeps whatever color it last had, such as the divider
            // color.
            if (textColors != null) {
                int color = textColors.getDefaultColor();
                if (data.getSelectedIndex() == i) {
                    color = textColors.getColorForState(focusedState, 0);
                }
                paint.setColor(color);
            }

            // Tabs use the default typeface, not the title's.
            paint.setTypeface(null);
            paint.setTextSize(tabTextSize);
            final int textWidth = (int) paint.measureText(text);
            final int center = ValueUtils.toInt(data.getTabCenters().get(i));
            int width = Math.min(textWidth, data.getMaxTabWidth());
            int x = center - width / 2;
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            int baseLine = (int) ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom) + getLabelBottom() + labelPadding;

            canvas.save();
            canvas.drawText(text, x, baseLine, paint);
            canvas.restore();
            int dividerLeft = ValueUtils.toInt(data.getTabStarts().get(i));
            // Example: tab start 0, center 100, width 60 and gap 10 give x = 70, a left divider
            // from 0 to 60 and a right divider from 140 to the tab end.
            final int dividerRight = x - data.getTabGap();
            drawDivider(canvas, dividerLeft, dividerRight);

            final int tabEnd = ValueUtils.toInt(data.getTabEnds().get(i));
            drawDivider(canvas, x + width + data.getTabGap(), tabEnd);

            if (i != count - 1) {
                drawDivider(canvas, tabEnd, ValueUtils.toInt(data.getTabStarts().get(i + 1)));
            }

        }// end for
    }

    /**
     * Draws a dividerHeight-tall bar starting at the label line. It overwrites the paint color,
     * which is why the label loop sets the color again on each iteration.
     */
    private void drawDivider(Canvas canvas, int start, int end) {
        int top = getLabelBottom() + labelPadding;
        int bottom = top + dividerHeight;
        canvas.save();
        paint.setColor(dividerColor);
        canvas.drawRect(start, top, end, bottom, paint);
        canvas.restore();
    }

    /**
     * Shows the tip only when its text is non-empty and a title exists; otherwise an existing
     * marquee is hidden. The title is measured with its own style so the left margin equals the
     * end of the title text: padding left 20, bounds.left 2 and width 100 give 118.
     */
    private void bindTip(HeaderData data) {
        HighlightHolder tip = data.getFocusHighlight();
        if (tip != null && !TextUtils.isEmpty(tip.getText()) && hasTitle()) {
            ensureMarqueeView();
            paint.setTypeface(typeface);
            paint.setColor(titleColor);
            paint.setTextSize(titleSize);
            paint.getTextBounds(title, 0, title.length(), titleBounds);
            marqueeView.setVisibility(View.VISIBLE);
            marqueeView.setMarqueeText(tip.getText());
            marqueeView.setMarqueeTextSize(data.getCardInfoModel().getHeaderTip_size());
            final float x = titlePadding.left - titleBounds.left;
            final LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.leftMargin = (int) (x + titleBounds.width());
            marqueeView.setLayoutParams(llp);
        } else {
            if (marqueeView != null) {
                marqueeView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Created once and reused by later binds.
     */
    private void ensureMarqueeView() {
        if (marqueeView == null) {
            marqueeView = new MarqueeTextViewWithNoGlitch(getContext());
            addView(marqueeView);
        }
    }

    /**
     * This and the next two delegate to the tab layout and do nothing before tabs have been
     * created.
     */
    public void setTabFocused(int index) {
        if (tabLayout != null) {
            tabLayout.setTabFocused(index);
        }
    }

    public void clearTabFocus() {
        if (tabLayout != null) {
            tabLayout.clearTabFocus();
        }
    }

    public void setTabFocusDownId(int downId) {
        if (tabLayout != null) {
            tabLayout.setTabFocusDownId(downId);
        }
    }

    /**
     * Both getters return defaults (null and 0) while unbound.
     */
    public TabActionPolicy getTabActionPolicy() {
        return data == null ? null : data.getTabActionPolicy();
    }

    public int getTabIndex() {
        return data == null ? 0 : data.getTabIndex();
    }

    /**
     * The tab layout, its top margin (52 scaled px when a title exists) and setData are applied
     * only the first time; later binds change only visibility and focus. With tabs present the
     * header becomes focusable but yields focus to its descendants first.
     */
    private void bindTabs(HeaderData data) {
        final List<String> tabList = data.getTabList();
        if (tabList != null && tabList.size() > 0) {
            if (tabLayout == null) {
                tabLayout = new TabGroupLayout(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                if (hasTitle()) {
                    lp.topMargin = ResUtils.scalePx(52);
                }
                addView(tabLayout, lp);
                tabLayout.setData(tabList, data.getDefaultTab());
            }
            tabLayout.setVisibility(View.VISIBLE);
            setFocusable(true);
            setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        } else {
            if (tabLayout != null) {
                tabLayout.setVisibility(View.GONE);
            }
            setFocusable(false);
        }
    }

}
