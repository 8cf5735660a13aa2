package com.norlelor.video.lib.share.common.widget.actionbar.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.actionbar.data.ActionBarItemInfo;
import com.norlelor.video.lib.share.common.widget.actionbar.data.ActionBarType;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.actionbar.IActionBarPingback;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.imsg.IMsgContent;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.action.ActionFactory;
import com.norlelor.video.lib.share.uikit2.view.MarqueeTextViewWithNoGlitch;

import java.util.List;

/**
 * Makes one focusable button per item in its ActionBarLayout. A click sends the button's pingback
 * and opens its page: VIP the VIP page, record the play history, my the user centre.
 * from, buyFrom and enterType tell the opened page where the user came from.
 */
public class ActionBarAdapter {
    private static final String TAG = "ActionBarAdapter";
    private static final Action RECORD_ACTION = new Action("detail", "router", "record_favourite/record");

    protected Context context;
    protected String from = "";
    protected String buyFrom = "";
    protected int enterType;
    protected ActionBarPageType actionBarPageType;
    protected ActionBarType actionBarType;
    private final List<ActionBarItemInfo> items;
    private final IActionBarPingback pingback;
    private ActionBarLayout layout;
    private int selectedIndex;
    private int focusDownId = View.NO_ID;
    private boolean hasMessage;
    private boolean started;

    public ActionBarAdapter(List<ActionBarItemInfo> items, Context context, IActionBarPingback pingback) {
        this.items = items;
        this.context = context;
        this.pingback = pingback;
    }

    void attach(ActionBarLayout layout) {
        this.layout = layout;
        refreshItems();
    }

    /** Makes the buttons again from the items; the my button shows a mark while a new message waits. */
    public void refreshItems() {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            ActionBarItemInfo item = items.get(i);
            TextView button = new TextView(context);
            button.setId(View.generateViewId());
            button.setFocusable(true);
            button.setText(item.getType() == ActionBarItemInfo.ItemType.MY && hasMessage
                    ? context.getString(R.string.player_actionbar_my_new_message, item.getTitle()) : item.getTitle());
            button.setNextFocusDownId(focusDownId);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, position);
                }
            });
            layout.addView(button);
        }
        updateState();
    }

    /** Marks the selected button. */
    public void updateState() {
        if (layout == null) {
            return;
        }
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setSelected(i == selectedIndex);
        }
    }

    /** Shows the promotion text the server last sent above the bar; no text hides the line. */
    public void updateVipText(MarqueeTextViewWithNoGlitch tipView) {
        String text = ServiceManager2.getPromotionTextStore().getPromotionText();
        tipView.setMarqueeText(text == null ? "" : text);
        tipView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** A new message marks the my button; while the bar is stopped the mark shows at the next start. */
    public void updateMessage(IMsgContent msg) {
        hasMessage = msg != null;
        if (started) {
            refreshItems();
        }
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        updateState();
    }

    /** The VIP button, or null when the bar has none (or no buttons yet). */
    public View getVipItemView() {
        for (int i = 0; layout != null && i < items.size(); i++) {
            if (items.get(i).getType() == ActionBarItemInfo.ItemType.VIP) {
                return layout.getChildAt(i);
            }
        }
        return null;
    }

    /** The button that a view below the bar goes up to: the selected one. */
    public int getFocusUpTargetId() {
        View button = layout != null ? layout.getChildAt(selectedIndex) : null;
        return button != null ? button.getId() : View.NO_ID;
    }

    /** The view the buttons go down to. */
    public void setFocusDownId(int id) {
        focusDownId = id;
        for (int i = 0; layout != null && i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setNextFocusDownId(id);
        }
    }

    /** The button at position was clicked: it becomes the selected one, sends its pingback and acts. */
    public void onItemClick(View view, int position) {
        setSelectedIndex(position);
        ActionBarItemInfo item = items.get(position);
        switch (item.getType()) {
            case VIP:
                onClickVipBtn(item.getTitle(), position);
                break;
            case RECORD:
                onClickRecordBtn(item.getTitle(), position);
                break;
            case MY:
                onClickMyBtn(item.getTitle(), position);
                break;
            default:
                onClickCheckInBtn(item.getTitle(), position);
                break;
        }
        handleAction();
    }

    public void onClickCheckInBtn(String tabTitle, int position) {
        if (pingback != null) {
            pingback.onClickCheckInBtn(tabTitle, position);
        }
    }

    public void onClickRecordBtn(String tabTitle, int position) {
        if (pingback != null) {
            pingback.onClickRecordBtn(tabTitle, position);
        }
    }

    public void onClickMyBtn(String tabTitle, int position) {
        if (pingback != null) {
            pingback.onClickMyBtn(tabTitle, position);
        }
    }

    public void onClickVipBtn(String tabTitle, int position) {
        if (pingback != null) {
            pingback.onClickVipBtn(tabTitle, position, String.valueOf(actionBarType));
        }
    }

    /** Acts for the selected button. */
    public void handleAction() {
        handleDefaultAction();
    }

    /** Opens the selected button's page. The check-in button has no page of its own. */
    protected void handleDefaultAction() {
        switch (items.get(selectedIndex).getType()) {
            case VIP:
                handleVipAction();
                break;
            case RECORD:
                ServiceManager2.getActionRouter().startAction(context, RECORD_ACTION, null, null);
                break;
            case MY:
                ServiceManager2.getActionRouter().startAction(context, ActionFactory.getSubscribeAction(), null, null);
                break;
            default:
                LogUtils.d(TAG, "check-in clicked, from ", from);
                break;
        }
    }

    /** The VIP page, told where the user came from. */
    protected void handleVipAction() {
        ServiceManager2.getVipPageProvider().startVipPage(context, from, enterType);
    }
}
