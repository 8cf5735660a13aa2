/*
 * Wires the gift and promotion entries to the presenter and carries out what the presenter asks
 * through the toolbar view interface. Clicks map to onGiftClick and onRecommendClick. Each D-pad
 * key is turned into a focus direction and the view that focus would move to, and the presenter's
 * answer decides whether the key is consumed. The last promotion shown is kept so showGiftDialog
 * can launch its app. presenter must be set before the first click or key, since every handler
 * calls it without a check.
 */
package com.norlelor.video.app.epg.home.toolbar;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.gift.executor.GiftExecutor;
import com.norlelor.video.app.epg.home.gift.toolbar.GiftToolbarMessage;
import com.norlelor.video.app.epg.home.toolbar.helper.GiftHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionMessage;

/**
 * The home's top bar: the gift entry and the promotion-app slot. Keys and clicks go to the
 * presenter; what it decides comes back through {@link ToolbarContract.ToolbarView}.
 */
public class HomeToolbarView extends LinearLayout implements ToolbarContract.ToolbarView {
    private static final String TAG = "HomeToolbarView";
    private ToolbarContract.ToolbarActions presenter;
    private TextView giftView;
    private TextView promotionView;
    /**
     * Set by showPromotion and cleared by hideRecommend; showGiftDialog does nothing while it is
     * null.
     */
    private PromotionMessage promotion;

    public HomeToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must be in the toolbar's layout, since these views are used below without null
        // checks.
        giftView = (TextView) findViewById(R.id.epg_toolbar_gift);
        promotionView = (TextView) findViewById(R.id.epg_toolbar_promotion);
        giftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onGiftClick();
            }
        });
        promotionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRecommendClick();
            }
        });
        OnKeyListener keyListener = new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                int direction = directionOf(keyCode);
                // Returning false for other keys lets the view's default key handling run, such as
                // the click on the confirm key.
                if (direction == 0) {
                    return false;
                }
                // The search stays inside this toolbar, so at its edge no view is found.
                View next = FocusFinder.getInstance().findNextFocus(HomeToolbarView.this, v, direction);
                // With no next view the current view is passed instead, so the presenter always
                // gets a non-null target.
                return presenter.onToolbarKey(v, next != null ? next : v, direction, event);
            }
        };
        giftView.setOnKeyListener(keyListener);
        promotionView.setOnKeyListener(keyListener);
    }

    public void setPresenter(ToolbarContract.ToolbarActions presenter) {
        this.presenter = presenter;
    }

    /**
     * Maps the four D-pad key codes to View focus constants; 0 marks a key that is not a
     * direction.
     */
    private static int directionOf(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return View.FOCUS_RIGHT;
            case KeyEvent.KEYCODE_DPAD_UP:
                return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return View.FOCUS_DOWN;
            default:
                return 0;
        }
    }

    @Override
    public void showGift(GiftToolbarMessage message, boolean showGiftEnabled) {
        LogUtils.d(TAG, "showGift, " + message + ", new user: " + showGiftEnabled);
        // Text comes from the message, else from the day's gift's copy writing, else from the
        // default string. Example: a message with empty text and a gift with copy writing shows
        // that copy writing; a null message shows the default.
        String text = message != null ? message.getText() : null;
        if (StringUtils.isEmpty(text) && message != null && message.getGift() != null) {
            text = message.getGift().copyWriting;
        }
        giftView.setText(StringUtils.isEmpty(text) ? getResources().getString(R.string.epg_toolbar_gift) : text);
        // The entry is shown whatever the text; showGiftEnabled is only logged.
        giftView.setVisibility(VISIBLE);
    }

    @Override
    public void showPromotion(PromotionMessage message) {
        promotion = message;
        // message must not be null. Without entry text the slot keeps its previous text but is
        // still shown.
        String text = message.getDocument() != null ? message.getDocument().getEntryDocument() : null;
        if (!StringUtils.isEmpty(text)) {
            promotionView.setText(text);
        }
        promotionView.setVisibility(VISIBLE);
    }

    @Override
    public void hideRecommend() {
        promotion = null;
        promotionView.setVisibility(GONE);
    }

    @Override
    public void setSelectedIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // Children are matched by layout order; an index that is no child, such as -1, leaves
            // every child unselected.
            getChildAt(i).setSelected(i == index);
        }
    }

    /** True when the view is the leftmost entry, so the focus leaves the toolbar. */
    @Override
    public boolean handleLeftEdge(View view) {
        return FocusFinder.getInstance().findNextFocus(this, view, View.FOCUS_LEFT) == null;
    }

    /** Asks the gift flow to show the day's sign-in dialog again. */
    @Override
    public void showSignDialog() {
        // Nothing is posted while the presenter has no gift detail.
        if (presenter.getGiftDetail() != null) {
            GiftExecutor.postGiftDetail(presenter.getGiftDetail());
        }
    }

    /** Opens the promoted app when it is installed. */
    @Override
    public void showGiftDialog() {
        if (promotion == null || promotion.getDocument() == null || promotion.getDocument().getAppInfo() == null) {
            return;
        }
        String pkg = promotion.getDocument().getAppInfo().getAppPckName();
        // An empty package name skips the lookup; getLaunchIntentForPackage returns null when the
        // app is not installed or has no launch entry.
        Intent intent = StringUtils.isEmpty(pkg) ? null : getContext().getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            getContext().startActivity(intent);
        } else {
            LogUtils.d(TAG, "showGiftDialog, app not installed: " + pkg);
        }
    }

    @Override
    public void refreshVipState() {
        // Redraws the gift entry from the presenter's current message; the false flag only affects
        // the log line.
        showGift(presenter.getGiftMessage(), false);
    }

    @Override
    public void showNewUserTip() {
        Toast.makeText(getContext(), R.string.epg_toolbar_new_user_tip, Toast.LENGTH_LONG).show();
        // Records that the tip was shown, then has the presenter shake the gift entry.
        GiftHelper.setNewUserTipShown(getContext());
        presenter.shakeToolbar(getContext(), giftView);
    }

    @Override
    public boolean isLeftReady() {
        // The gift entry counts as ready once showGift has made it visible.
        return giftView.getVisibility() == VISIBLE;
    }

    @Override
    public boolean isRightReady() {
        // The promotion slot is ready only from showPromotion until hideRecommend.
        return promotionView.getVisibility() == VISIBLE;
    }
}
