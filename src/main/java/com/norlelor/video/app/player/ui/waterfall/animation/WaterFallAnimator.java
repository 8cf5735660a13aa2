package com.norlelor.video.app.player.ui.waterfall.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.video.app.player.R;

/**
 * The row animations of a WaterFallLayout move: a row's height, its title's size and colour, its
 * content and, for rows leaving or re-entering above, its fade and slide. Each animation is counted
 * by the controller until it ends.
 */
public class WaterFallAnimator {
    private static final long DURATION = 300;
    private AnimationController controller;

    public void setController(AnimationController controller) {
        this.controller = controller;
    }

    /** The row below the selection: it opens to height with its content of contentHeight below the title. */
    public void animateTitleHeight(View row, int height, int contentHeight) {
        showContent(row, contentHeight);
        animate(row, height, -1, -1, 0, 1f, 0f);
    }

    /** The newly selected row: it opens to height, its title grows to selectSize in selectColor. */
    public void animateSelectedItem(View row, int height, int defaultSize, int selectSize, int selectColor,
            int contentHeight) {
        showContent(row, contentHeight);
        animate(row, height, defaultSize, selectSize, selectColor, 1f, 0f);
    }

    /** The row that was selected, now above: it closes to its title. */
    public void animateUnselectedItem(View row, int titleHeight, int defaultSize, int selectSize, int defaultColor) {
        content(row).setVisibility(View.GONE);
        animate(row, titleHeight, selectSize, defaultSize, defaultColor, 1f, 0f);
    }

    /** A row leaving the top: it fades to alpha while sliding up by offset, then is gone. */
    public void animateDim(View row, float alpha, float offset) {
        animate(row, row.getHeight(), -1, -1, 0, alpha, -offset).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                row.setVisibility(View.GONE);
            }
        });
    }

    /** A row re-entering at the top: it shows again at titleHeight, sliding down from offset. */
    public void animateTitleHeightDown(View row, int titleHeight, float offset) {
        row.setVisibility(View.VISIBLE);
        row.setTranslationY(-offset);
        animate(row, titleHeight, -1, -1, 0, 1f, 0f);
    }

    /** The row that was selected, now below: it closes to height, its content kept under the title. */
    public void animateUnselectedItemDown(View row, int height, int defaultSize, int selectSize, int defaultColor,
            int contentHeight) {
        showContent(row, contentHeight);
        animate(row, height, selectSize, defaultSize, defaultColor, 1f, 0f);
    }

    /** The newly selected row when moving up: as animateSelectedItem. */
    public void animateSelectedItemDown(View row, int height, int defaultSize, int selectSize, int selectColor,
            int contentHeight) {
        animateSelectedItem(row, height, defaultSize, selectSize, selectColor, contentHeight);
    }

    /** The row two below the selection, when moving up: it closes to height. */
    public void animateDimReset(View row, int height) {
        animate(row, height, -1, -1, 0, 1f, 0f);
    }

    private static View content(View row) {
        return row.findViewById(R.id.ll_content);
    }

    private static void showContent(View row, int contentHeight) {
        View content = content(row);
        if (content != null && contentHeight > 0) {
            content.getLayoutParams().height = contentHeight;
            content.setVisibility(View.VISIBLE);
        }
    }

    /** Animates height, title size (unless -1) and colour, alpha and slide together. */
    private ValueAnimator animate(final View row, final int toHeight, final int fromSize, final int toSize,
            final int toColor, final float toAlpha, final float toTranslation) {
        final ViewGroup.LayoutParams params = row.getLayoutParams();
        final int fromHeight = params.height >= 0 ? params.height : row.getHeight();
        final float fromAlpha = row.getAlpha();
        final float fromTranslation = row.getTranslationY();
        final TextView title = (TextView) row.findViewById(R.id.tv_name);
        final int fromColor = title == null ? 0 : title.getCurrentTextColor();
        final ArgbEvaluator colors = new ArgbEvaluator();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                params.height = Math.round(fromHeight + (toHeight - fromHeight) * f);
                row.setLayoutParams(params);
                row.setAlpha(fromAlpha + (toAlpha - fromAlpha) * f);
                row.setTranslationY(fromTranslation + (toTranslation - fromTranslation) * f);
                if (title != null && toSize >= 0) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, fromSize + (toSize - fromSize) * f);
                    title.setTextColor((Integer) colors.evaluate(f, fromColor, toColor));
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (controller != null) {
                    controller.onAnimatorStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (controller != null) {
                    controller.onAnimatorEnd();
                }
            }
        });
        animator.start();
        return animator;
    }
}
