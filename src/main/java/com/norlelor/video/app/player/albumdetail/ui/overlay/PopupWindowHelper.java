/*
 * Keeps one non-focusable, wrap-content PopupWindow pinned to an anchor view, and shows it only
 * once the anchor is visible, sized and attached to a window. show and showWithoutAnimation each
 * dismiss any earlier popup, build a new one and register layout listeners on the anchor and on an
 * optional secondary view. The anchor listener shows the popup when the anchor first qualifies and
 * moves it when the anchor's bounds change; the secondary listener only moves a popup that is
 * already showing. dismiss removes both listeners and clears the show and dismiss callbacks, so a
 * helper can be reused for the next popup.
 */
package com.norlelor.video.app.player.albumdetail.ui.overlay;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norlelor.video.app.player.ui.widget.DetailGuideButton;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class PopupWindowHelper
{
    /**
     * Read from every listener callback; null means no popup has been built yet, or the last one
     * was dismissed while it was showing.
     */
    private volatile PopupWindow popupWindow;
    /**
     * Kept along with the view below so dismiss can detach the layout listeners it registered.
     */
    private View anchorView;
    private View secondaryView;
    private OnLayoutChangeListener anchorLayoutListener;
    private OnLayoutChangeListener secondaryLayoutListener;
    /**
     * Called after each showAsDropDown call, not after repositioning; dismiss sets it back to
     * null.
     */
    private ShowListener showListener;
    private DismissListener dismissListener;

    private PopupWindowHelper()
    {
    }

    /**
     * Each call returns an independent helper that holds no popup until show or
     * showWithoutAnimation is called.
     */
    public static PopupWindowHelper create()
    {
        return new PopupWindowHelper();
    }

    public PopupWindowHelper show(Context context, @NonNull View contentView, @NonNull View anchorView, int xOffset, int yOffset, @Nullable View secondaryView)
    {
        // Replacing a popup goes through dismiss so the old listeners are detached first; this
        // also clears showListener, so a listener set before show is dropped whenever an earlier
        // popup still exists.
        if (popupWindow != null)
        {
            dismiss(context);
        }
        // With focusable set to false, the popup does not take key focus from the page beneath it,
        // and its size follows the content view.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Animation style 0 makes the popup appear and disappear with no window animation.
        popupWindow.setAnimationStyle(0);
        this.anchorView = anchorView;
        this.secondaryView = secondaryView;

        anchorLayoutListener = new OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                if (popupWindow != null)
                {
                    if (!popupWindow.isShowing())
                    {
                        if (isViewShown(view))
                        {
                            // Offsets are shifted by the anchor's size: with xOffset 10, yOffset 5
                            // and a 100x40 anchor, showAsDropDown gets 110 and -35, so the popup's
                            // left edge sits 10 px past the anchor's right edge and its top sits 5
                            // px below the anchor's top.
                            showPopup(PopupWindowHelper.this.anchorView, xOffset + PopupWindowHelper.this.anchorView.getWidth(), yOffset - PopupWindowHelper.this.anchorView.getHeight());
                        }
                    }
                    else
                    {
                        // The popup is moved only when the anchor's bounds really changed, not on
                        // every layout pass that leaves them the same.
                        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom)
                        {
                            updatePopup(PopupWindowHelper.this.anchorView, xOffset + PopupWindowHelper.this.anchorView.getWidth(), yOffset - PopupWindowHelper.this.anchorView.getHeight());
                        }
                    }
                }
            }
        };
        this.anchorView.addOnLayoutChangeListener(anchorLayoutListener);

        // Watches a second view whose layout can move the anchor; it never shows the popup, it
        // only moves one already showing, using the same anchor-relative offsets.
        secondaryLayoutListener = new OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                if (popupWindow != null && popupWindow.isShowing())
                {
                    if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom)
                    {
                        updatePopup(PopupWindowHelper.this.anchorView, xOffset + PopupWindowHelper.this.anchorView.getWidth(), yOffset - PopupWindowHelper.this.anchorView.getHeight());
                    }
                }
            }
        };
        if (this.secondaryView != null)
        {
            this.secondaryView.addOnLayoutChangeListener(secondaryLayoutListener);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // The dismissal is passed on only when a dismiss listener is set at that moment.
                if (dismissListener != null)
                {
                    dismissListener.onDismiss();
                }
            }
        });

        // Old bounds of 0,0,0,0 make this first call count as a change; the new popup is not
        // showing yet, so it appears at once if the anchor qualifies, otherwise it waits for a
        // later anchor layout.
        anchorLayoutListener.onLayoutChange(this.anchorView, this.anchorView.getLeft(), this.anchorView.getTop(), this.anchorView.getRight(), this.anchorView.getBottom(), 0, 0, 0, 0);
        return this;
    }



    /**
     * Same flow as show, but it keeps the PopupWindow's default animation style and passes xOffset
     * and yOffset through unchanged instead of shifting them by the anchor's width and height.
     */
    public PopupWindowHelper showWithoutAnimation(Context context, @NonNull View contentView, @NonNull View anchorView, int xOffset, int yOffset, @Nullable View secondaryView)
    {
        if (popupWindow != null)
        {
            dismiss(context);
        }
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        this.anchorView = anchorView;
        this.secondaryView = secondaryView;

        anchorLayoutListener = new OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                if (popupWindow != null)
                {
                    if (!popupWindow.isShowing())
                    {
                        if (isViewShown(view))
                        {
                            showPopup(PopupWindowHelper.this.anchorView, xOffset, yOffset);
                        }
                    }
                    else
                    {
                        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom)
                        {
                            updatePopup(PopupWindowHelper.this.anchorView, xOffset, yOffset);
                        }
                    }
                }
            }
        };
        this.anchorView.addOnLayoutChangeListener(anchorLayoutListener);

        secondaryLayoutListener = new OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                if (popupWindow != null && popupWindow.isShowing())
                {
                    if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom)
                    {
                        updatePopup(PopupWindowHelper.this.anchorView, xOffset, yOffset);
                    }
                }
            }
        };
        if (this.secondaryView != null)
        {
            this.secondaryView.addOnLayoutChangeListener(secondaryLayoutListener);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                if (dismissListener != null)
                {
                    dismissListener.onDismiss();
                }
            }
        });

        anchorLayoutListener.onLayoutChange(this.anchorView, this.anchorView.getLeft(), this.anchorView.getTop(), this.anchorView.getRight(), this.anchorView.getBottom(), 0, 0, 0, 0);
        return this;
    }

    private void showPopup(View anchorView, final int xOffset, final int yOffset)
    {
        // If the popup is already showing, it is moved instead of shown again, so showListener
        // fires only when a hidden popup becomes visible.
        if (popupWindow != null)
        {
            if (popupWindow.isShowing())
            {
                updatePopup(anchorView, xOffset, yOffset);
            }
            else
            {
                popupWindow.showAsDropDown(anchorView, xOffset, yOffset);
                if (showListener != null)
                {
                    showListener.onShow();
                }
                LogUtils.d("PopupWindowHelper", "show PopupWindow.");
            }
        }
    }

    private void updatePopup(View anchorView, int xOffset, int yOffset)
    {
        if (popupWindow != null && popupWindow.isShowing())
        {
            // Keeps the popup's current width and height and only moves it relative to the anchor.
            popupWindow.update(anchorView, xOffset, yOffset, popupWindow.getWidth(), popupWindow.getHeight());
            LogUtils.d("PopupWindowHelper", "update PopupWindow.");
        }
    }

    public PopupWindowHelper dismiss(Context context)
    {
        // Listeners are detached before dismissing, so a later layout of either view cannot reach
        // this popup through them.
        if (anchorView != null && anchorLayoutListener != null)
        {
            anchorView.removeOnLayoutChangeListener(anchorLayoutListener);
        }
        if (secondaryView != null && secondaryLayoutListener != null)
        {
            secondaryView.removeOnLayoutChangeListener(secondaryLayoutListener);
        }
        try
        {
            // popupWindow is set to null only when it was showing; a popup built but still waiting
            // for its anchor stays referenced.
            if (popupWindow != null && popupWindow.isShowing())
            {
                popupWindow.dismiss();
                popupWindow = null;
                LogUtils.d("PopupWindowHelper", "dismiss PopupWindow.");
            }
        }
        catch (Exception e)
        {
            // If PopupWindow.dismiss throws, the content view's parent is emptied of all its
            // children instead.
            LogUtils.d("PopupWindowHelper", "dismiss Exception PopupWindow.contentView  :" + popupWindow.getContentView());

            if (popupWindow.getContentView() != null)
            {
                ViewParent vp = popupWindow.getContentView().getParent();
                if (vp != null && vp instanceof ViewGroup)
                {
                    ((ViewGroup) vp).removeAllViews();
                }
            }
        }
        // Callbacks do not survive a dismiss and must be set again for the next popup.
        showListener = null;
        dismissListener = null;

        return this;
    }

    public boolean isShowing()
    {
        // False both when no popup exists and when one was built but is still waiting for its
        // anchor to qualify.
        return popupWindow != null && popupWindow.isShowing();
    }

    public PopupWindowHelper setShowListener(ShowListener listener)
    {
        showListener = listener;
        return this;
    }

    /**
     * 获取ImageView的大小<br/>
     * 优先判断measureHeight <br/>
     * 如果值大于0，则使用该值 <br/>
     * 否则再判断配置的drawable <br/>
     * 再否则判断背景类 <br/>
     * 如果值还是不存在<br/>
     * 则使用0的默认值<br/>
     * @param imageView ImageView的View对象
     * @return ImageView的高度
     */
    public static int getImageHeight(ImageView imageView)
    {
        int height = 0;
        if (imageView != null)
        {
            // Once layout has run, the measured height wins; before that, an ImageView whose
            // drawable has an intrinsic height of 48 returns 48.
            if (imageView.getMeasuredHeight() > 0)
            {
                height = imageView.getMeasuredHeight();
            }
            else if (imageView.getDrawable() != null)
            {
                height = imageView.getDrawable().getIntrinsicHeight();
            }
            else if (imageView.getBackground() != null)
            {
                height = imageView.getBackground().getIntrinsicHeight();
            }
        }
        return height;
    }

    private static boolean isViewShown(View view)
    {
        // All checks must pass: visible, width and height above zero, and attached. A
        // DetailGuideButton reports attachment through its own isAttachedToWindow2; any other view
        // below API 19, which has no View.isAttachedToWindow, counts as attached.
        boolean viewShow = view != null && view.getVisibility() == View.VISIBLE &&
                view.getWidth() > 0 && view.getHeight() > 0 &&
                (view instanceof DetailGuideButton ? ((DetailGuideButton) view).isAttachedToWindow2() : (Build.VERSION.SDK_INT < 19 || view.isAttachedToWindow()));
        return viewShow;
    }

    public interface ShowListener
    {
        void onShow();
    }

    public interface DismissListener
    {
        void onDismiss();
    }
}
