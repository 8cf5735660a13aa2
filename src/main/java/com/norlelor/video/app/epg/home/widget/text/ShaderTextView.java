package com.norlelor.video.app.epg.home.widget.text;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

/** A text drawn with a left-to-right colour gradient, once enabled only while selected. */
public class ShaderTextView extends TextView {
    private int mStartColor;
    private int mEndColor;
    private boolean mShaderSet;
    private boolean mSelectedOnly;

    public ShaderTextView(Context context) {
        super(context);
    }

    /** The gradient runs from startColor (left) to endColor (right). */
    public void setShaderColor(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        mShaderSet = true;
        invalidate();
    }

    /** Draws the gradient only while the view is selected; otherwise the plain text colour. */
    public void enableSelectedShader() {
        mSelectedOnly = true;
        invalidate();
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        boolean shaded = mShaderSet && (!mSelectedOnly || isSelected());
        getPaint().setShader(shaded ? new LinearGradient(0, 0, getWidth(), 0, mStartColor, mEndColor, Shader.TileMode.CLAMP) : null);
        super.onDraw(canvas);
    }
}
