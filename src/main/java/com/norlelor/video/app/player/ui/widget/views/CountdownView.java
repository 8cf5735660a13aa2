package com.norlelor.video.app.player.ui.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.video.app.player.R;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.Locale;

/**
 * A title (txt_title) over the time left (live_countdown_time) until a moment in server time, counted
 * down each second. It shows itself with show() and hides itself when the moment comes, telling its
 * listener both times.
 */
public class CountdownView extends RelativeLayout {
    private static final String TAG = "Player/CountdownView";
    /** Text size of the full-screen look, in pixels; the window look scales it. */
    private static final float TITLE_SIZE = 32f;
    private static final float TIME_SIZE = 56f;

    /** Told when the countdown appears and when it ends and disappears. */
    public interface OnVisibilityChangeListener {
        void onShown();

        void onHidden();
    }

    private TextView titleView;
    private TextView timeView;
    private long targetTime;
    private OnVisibilityChangeListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.txt_title);
        timeView = (TextView) findViewById(R.id.live_countdown_time);
        switchScreen(true, 1f);
    }

    /** The look of the full-screen page, or of the window at zoomRatio of it. */
    public void switchScreen(boolean fullScreen, float zoomRatio) {
        float ratio = fullScreen ? 1f : zoomRatio;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TITLE_SIZE * ratio);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TIME_SIZE * ratio);
    }

    /** The moment counted down to, in server time (ms). */
    public void setLiveStartTime(long time) {
        targetTime = time;
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        this.listener = listener;
    }

    public void show() {
        LogUtils.d(TAG, "show, target=" + targetTime);
        removeCallbacks(tick);
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onShown();
        }
        update();
    }

    private void update() {
        long left = targetTime - DeviceUtils.getServerTimeMillis();
        if (left <= 0) {
            setVisibility(GONE);
            if (listener != null) {
                listener.onHidden();
            }
            return;
        }
        long seconds = (left + 999) / 1000;
        timeView.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        postDelayed(tick, left % 1000 == 0 ? 1000 : left % 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
