/*
 * Inflates and fills a tip row made of an optional icon, message text, and a styled button with a
 * flash image. When a button is shown, a main-thread Handler loop starts after one second. Each
 * message 10 shakes the flash image across an offset from getTxtWidth, which hides the image when
 * done, and queues the next shake five seconds later. hide, which also runs whenever this view
 * becomes GONE, clears content, stops the flash animation and removes pending messages to end the
 * loop.
 */
package com.norlelor.video.app.player.ui.Tip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.app.player.R;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

public class TipTextView extends LinearLayout {
    private TipAnimator animator;
    private TextView buttonView;
    private ImageView flashView;
    /**
     * Drives the repeating flash shake on the main looper; what 10 is the only message used.
     */
    private Handler handler;
    private ImageView iconView;
    private TextView messageView;
    private boolean threeDimensional;
    private Context context = null;
    /**
     * Shake distance in px; starts at dimen_110dp, is halved by setThreeDimensional(true), and is
     * overwritten by getTxtWidth while a button is visible.
     */
    private int txtMaxWidth = 0;

    public TipTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each constructor installs the same handler; the loop continues only while the animator
        // and flash view exist, rescheduling itself 5 s after each shake.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override // android.os.Handler
            public void handleMessage(Message msg) {
                if (TipTextView.this.animator != null && TipTextView.this.flashView != null) {
                    TipTextView.this.animator.shakeAndHide(TipTextView.this.flashView, TipTextView.this.getTxtWidth());
                    TipTextView.this.handler.sendEmptyMessageDelayed(10, 5000L);
                }
            }
        };
        this.context = context;
        initView();
    }

    public TipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override // android.os.Handler
            public void handleMessage(Message msg) {
                if (TipTextView.this.animator != null && TipTextView.this.flashView != null) {
                    TipTextView.this.animator.shakeAndHide(TipTextView.this.flashView, TipTextView.this.getTxtWidth());
                    TipTextView.this.handler.sendEmptyMessageDelayed(10, 5000L);
                }
            }
        };
        this.context = context;
        initView();
    }

    public TipTextView(Context context) {
        super(context);
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override // android.os.Handler
            public void handleMessage(Message msg) {
                if (TipTextView.this.animator != null && TipTextView.this.flashView != null) {
                    TipTextView.this.animator.shakeAndHide(TipTextView.this.flashView, TipTextView.this.getTxtWidth());
                    TipTextView.this.handler.sendEmptyMessageDelayed(10, 5000L);
                }
            }
        };
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        // Attaches the layout to this view; the child lookups below rely on its ids.
        View root = inflater.inflate(R.layout.player_tip_text_view, this);
        this.iconView = (ImageView) root.findViewById(R.id.icon);
        this.messageView = (TextView) root.findViewById(R.id.tipmessage);
        this.buttonView = (TextView) root.findViewById(R.id.button);
        this.flashView = (ImageView) root.findViewById(R.id.button_flashy);
        this.txtMaxWidth = (int) this.context.getResources().getDimension(R.dimen.dimen_110dp);
        this.animator = new TipAnimator();
    }

    public void show(int iconID, CharSequence txt, TipButton button) {
        // All content updates are skipped if inflation did not yield the icon view.
        if (this.iconView != null) {
            // A negative icon id hides the icon; 0 and above are set as an image resource.
            if (iconID < 0) {
                this.iconView.setVisibility(8);
            } else {
                this.iconView.setImageResource(iconID);
                this.iconView.setVisibility(0);
            }
            if (StringUtils.isEmpty(txt)) {
                this.messageView.setVisibility(8);
            } else {
                this.messageView.setVisibility(0);
                this.messageView.setText(txt);
            }
            // The button needs non-empty text and a non-negative background id; when it is shown,
            // the flash appears and the first shake is queued 1 s later, and each such call queues
            // another message.
            if (button != null && !StringUtils.isEmpty(button.getText()) && button.getBackgroundResId() >= 0) {
                this.buttonView.setText(button.getText());
                this.buttonView.setTextColor(button.getTextColor());
                this.buttonView.setBackgroundResource(button.getBackgroundResId());
                this.buttonView.setVisibility(0);
                this.flashView.setVisibility(0);
                this.handler.sendEmptyMessageDelayed(10, 1000L);
                return;
            }
            this.buttonView.setVisibility(8);
            this.flashView.setVisibility(8);
        }
    }

    public void hide() {
        if (LogUtils.mIsDebug) {
            LogUtils.e("Player/Ui/TipTextView", "hide()");
        }
        // Clears content as well as visibility; clearAnimation stops a running shake, and
        // removeMessages(10) ends the reschedule loop.
        if (this.iconView != null) {
            this.iconView.setImageDrawable(null);
            this.iconView.setVisibility(8);
            this.messageView.setText((CharSequence) null);
            this.messageView.setVisibility(8);
            this.buttonView.setVisibility(8);
            this.flashView.clearAnimation();
            this.flashView.setVisibility(8);
            this.handler.removeMessages(10);
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (LogUtils.mIsDebug) {
            LogUtils.e("Player/Ui/TipTextView", "onVisibilityChanged:" + visibility);
        }
        // 8 is View.GONE, so hiding the whole tip also stops the flash loop.
        if (visibility == 8) {
            hide();
        }
    }

    public void setThreeDimensional(boolean support) {
        this.threeDimensional = support;
        // The text scale and the halving of txtMaxWidth apply on each call with true; false
        // restores scale 1 but not the width.
        if (this.threeDimensional) {
            this.messageView.setTextScaleX(0.5f);
            this.buttonView.setTextScaleX(0.5f);
            this.txtMaxWidth /= 2;
            return;
        }
        this.messageView.setTextScaleX(1.0f);
        this.buttonView.setTextScaleX(1.0f);
    }

    private int getTxtWidth() {
        int txtWidth = 0;
        if (this.buttonView != null && this.buttonView.getVisibility() == 0) {
            if (LogUtils.mIsDebug) {
                LogUtils.e("Player/Ui/TipTextView", "getTxtWidth()" + this.buttonView.getMeasuredWidth());
            }
            // The offset is the button's measured width minus dimen_100dp: a 300 px button and a
            // 150 px dimension give 150, or 75 when three-dimensional. A hidden button gives 0, so
            // the shake does not move.
            this.txtMaxWidth = this.buttonView.getMeasuredWidth() - ((int) this.context.getResources().getDimension(R.dimen.dimen_100dp));
            txtWidth = this.txtMaxWidth;
            if (this.threeDimensional) {
                return txtWidth / 2;
            }
        }
        return txtWidth;
    }
}
