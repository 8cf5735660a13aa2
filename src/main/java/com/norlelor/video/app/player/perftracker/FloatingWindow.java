package com.norlelor.video.app.player.perftracker;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A debug view floating over every app (a system overlay window; needs the overlay permission).
 * The performance monitor shows its clock in it, the debug window the player's stream details.
 */
public class FloatingWindow {
    private final WindowManager mWindowManager;
    private final View mView;
    private boolean mShowing;

    public FloatingWindow(Context context, View view) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mView = view;
    }

    public View getView() {
        return mView;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        if (mShowing) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        mWindowManager.addView(mView, params);
        mShowing = true;
    }

    public void hide() {
        if (mShowing) {
            mWindowManager.removeView(mView);
            mShowing = false;
        }
    }

    /** The performance monitor's form of show. */
    public void startTrack() {
        show();
    }

    /** The performance monitor's form of hide. */
    public void stopTrack() {
        hide();
    }

    /** Shows the time in the view, when the view is the monitor's text view. */
    public void showTime(String time) {
        if (mView instanceof TextView) {
            ((TextView) mView).setText(time);
        }
    }
}
