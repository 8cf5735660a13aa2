/*
 * A horizontally centred layout holding one inflated button. Clicks on the button go to whatever
 * data source is currently bound, focus swaps its background and zooms it, and pressing down or
 * right while it has focus plays a throttled shake animation and consumes the key so focus stays
 * put. The bound data is set by onBind or onShow and cleared by onUnbind.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.configs.AppClientUtils;
import com.norlelor.video.lib.share.uikit2.contract.AILookContract.ItemDataSource;
import com.norlelor.video.lib.share.utils.FocusAnimUtils;
import com.norlelor.video.lib.share.utils.ResUtils;

public class AILookButtomView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, Bindable<ItemDataSource> {
    private View bottomButton;
    private ItemDataSource itemData;
    /**
     * Animation-clock times of the last down and right shakes, used to throttle each shake
     * separately.
     */
    private long lastDownShakeTime;
    private long lastRightShakeTime;
    private Context mContext;

    public AILookButtomView(Context context) {
        this(context, null);
    }

    public AILookButtomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AILookButtomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.share_ailook_bottom, this, true);
        // Gravity value 1 is CENTER_HORIZONTAL.
        setGravity(1);
        this.bottomButton = findViewById(R.id.ailook_bottom_button);
        this.bottomButton.setOnFocusChangeListener(this);
        this.bottomButton.setOnClickListener(this);
        setFocusable(true);
        // 262144 is FOCUS_AFTER_DESCENDANTS: the button gets focus first and the layout itself
        // only when no child can take it.
        setDescendantFocusability(262144);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while nothing is bound.
        if (this.itemData != null) {
            this.itemData.onClick(v);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateFocusState(v, hasFocus);
        FocusAnimUtils.zoomOnFocus(v, hasFocus, 1.1f, 300, false);
    }

    private void updateFocusState(View v, boolean hasFocus) {
        AppClientUtils.setBackgroundDrawable(v, hasFocus ? ResUtils.getDrawable2(R.drawable.share_ailook_bottom_img_focused) : ResUtils.getDrawable2(R.drawable.share_ailook_bottom_img_normal));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key is consumed only when the button has focus and handleKeyEvent accepts it;
        // otherwise normal dispatch runs and focus can move.
        return (this.bottomButton.hasFocus() && handleKeyEvent(event)) ? true : super.dispatchKeyEvent(event);
    }

    private boolean handleKeyEvent(KeyEvent event) {
        // Action 0 is ACTION_DOWN; key codes 20 and 22 are DPAD_DOWN and DPAD_RIGHT. Key-up events
        // and all other keys return false.
        if (event.getAction() == 0 && event.getKeyCode() == 20) {
            shakeDown(this.bottomButton);
        } else if (event.getAction() != 0 || event.getKeyCode() != 22) {
            return false;
        } else {
            shakeRight(this.bottomButton);
        }
        return true;
    }

    private void shakeDown(View v) {
        // Shakes at most once per 500 ms: a press at 1000 ms shakes, a second at 1300 ms gives
        // 300, which is not over 500, so it is skipped but the key is still consumed.
        if (AnimationUtils.currentAnimationTimeMillis() - this.lastDownShakeTime > 500) {
            v.startAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.share_shake_y));
            this.lastDownShakeTime = AnimationUtils.currentAnimationTimeMillis();
        }
    }

    private void shakeRight(View v) {
        if (AnimationUtils.currentAnimationTimeMillis() - this.lastRightShakeTime > 500) {
            v.startAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.share_shake));
            this.lastRightShakeTime = AnimationUtils.currentAnimationTimeMillis();
        }
    }

    @Override
    public void onBind(ItemDataSource itemData) {
        this.itemData = itemData;
    }

    @Override
    public void onUnbind(ItemDataSource itemData) {
        this.itemData = null;
    }

    @Override
    public void onShow(ItemDataSource itemData) {
        // onShow also stores the data, so a view shown without a prior onBind still forwards
        // clicks.
        this.itemData = itemData;
    }

    @Override
    public void onHide(ItemDataSource itemData) {
    }
}
