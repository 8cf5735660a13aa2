package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class FocusHighlight extends HighlightBase {
    private Rect bounds = new Rect();
    private Rect clipBounds = new Rect();
    private Context context;
    private Paint paint;

    private Drawable drawable;

    private String text;

    public FocusHighlight(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void loadDrawable(int resId) {
        drawable = context.getResources().getDrawable(resId);
    }

    public String getText() {
        return text;
    }
}
