package com.norlelor.cloudui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.norlelor.cloudui.block.Cute;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.cloudui.utils.CuteUtils;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Item view drawn from an item style: it copies the named style's blocks and draws them in their
 * z order; callers change blocks by id (text, pictures, margins).
 */
public class CloudViewGala extends View {

    private static final Comparator<Cute> BY_Z_ORDER = new Comparator<Cute>() {
        @Override
        public int compare(Cute a, Cute b) {
            return a.getZOrder() - b.getZOrder();
        }
    };

    private Cute[] cutes;

    public CloudViewGala(Context context) {
        this(context, null);
    }

    public CloudViewGala(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    /** Takes a fresh copy of the named style's blocks; an unknown name leaves the view empty. */
    public void setStyleByName(String name) {
        Cute[] copies = CuteCacheUtils.getCutes(this, CuteUtils.getCutes(name));
        if (copies != null) {
            copies = removeNulls(copies);
            Arrays.sort(copies, BY_Z_ORDER);
        }
        cutes = copies;
        invalidate();
    }

    private static Cute[] removeNulls(Cute[] all) {
        int n = 0;
        for (Cute c : all) {
            if (c != null) {
                all[n++] = c;
            }
        }
        return Arrays.copyOf(all, n);
    }

    /** The block with the given id, or null. */
    public Cute getChildAt(String id) {
        if (cutes == null || id == null) {
            return null;
        }
        for (Cute cute : cutes) {
            if (id.equals(cute.getId())) {
                return cute;
            }
        }
        return null;
    }

    public CuteImage getCuteImage(String id) {
        Cute cute = getChildAt(id);
        return cute instanceof CuteImage ? (CuteImage) cute : null;
    }

    public CuteText getCuteText(String id) {
        Cute cute = getChildAt(id);
        return cute instanceof CuteText ? (CuteText) cute : null;
    }

    /** Releases what the view was showing: loaded pictures go back to defaults, texts empty. */
    public void recycle() {
        if (cutes == null) {
            return;
        }
        for (Cute cute : cutes) {
            if (cute instanceof CuteImage) {
                ((CuteImage) cute).setBitmap(null);
            } else if (cute instanceof CuteText) {
                ((CuteText) cute).setText(null);
            }
        }
    }

    public int getItemWidth() {
        return getWidth();
    }

    public int getItemHeight() {
        return getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cutes == null) {
            return;
        }
        for (Cute cute : cutes) {
            if (cute.isVisible()) {
                cute.draw(canvas);
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        invalidate();
    }
}
