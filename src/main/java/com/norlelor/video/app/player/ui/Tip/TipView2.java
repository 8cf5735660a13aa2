/*
 * Shows player tip messages in a container pinned to the bottom, using two text panels that take
 * turns so that each new tip arrives with a flip or a slide. Tip data is passed to a presenter
 * that is built with this view, and the panel queue decides which panel gets the text of each tip.
 * Hiding either pauses the bar, leaving it invisible and showing the ad layout, or clears it,
 * leaving it gone with the presenter reset and the listener told. An animated clear lets the
 * slide-out callback do the final hideAll. Action tips skip the panels and go to a separate
 * controller view, and ad layouts go to a layout helper.
 */
package com.norlelor.video.app.player.ui.Tip;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.ui.overlay.OverlayDecorator;
import com.norlelor.video.app.player.ui.overlay.TipInfo;
import com.norlelor.video.app.player.ui.widget.views.TipViewController;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Shows tip messages on two panels that take turns, plus a controller view and a layout helper.
 */
public class TipView2 implements TipDisplay, AdTipView {
    private Context context;
    private TipPresenterContract presenter;

    private FrameLayout container;
    private TipTextView frontPanel;
    private TipTextView backPanel;
    private TipViewController viewController;
    private TipListener listener;
    private TipAnimator animator;
    private TipLayoutHelper layoutHelper;

    /**
     * Holds both panels, and the head is the panel that gets the next tip. showTip takes the head
     * off and puts it back at the tail, so the two panels alternate.
     */
    private final ConcurrentLinkedQueue<TipTextView> viewQueue = new ConcurrentLinkedQueue<>();
    /**
     * While true, showAd does nothing.
     */
    private boolean threeDimensional;

    // Hides everything once the slide-out animation has finished
    SlideOutListener callback = new SlideOutListener() {
        @Override
        public void onSlideOutEnd() {
            hideAll();
        }
    };


    public TipView2(Context context, ViewGroup parent) {
        this.context = context;
        this.presenter = new TipPresenter(this, context);
        initView(parent);
    }

    /**
     * Runs only once, because of the container null check. It inflates the tip layout into parent
     * and pins the container to the bottom for FrameLayout and RelativeLayout parents; other
     * parent types keep the layout's own params.
     */
    private void initView(ViewGroup parent) {
        if (container == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.player_layout_tipmessage, parent);

            if (LogUtils.mIsDebug) {
                LogUtils.e("Player/Ui/TipView", "init()" + parent);
            }

            container = (FrameLayout) parent.findViewById(R.id.fl_tipcontent);

            if (parent instanceof FrameLayout) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
                params.gravity = Gravity.BOTTOM;
                container.setLayoutParams(params);
            } else if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                container.setLayoutParams(params);
            }

            frontPanel = (TipTextView) parent.findViewById(R.id.front_panel);
            backPanel = (TipTextView) parent.findViewById(R.id.back_panel);

            // backPanel is queued first, so it is the first panel polled.
            viewQueue.add(backPanel);
            viewQueue.add(frontPanel);

            viewController = new TipViewController(context, parent);
            animator = new TipAnimator();
            animator.setListener(callback);
            layoutHelper = new TipLayoutHelper(parent, context);
        }
    }

    @Override
    public void setTip(TipInfo tip) {
        presenter.setTip(tip);
    }

    public void show2() {
        if (LogUtils.mIsDebug) {
            LogUtils.e("Player/Ui/TipView", "show()");
        }
        // The layout helper is hidden only when the container actually changes to VISIBLE, not on
        // repeated calls.
        if (container != null && container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
            layoutHelper.setVisible(false);
        }
    }

    private void setInvisible() {
        if (container != null && container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showTip(int showType, int tipType, CharSequence tip, TipButton button, TipAction action) {
        // Show types 1 to 3 all go through the panel queue. Type 4 needs a non-null action and
        // replaces any panel tip with the controller view. Any other type is ignored.
        switch (showType) {
            case 1:
            case 2:
            case 3: {
                // pollView returns null only when the queue is empty, and then the tip is dropped.
                TipTextView view = pollView();
                if (view != null) {
                    view.show(tipType, tip, button);
                    showWithAnimation(view);
                    // Putting the panel back at the tail makes the other panel the head, so the
                    // next tip goes to it.
                    offerView(view);
                }
                break;
            }
            case 4:
                if (action != null) {
                    // Unlike hide with clearMsg, hideAll neither resets the presenter nor notifies
                    // the listener.
                    hideAll();
                    if (viewController != null) {
                        viewController.show(action);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showAd(RelativeLayout layout, AdTipCallback callback) {
        if (layoutHelper != null && !threeDimensional) {
            layoutHelper.showLayout(layout, callback);
        }
    }

    @Override
    public void setAdVisible(boolean visible, boolean clear) {
        if (layoutHelper != null) {
            layoutHelper.setVisible(visible, clear);
        }
    }

    /** Shows the tip bar, or hides it and drops its tip, sliding out when animate. */
    @Override
    public void setTipVisible(boolean visible, boolean animate) {
        if (visible) {
            show2();
        } else {
            hide(animate, true);
        }
    }

    @Override
    public void release() {
        hide(false, true);
    }

    /**
     * needAnim counts only when clearMsg is true and the container is fully VISIBLE; an INVISIBLE
     * container is hidden at once.
     */
    public void hide(boolean needAnim, boolean clearMsg) {
        if (LogUtils.mIsDebug) {
            LogUtils.e("Player/Ui/TipView", "hide（） need anim/clear:" + needAnim + "/" + clearMsg);
        }
        if (container != null) {
            // The controller view is hidden whenever the container exists, even if the container
            // is already GONE.
            hideViewController();

            if (container.getVisibility() != View.GONE) {
                // Without clearing, the bar becomes INVISIBLE, so its panels and queue keep their
                // state, and the ad layout is shown instead; show2 can bring the bar back.
                if (!clearMsg) {
                    setInvisible();
                    setAdVisible(true, false);
                } else {
                    if (needAnim && container.getVisibility() == View.VISIBLE) {
                        // hideAll runs from callback once the slide-out ends.
                        animator.slideOut(container, 100);
                    } else {
                        hideAll();
                    }
                    setAdVisible(false, false);
                    // Runs after either hiding path, so a cleared tip always resets the presenter
                    // and reports false.
                    if (presenter != null) {
                        presenter.reset();
                    }
                    if (listener != null) {
                        listener.onTipShown(false);
                    }
                }
            }
        }
    }

    public void hideViewController() {
        // The presenter is reset only when the controller was actually showing.
        if (viewController != null && viewController.isShowing()) {
            viewController.hide();
            if (presenter != null) {
                presenter.reset();
            }
        }
    }

    @Override
    public void setTipScale(boolean enabled, float gleamBgAlpha) {
        if (presenter != null) {
            presenter.setEnabled(enabled);
        }
    }

    public void setListener(TipListener listener) {
        this.listener = listener;
    }

    private void hideAll() {
        if (container != null) {
            if (container.getVisibility() != View.GONE) {
                // Reorders only when the container was not already GONE, so a second hideAll does
                // not rotate the queue again.
                checkViewOrder2();
            }
            container.setVisibility(View.GONE);
            frontPanel.setVisibility(View.GONE);
            backPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys reach the presenter only while the container is VISIBLE; in the paused INVISIBLE
        // state they are not consumed.
        return presenter != null && container != null && container.getVisibility() == View.VISIBLE ?
                presenter.dispatchKeyEvent(event) : false;
    }

    /**
     * The stored flag blocks showAd, and isPrimary goes to the presenter either way.
     */
    public void setThreeDimensional(boolean flag, boolean isPrimary) {
        threeDimensional = flag;
        if (flag) {
            frontPanel.setThreeDimensional(flag);
            backPanel.setThreeDimensional(flag);
        }
        if (presenter != null) {
            presenter.setPrimary(isPrimary);
        }
    }

    @Override
    public void setOverlay(OverlayDecorator decorator) {
        if (presenter != null) {
            presenter.setOverlay(decorator);
        }
    }

    private TipTextView pollView() {
        TipTextView view = null;
        if (!viewQueue.isEmpty()) {
            view = viewQueue.poll();
            if (LogUtils.mIsDebug) {
                LogUtils.e("Player/Ui/TipView", "pollView:" + view);
            }
        }
        return view;
    }

    private void offerView(TipTextView view) {
        if (LogUtils.mIsDebug) {
            LogUtils.e("Player/Ui/TipView", "offerView:" + view);
        }
        viewQueue.offer(view);
    }

    private TipTextView peekView() {
        TipTextView view = null;
        if (!viewQueue.isEmpty()) {
            view = viewQueue.peek();
            if (LogUtils.mIsDebug) {
                LogUtils.e("Player/Ui/TipView", "peekView:" + view);
            }
        }
        return view;
    }

    /**
     * Returns true for both VISIBLE and INVISIBLE. showWithAnimation then flips between the panels
     * instead of sliding the whole bar in.
     */
    private boolean isNeedRotate() {
        if (container.getVisibility() != View.GONE) {
            if (LogUtils.mIsDebug) {
                LogUtils.e("Player/Ui/TipView", "isNeedRotate:true");
            }
            return true;
        }
        if (LogUtils.mIsDebug) {
            LogUtils.e("Player/Ui/TipView", "isNeedRotate:false");
        }
        return false;
    }

    /**
     * Leaves backPanel at the head, so the first tip after a hide goes to backPanel. If backPanel
     * is already the head, it flips to frontPanel with duration 0 and the queue stays as it is. If
     * frontPanel is the head, one poll and offer rotates the queue. Example: after one tip the
     * queue is front, back, and hiding turns it into back, front.
     */
    private void checkViewOrder2() {
        if (LogUtils.mIsDebug) {
            LogUtils.e("Player/Ui/TipView", "checkViewOrder()");
        }
        TipTextView view = peekView();
        if (view == null) {
            return;
        }
        // 回到front
        if (view == backPanel) {
            animator.flipTo(backPanel, frontPanel, 0);
        } else if (view == frontPanel) {
            offerView(pollView());
        }
    }

    /**
     * current has already left the queue, so peekView returns the other panel. Example: the first
     * tip, with a GONE container, makes backPanel visible and slides the container in with
     * duration 200. A second tip while the bar is still showing polls frontPanel and flips it with
     * backPanel with duration 400.
     */
    private void showWithAnimation(TipTextView current) {
        TipTextView next = peekView();
        if (isNeedRotate()) {
            animator.flipTo(current, next, 400);
        } else {
            current.setVisibility(View.VISIBLE);
            show2();
            animator.slideIn(container, 200);
        }
    }
}
